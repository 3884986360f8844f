// Stand-in for AMap search SDK 7.9.0's WalkRouteResult: the type of a walking search's answer in
// RouteSearch.OnRouteSearchListener; this app searches no walking routes.
package com.amap.api.services.route;

public class WalkRouteResult {

    private WalkRouteResult() {
    }
}
