package com.obrovex.androidnew.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One CommonTabLayout tab that shows only its title: no selected or unselected icon.
 */
public class TabEntity implements CustomTabEntity {

    private String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
