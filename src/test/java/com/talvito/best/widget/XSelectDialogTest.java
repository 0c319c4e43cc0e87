/*
 * Robolectric test for XSelectDialog: it checks that the title, message and both button labels
 * reach their views, and that each button runs the listener passed with its label.
 */
package com.talvito.best.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talvito.best.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XSelectDialogTest {

    @Test
    public void showsTitleAndMessageAndCallsTheListeners() {
        // A plain Activity is enough to host the dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<String>();
        XSelectDialog dialog = new XSelectDialog(activity);
        dialog.setTitle("权限申请");
        dialog.setMessage("是否立即开启？");
        // The label given with each listener becomes that button's text.
        dialog.setYesOnclickListener("去授权", new XSelectDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                clicks.add("yes");
            }
        });
        dialog.setNoOnclickListener("取消", new XSelectDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                clicks.add("no");
            }
        });
        // The views are looked up only after show().
        dialog.show();

        TextView title = (TextView) dialog.findViewById(R.id.x_select_title);
        TextView message = (TextView) dialog.findViewById(R.id.x_select_message);
        assertEquals("权限申请", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("是否立即开启？", message.getText().toString());
        assertEquals(View.VISIBLE, message.getVisibility());
        TextView yes = (TextView) dialog.findViewById(R.id.x_select_yes);
        TextView no = (TextView) dialog.findViewById(R.id.x_select_no);
        assertEquals("去授权", yes.getText().toString());
        assertEquals("取消", no.getText().toString());
        yes.performClick();
        no.performClick();
        // Each tap runs its own listener exactly once, in tap order.
        assertEquals("[yes, no]", clicks.toString());
    }
}
