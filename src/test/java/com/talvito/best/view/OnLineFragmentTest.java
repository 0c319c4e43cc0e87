package com.talvito.best.view;

import static com.talvito.best.view.DrawerHomeTest.select;
import static com.talvito.best.view.DrawerHomeTest.startDrawerApp;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.talvito.best.R;
import com.zenrotra.ckmm.ui.WifiActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnLineFragmentTest {

    @Test
    public void playsTheTypedAddressAndOpensTheDisclaimerAndWifi() {
        MainActivity activity = startDrawerApp();
        OnLineFragment online = (OnLineFragment) select(activity, R.id.navigation_item_1);
        online.urlInput.setText("  ");
        online.playButton.performClick();
        assertEquals("请输入网址", ShadowToast.getTextOfLatestToast());

        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        online.urlInput.setText("http://127.0.0.1/movie.mp4");
        online.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, online.videoPlayer.getVisibility());
        assertEquals("http://127.0.0.1/movie.mp4", online.videoPlayer.url);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, online.videoPlayer.currentState);

        online.dutyLink.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("file:///android_asset/duty.html", web.getStringExtra("url"));
        online.wifiButton.performClick();
        assertEquals(WifiActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        select(activity, R.id.navigation_item_0);
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, online.videoPlayer.currentState);
    }
}
