package widget.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * An entity the tab bar can show: title, unselected icon, selected icon.
 */
public interface ItemEntity extends CustomTabEntity {
}
