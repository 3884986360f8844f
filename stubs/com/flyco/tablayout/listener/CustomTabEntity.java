// Stand-in for FlycoTabLayout's CustomTabEntity: the data of one tab in CommonTabLayout.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    /** Drawable resource shown when the tab is selected, 0 for none. */
    int getTabSelectedIcon();

    /** Drawable resource shown when the tab is not selected, 0 for none. */
    int getTabUnselectedIcon();
}
