// Stand-in for AMap search SDK 7.9.0's RouteSearch: only the members this app calls. AMap plans
// routes on its servers, which can't be reached here: a driving route search answers one path,
// the straight line from the start to the destination, with its real length and unknown traffic.
// The answer reaches the listener on the main thread, as AMap's does.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {

    /** Driving mode: AMap's default route (fast, with few tolls). */
    public static final int DrivingDefault = 0;

    private static final double EARTH_RADIUS = 6371000;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;

        /**
         * mode: a driving mode such as DrivingDefault; passedByPoints, avoidpolygons and avoidRoad
         * (may be null or empty) are ways the route should take or avoid, which a straight line
         * can't.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                LatLonPoint from = query == null || query.fromAndTo == null ? null : query.fromAndTo.from;
                LatLonPoint to = query == null || query.fromAndTo == null ? null : query.fromAndTo.to;
                if (from == null || to == null) {
                    listener.onDriveRouteSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                float distance = (float) distance(from, to);
                List<LatLonPoint> line = Arrays.asList(from, to);
                DriveStep step = new DriveStep("行驶" + Math.round(distance) + "米到达目的地", "", line,
                        Collections.singletonList(new TMC("未知", line)));
                DrivePath path = new DrivePath(distance, Collections.singletonList(step));
                listener.onDriveRouteSearched(new DriveRouteResult(from, to, Collections.singletonList(path)),
                        AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    /**
     * Great-circle distance (m).
     */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double p1 = Math.toRadians(a.getLatitude());
        double p2 = Math.toRadians(b.getLatitude());
        double dp = p2 - p1;
        double dl = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }
}
