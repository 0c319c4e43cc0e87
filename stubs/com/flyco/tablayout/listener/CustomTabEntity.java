/* Part of the tab-bar replacement (the library is not served): what one tab shows. */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    /** Icon when the tab is not selected. */
    int getTabUnselectedIcon();

    /** Icon when the tab is selected. */
    int getTabSelectedIcon();
}
