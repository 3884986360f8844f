// Stand-in for AMap search SDK 7.9.0's DriveStep: one step of a driving route.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep {

    private final String instruction;
    private final String road;
    private final List<LatLonPoint> polyline;
    private final List<TMC> tmcs;

    DriveStep(String instruction, String road, List<LatLonPoint> polyline, List<TMC> tmcs) {
        this.instruction = instruction;
        this.road = road;
        this.polyline = polyline;
        this.tmcs = tmcs;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getRoad() {
        return road;
    }

    /**
     * The points the step drives through, in order.
     */
    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    /**
     * The traffic along the step, part by part.
     */
    public List<TMC> getTMCs() {
        return tmcs;
    }
}
