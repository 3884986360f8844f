/*
 * Opens Home and checks the place name from the location setting and the on-duty state. It then
 * toggles duty off and back on. Each toggle asks in a dialog, and the first round cancels once to
 * show that nothing changes before it confirms.
 */
package com.obrovex.androidnew.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.util.PreferencesUtil;
import org.junit.Test;

/** Home tab 1: the place from the location fix and the on/off duty switch. */
public class LeftFirstFragmentTest extends HomeTestBase {

    @Test
    public void goingOffAndOnDutyIsAskedStoredAndShown() throws Exception {
        home();
        assertEquals(context().getString(R.string.location_aoi_name), ((TextView) home.findViewById(R.id.left_one_gps_txt)).getText().toString());
        TextView state = home.findViewById(R.id.left_one_toggle_txt);
        assertEquals("开工中", state.getText().toString());

        String[] asks = {"休息后不能接单了哟，是否休息？", "开工后具有接单功能，是否开工？"};
        String[] shown = {"休息中", "开工中"};
        // Round 0 goes off duty and round 1 comes back on duty; asks and shown are both indexed by
        // round.
        for (int i = 0; i < 2; i++) {
            tap(home, R.id.left_one_toggle_img);
            View ask = dialog();
            assertTrue(texts(ask).contains(asks[i]));
            if (i == 0) {  // cancelling changes nothing
                tap(ask.findViewById(R.id.dialog_cancel_txt));
                assertEquals("开工中", state.getText().toString());
                tap(home, R.id.left_one_toggle_img);
                ask = dialog();
            }
            tap(ask.findViewById(R.id.dialog_ok_txt));
            String want = shown[i];
            await(want, () -> want.equals(state.getText().toString()));
            // 1 - i gives the expected start status: 0 after going off duty and 1 after coming
            // back. It is checked in the stored user JSON and on the server.
            assertEquals(1 - i, JSON.parseObject(PreferencesUtil.getString("u", true), User.class).getStartStatus());
            assertEquals(1 - i, me().getIntValue("startStatus"));
        }
    }
}
