package app.wifi.model;

import widget.entity.ItemEntity;

/**
 * One tab of the home tab bar: its title, and its icons when not selected and when selected; the
 * getters return exactly what the constructor stored.
 */
public class TabEntity implements ItemEntity {
    public String title;
    public int unselectedIcon;
    public int selectedIcon;

    public TabEntity(String title, int unselectedIcon, int selectedIcon) {
        this.title = title;
        this.unselectedIcon = unselectedIcon;
        this.selectedIcon = selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return this.unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return this.title;
    }

    @Override
    public int getTabSelectedIcon() {
        return this.selectedIcon;
    }
}
