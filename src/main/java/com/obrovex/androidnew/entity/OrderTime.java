/*
 * Pairs a long time difference with an integer tag. It has plain getters and setters and no logic.
 */
package com.obrovex.androidnew.entity;

public class OrderTime {
    private long differenceTime;
    private int timeTag;

    public long getDifferenceTime() {
        return differenceTime;
    }

    public void setDifferenceTime(long differenceTime) {
        this.differenceTime = differenceTime;
    }

    public int getTimeTag() {
        return timeTag;
    }

    public void setTimeTag(int timeTag) {
        this.timeTag = timeTag;
    }
}
