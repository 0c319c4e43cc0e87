package com.calretra.filemnger.event;

/**
 * A package was added, removed or replaced; packageDataString is the broadcast's "package:" URI.
 */
public class PackageEvent {
    public final String packageDataString;
    public final String action;

    public PackageEvent(String packageDataString, String action) {
        this.packageDataString = packageDataString;
        this.action = action;
    }
}
