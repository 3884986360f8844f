/*
 * Turns one driving path from route search into map objects and keeps a handle to each one, so
 * that removeFromMap can take them off again. addToMap walks the steps and builds one list of
 * points and a list of colours of the same length. From these it draws a single polyline, then
 * adds the markers. zoomToSpan fits the camera to the points that addToMap stored. The two flag
 * setters have effect only on calls to addToMap made after them.
 */
package com.obrovex.androidnew.widget.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one driving route (a DrivePath from RouteSearch) on the map: the route line, a start and
 * an end marker, and optionally a marker at the start of every step (node icons) and at every
 * through point. With the colourful line the route is coloured by the traffic (TMC) of each part.
 */
public class DrivingRouteOverlay {

    /**
     * Width given to the route polyline.
     */
    private static final float ROUTE_WIDTH = 18f;
    /**
     * Used for the start and end points, for parts with no known traffic status, and for the whole
     * line when the colourful mode is off.
     */
    private static final int COLOR_DEFAULT = Color.parseColor("#537EDC");
    private static final int COLOR_SMOOTH = Color.parseColor("#00B050");
    private static final int COLOR_SLOW = Color.parseColor("#FFBA00");
    private static final int COLOR_CONGESTED = Color.parseColor("#F31D20");
    private static final int COLOR_BLOCKED = Color.parseColor("#A8090C");

    /**
     * With a null map, addToMap and zoomToSpan return without doing anything.
     */
    private AMap mAMap;
    private DrivePath drivePath;
    private LatLng startPoint;
    private LatLng endPoint;
    private List<LatLonPoint> throughPointList;

    private boolean nodeIconVisible = true;
    private boolean isColorfulline = true;

    /**
     * Holds every marker addMarker added: step nodes, through points, start and end.
     */
    private List<Marker> stationMarkers = new ArrayList<>();
    private List<Polyline> allPolyLines = new ArrayList<>();
    /**
     * The points of the drawn line, for zoomToSpan. addToMap appends without clearing, so calling
     * it twice without removeFromMap in between stores the points twice and draws a second line.
     */
    private List<LatLng> routePoints = new ArrayList<>();

    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPointList) {
        this.mAMap = amap;
        this.drivePath = path;
        // Converted once; a null start or end leaves out both its point on the line and its
        // marker.
        this.startPoint = start == null ? null : toLatLng(start);
        this.endPoint = end == null ? null : toLatLng(end);
        this.throughPointList = throughPointList;
    }

    /**
     * Whether addToMap puts a marker at the start of every step.
     */
    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    /**
     * Whether addToMap colours the line by traffic instead of one colour.
     */
    public void setIsColorfulline(boolean iscolorfulline) {
        this.isColorfulline = iscolorfulline;
    }

    /**
     * Removes everything this overlay has drawn.
     */
    public void removeFromMap() {
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        for (Polyline line : allPolyLines) {
            line.remove();
        }
        stationMarkers.clear();
        allPolyLines.clear();
        routePoints.clear();
    }

    /**
     * Draws the route. showThroughPoints adds a marker at every through point given to the
     * constructor.
     */
    public void addToMap(boolean showThroughPoints) {
        // A path without steps draws nothing at all, not even the start and end markers.
        if (mAMap == null || drivePath == null || drivePath.getSteps() == null) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        if (startPoint != null) {
            points.add(startPoint);
            colors.add(COLOR_DEFAULT);
        }
        for (DriveStep step : drivePath.getSteps()) {
            List<LatLonPoint> stepPoints = step.getPolyline();
            // A node marker sits at the first point of each step, centred on it, and shows the
            // step's instruction and road.
            if (nodeIconVisible && stepPoints != null && !stepPoints.isEmpty()) {
                addMarker(new MarkerOptions()
                        .position(toLatLng(stepPoints.get(0)))
                        .title(step.getInstruction())
                        .snippet(step.getRoad())
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
            }
            List<TMC> tmcs = step.getTMCs();
            // In colourful mode a step's traffic parts supply its points instead of its own
            // polyline; a step with no traffic parts falls back to its polyline in the default
            // colour.
            if (isColorfulline && tmcs != null && !tmcs.isEmpty()) {
                for (TMC tmc : tmcs) {
                    int color = getTrafficColor(tmc.getStatus());
                    // A traffic part without a polyline adds no points and no colours, so the two
                    // lists stay the same length.
                    if (tmc.getPolyline() == null) {
                        continue;
                    }
                    for (LatLonPoint point : tmc.getPolyline()) {
                        points.add(toLatLng(point));
                        colors.add(color);
                    }
                }
            } else if (stepPoints != null) {
                for (LatLonPoint point : stepPoints) {
                    points.add(toLatLng(point));
                    colors.add(COLOR_DEFAULT);
                }
            }
        }
        if (endPoint != null) {
            points.add(endPoint);
            colors.add(COLOR_DEFAULT);
        }
        // Copied so that zoomToSpan can frame the route after the local lists are gone.
        routePoints.addAll(points);

        PolylineOptions options = new PolylineOptions().addAll(points).width(ROUTE_WIDTH);
        // Every point was added together with one colour. For example, start, three points in
        // smooth traffic and end give the colours default, smooth, smooth, smooth, default.
        if (isColorfulline) {
            // colorValues gives the colour of each segment, starting at the point with the same
            // index.
            options.colorValues(colors);
        } else {
            options.color(COLOR_DEFAULT);
        }
        // The one polyline is recorded so that removeFromMap can remove it.
        allPolyLines.add(mAMap.addPolyline(options));

        if (showThroughPoints && throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                addMarker(new MarkerOptions()
                        .position(toLatLng(point))
                        .title("途经点")
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)));
            }
        }
        // The start and end markers are added after the line and any through points.
        if (startPoint != null) {
            addMarker(new MarkerOptions()
                    .position(startPoint)
                    .title("起点")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        }
        if (endPoint != null) {
            addMarker(new MarkerOptions()
                    .position(endPoint)
                    .title("终点")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        }
    }

    /**
     * Moves the camera so that the whole route (start, end and every drawn point) is in view.
     */
    public void zoomToSpan() {
        // With no start and no stored points there is nothing to frame; building bounds from
        // nothing would fail.
        if (mAMap == null || (startPoint == null && routePoints.isEmpty())) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (startPoint != null) {
            builder.include(startPoint);
        }
        if (endPoint != null) {
            builder.include(endPoint);
        }
        for (LatLng point : routePoints) {
            builder.include(point);
        }
        // The camera animates to the bounds with a padding of 100 on each side.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }

    private void addMarker(MarkerOptions options) {
        Marker marker = mAMap.addMarker(options);
        // A null marker is not recorded, so removeFromMap never has a null to remove.
        if (marker != null) {
            stationMarkers.add(marker);
        }
    }

    /**
     * Maps the traffic status text to a colour: smooth (畅通) is green, slow (缓行) is amber,
     * congested (拥堵) is red, and severely congested (严重拥堵) is dark red. Null or any other text
     * gives the default colour.
     */
    private static int getTrafficColor(String status) {
        if (status == null) {
            return COLOR_DEFAULT;
        }
        switch (status) {
            case "畅通":
                return COLOR_SMOOTH;
            case "缓行":
                return COLOR_SLOW;
            case "拥堵":
                return COLOR_CONGESTED;
            case "严重拥堵":
                return COLOR_BLOCKED;
            default:
                return COLOR_DEFAULT;
        }
    }

    /**
     * The point must not be null; every caller passes a point from the path or from the through
     * point list.
     */
    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
