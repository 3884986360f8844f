/*
 * Robolectric test of CommonDialog from the library package: an anonymous subclass records ok
 * taps, and its isCancel override dismisses the dialog. The test fills in the public fields, calls
 * dialog(), then checks through the library's R ids the dialog's state, its content text, the ok
 * tap and the cancel tap.
 */
package com.lanvato.android.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import com.lanvato.android.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The library's own layout links through com.lanvato.android.R and the dialog binds its views. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @Test
    public void dialogInflatesItsLayoutAndOkReachesTheCaller() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // A one-element array, so that the anonymous subclass can write to a local that has to be
        // final.
        final boolean[] clicked = {false};
        CommonDialog dialog = new CommonDialog(activity) {
            @Override
            public void ok(Dialog d) {
                clicked[0] = true;
            }

            @Override
            public void isCancel(Dialog d) {
                d.dismiss();
            }
        };
        dialog.isShowTitle = true;
        dialog.title = "T";
        dialog.content = "Body";
        dialog.ok = "OK";
        dialog.dialog();
        Dialog shown = dialog.getBaseDialog();
        assertTrue(shown.isShowing());
        assertEquals("Body", ((TextView) shown.findViewById(R.id.dialog_content_txt)).getText().toString());
        shown.findViewById(R.id.dialog_ok_txt).performClick();
        assertTrue(clicked[0]);
        // The isCancel override above is what dismisses, so this check expects the cancel tap to
        // reach it.
        shown.findViewById(R.id.dialog_cancel_txt).performClick();
        assertFalse(shown.isShowing());
    }
}
