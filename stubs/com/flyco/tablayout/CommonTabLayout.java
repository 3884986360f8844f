// Stand-in for FlycoTabLayout's CommonTabLayout: only the members this app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends TabStrip {

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One tab per entity, showing its title and its icon for the current state (if any). */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        mTabEntities = new ArrayList<>(tabEntities);
        List<String> titles = new ArrayList<>();
        for (CustomTabEntity entity : mTabEntities) {
            titles.add(entity.getTabTitle());
        }
        buildTabs(titles);
    }

    @Override
    void styleTab(TextView tab, int position, boolean selected) {
        CustomTabEntity entity = mTabEntities.get(position);
        int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
        tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }
}
