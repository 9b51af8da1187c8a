// Stand-in for the FlycoTabLayout library: the tab selection callback of SegmentTabLayout.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
