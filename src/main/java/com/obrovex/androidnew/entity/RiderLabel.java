package com.obrovex.androidnew.entity;

/**
 * A label chip: type 1 is the rider kind (平台骑手/兼职骑手), type 2 a commission share. Also
 * parsed with fastjson from EvaluateBean.getLabelJson().
 */
public class RiderLabel {
    private String name;
    private int type;

    public RiderLabel() {
    }

    public RiderLabel(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
