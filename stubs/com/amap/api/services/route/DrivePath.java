// Stand-in for AMap search SDK 7.9.0's DrivePath: one driving route, as steps.
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {

    private final float distance;
    private final List<DriveStep> steps;

    DrivePath(float distance, List<DriveStep> steps) {
        this.distance = distance;
        this.steps = steps;
    }

    /**
     * The length of the route (m).
     */
    public float getDistance() {
        return distance;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
