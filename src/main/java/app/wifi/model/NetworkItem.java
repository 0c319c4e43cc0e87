package app.wifi.model;

import widget.entity.ItemEntity;

/**
 * Holds a title and two ints for the widget list; the getters return exactly what the constructor
 * stored.
 */
public class NetworkItem implements ItemEntity {
    public String title;
    public int primaryValue;
    public int secondaryValue;

    public NetworkItem(String str, int i2, int i3) {
        this.title = str;
        this.primaryValue = i2;
        this.secondaryValue = i3;
    }

    @Override
    public int getPrimaryValue() {
        return this.primaryValue;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public int getSecondaryValue() {
        return this.secondaryValue;
    }
}
