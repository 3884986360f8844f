// Stand-in for AMap search SDK 7.9.0's RideRouteResult: the type of a cycling search's answer in
// RouteSearch.OnRouteSearchListener; this app searches no cycling routes.
package com.amap.api.services.route;

public class RideRouteResult {

    private RideRouteResult() {
    }
}
