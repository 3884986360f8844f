// Stand-in for AMap search SDK 7.9.0's BusRouteResult: the type of a transit search's answer in
// RouteSearch.OnRouteSearchListener; this app searches no transit routes.
package com.amap.api.services.route;

public class BusRouteResult {

    private BusRouteResult() {
    }
}
