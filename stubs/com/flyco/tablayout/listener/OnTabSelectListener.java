/* Part of the tab-bar replacement (the library is not served): told which tab was tapped. */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);
}
