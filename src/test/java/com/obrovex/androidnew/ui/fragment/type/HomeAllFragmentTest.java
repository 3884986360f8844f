/*
 * Covers the order hall under a stored login: which open orders it lists and in what order, and
 * the row each order type gets. It also covers paging up, pulling to refresh, and taking orders
 * into my orders. Finally it checks a take refused for an uncertified rider, followed by an empty
 * hall.
 */
package com.obrovex.androidnew.ui.fragment.type;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import com.alibaba.fastjson.JSONArray;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.ui.fragment.HomeTestBase;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import java.util.List;
import org.junit.Test;

/** The order hall (home tab 1): open orders from the location fix, taking one. */
public class HomeAllFragmentTest extends HomeTestBase {

    @Test
    public void hallListsOpenOrdersInTheirTypesRowsPagesAndRefreshes() throws Exception {
        serverWith(data -> {
            JSONArray orders = data.getJSONArray("orders");
            // Copies are 100 s newer than their source, so T1013 is listed before T1003 and T1014
            // before T1005. Type 6 gets its own row and type 9 gets none.
            orders.add(copy(data, "T1003", "T1013", "orderType", 6));
            orders.add(copy(data, "T1005", "T1014", "orderType", 9));
            for (int i = 0; i < 8; i++) {
                // The changed key is createTime itself, so each copy's time is set to -5000000 -
                // i. That makes them far older than the rest, with T1200 the newest among them.
                orders.add(copy(data, "T1001", "T120" + i, "createTime", -5000000 - i));
            }
            data.getJSONArray("shops").getJSONObject(0).put("address", "杭州市西湖区文三路18号#71#7");  // T1001's pickup, with its number 7
        });
        home();
        RecyclerView hall = hall();
        // The first page holds ten orders: the seven seed and copied ones, then T1200 to T1202.
        assertEquals(asList("T1001", "T1002", "T1013", "T1003", "T1004", "T1014", "T1005", "T1200", "T1201", "T1202"), orders(hall));
        // 147m: from the position of the location setting to the shop.
        String[][] shown = {{"T1001", "6.0元", "预计用时：", "147m", "杭州市西湖区文三路18号#71", "7"}, {"T1002", "文件 | 钥匙 | 1公斤"}, {"T1003", "代购"}, {"T1013", "送药"},
                {"T1004", "3.5公斤", "所属站点：文一路驿站"}, {"T1005", "服务时间：立即服务"}};
        for (String[] row : shown) {
            List<String> texts = texts(row(hall, row[0]));
            assertTrue(row[0] + " " + texts, texts.containsAll(asList(row).subList(1, row.length)) && texts.contains("抢单"));
        }
        assertFalse(texts(row(hall, "T1014")).contains("抢单"));  // an unknown type gets the plain row

        RefreshLayout refresh = home.findViewById(R.id.left_one_viewPager).findViewById(R.id.refreshLayout);
        // The list is scrolled to the last row first so that the upward drag reaches the end and
        // loads more.
        row(hall, "T1202");
        drag((android.view.View) refresh, -800);
        // The second page brings the remaining five copies, for 10 + 5 = 15.
        await("the next page", () -> orders(hall).size() == 15);
        assertEquals(asList("T1203", "T1204", "T1205", "T1206", "T1207"), orders(hall).subList(10, 15));
        drag((android.view.View) refresh, -800);
        assertFalse(refresh.isLoading());  // no page after the last
        // Back at the top, a downward drag reloads only the first page, so the count drops back to
        // 10.
        row(hall, "T1001");
        drag((android.view.View) refresh, 800);
        await("the refresh", () -> orders(hall).size() == 10);
    }

    @Test
    public void takingOrdersMovesThemFromTheHallToMyOrders() throws Exception {
        home();
        for (String no : new String[]{"T1001", "T1002"}) {
            tap(row(hall(), no), "抢单");
            await("the take", () -> "抢单成功！".equals(toast()) && !orders(hall()).contains(no));
            // A take records riderId 1 and status 2 on the server.
            assertEquals("1", order(no).getString("riderId"));
            assertEquals("2", order(no).getString("orderStatus"));
        }
        assertEquals(asList("T1003", "T1004", "T1005"), orders(hall()));
        // Taken orders join the seed order T1006 on the to-deliver tab.
        assertEquals(asList("T1001", "T1006", "T1002"), orders(myOrders(0)));
    }

    @Test
    public void aRefusedTakeKeepsTheOrderAndAnEmptyHallSaysSo() throws Exception {
        serverWith(data -> data.getJSONArray("riders").getJSONObject(0).put("riderStatus", "2"));
        home();
        tap(row(hall(), "T1001"), "抢单");
        // With riderStatus 2 the take is refused with a call to get certified, and the order stays
        // open in status 1.
        awaitToast("请先完成骑手认证");
        assertTrue(orders(hall()).contains("T1001"));
        assertEquals("1", order("T1001").getString("orderStatus"));

        serverWith(data -> data.getJSONArray("orders").removeIf(o -> "1".equals(((com.alibaba.fastjson.JSONObject) o).getString("orderStatus"))));
        tap(home, R.id.card_refresh);
        // Removing every status-1 order empties the hall, which then shows its placeholder.
        await("the empty hall", () -> orders(hall()).isEmpty() && texts(hall()).contains("暂无新订单"));
    }
}
