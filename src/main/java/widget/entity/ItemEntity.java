package widget.entity;

/**
 * An entity the tab bar can show: title, unselected icon, selected icon.
 */
public interface ItemEntity extends d.f.a.b.a {
}
