package com.obrovex.androidnew.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.obrovex.androidnew.AppTestBase;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.ui.activity.OrderInfoActivity;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The order's state page: its map (rider, pick-up, destination, route) and navigation in a map app. */
public class OrderStateFragmentTest extends AppTestBase {

    @Test
    public void mapShowsTheRiderAndTheRouteAndNavigationGoesToAMapApp() throws Exception {
        storedLogin();
        String[] setting = context().getString(R.string.location_lat_lng).split(",");
        String here = Double.valueOf(setting[0]) + "," + Double.valueOf(setting[1]);

        // A food order (type 1): from the shop to the customer. No map app is installed.
        View food = mapped(start(new Intent(context(), OrderInfoActivity.class).putExtra("order_no", "T1001")));
        assertEquals(here + " 30.28,120.13 -> 30.29,120.135", shown(food));
        // The screen goes to the background and comes back; the next fix lands on the map again.
        controllers.get(0).pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(here + " 30.28,120.13 -> 30.29,120.135", shown(food));
        food.findViewById(R.id.order_state_left_btn).performClick();
        View chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("未检测到地图应用，请先安装", ((TextView) chooser.findViewById(R.id.map_popup_hind_txt)).getText().toString());
        assertFalse(chooser.findViewById(R.id.map_popup_gaode_ll).isShown() || chooser.findViewById(R.id.map_popup_tengxun_ll).isShown());

        // A pick-up and delivery (type 3), with Gaode and Tencent maps installed.
        for (String app : new String[]{"com.autonavi.minimap", "com.tencent.map"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(context().getPackageManager()).installPackage(info);
        }
        OrderInfoActivity detail = start(new Intent(context(), OrderInfoActivity.class).putExtra("order_no", "T1002"));
        View parcel = mapped(detail);
        assertEquals(here + " 30.275,120.145 -> 30.295,120.16", shown(parcel));
        parcel.findViewById(R.id.order_state_left_btn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.map_popup_gaode_txt).performClick();
        Intent gaode = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.autonavi.minimap slat=" + here.replace(",", "&slon=") + "&sname=&dlat=30.275&dlon=120.145&dname=",
                gaode.getPackage() + " " + gaode.getData().getEncodedQuery().replaceAll("^sourceApplication=obrovex&|(dname=).*", "$1"));
        parcel.findViewById(R.id.order_state_right_btn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.map_popup_tengxun_txt).performClick();
        Intent tencent = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.tencent.map 30.295,120.16", tencent.getPackage() + " " + tencent.getData().getQueryParameter("tocoord"));

        // An errand (type 5) with no pick-up address: Tencent navigation to the service point says so.
        OrderInfoActivity errandDetail = start(new Intent(context(), OrderInfoActivity.class).putExtra("order_no", "T1005"));
        tap(mapped(errandDetail), "去服务地点");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.map_popup_tengxun_txt).performClick();
        assertEquals("无取件地址", toast());
        assertNull(shadowOf(errandDetail).getNextStartedActivity());
    }

    /** The detail's state page, once the rider and the route are on its map. */
    private static View mapped(OrderInfoActivity detail) {
        await("the rider and the route on the map", () -> !detail.getSupportFragmentManager().getFragments().isEmpty()
                && detail.getSupportFragmentManager().getFragments().get(0).getView() != null
                && shown(detail.getSupportFragmentManager().getFragments().get(0).getView()) != null);
        return detail.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /**
     * "rider route-start -> route-end" as the page's map holds it (the AMap stand-in keeps what is put on
     * the map and draws nothing), or null before the rider ("我的位置") and the route are there.
     */
    private static String shown(View page) {
        Object map = ((MapView) page.findViewById(R.id.map)).getMap();
        List<?> lines = field(map, "polylines");
        for (Object marker : (List<?>) field(map, "markers")) {
            if (OrderStateFragment.LOCATION_MARKER_FLAG.equals(field(marker, "title")) && !lines.isEmpty()) {
                List<LatLng> route = field(lines.get(0), "points");
                return at(field(marker, "position")) + " " + at(route.get(0)) + " -> " + at(route.get(route.size() - 1));
            }
        }
        return null;
    }

    private static String at(LatLng point) {
        return point.latitude + "," + point.longitude;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
