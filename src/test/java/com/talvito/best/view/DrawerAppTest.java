/*
 * Exercises the drawer app end to end. startDrawerApp goes through the welcome screen into
 * MainActivity, and select switches drawer sections and returns the fragment in content_frame. The
 * helpers started, tap, shows and pick read started intents, press dialog buttons, find visible
 * text and choose history entries. Each test covers one area: the disclaimer, navigation and back
 * handling, call cancelling on finish, settings, the gates on non-VIP searches, VIP searches and
 * history, the online player, magnet parsing, and the ad-blocking web page.
 */
package com.talvito.best.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.*;
import android.net.*;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.*;
import android.webkit.*;
import android.widget.*;

import com.talvito.best.R;
import com.talvito.best.widget.*;
import com.zenrotra.ckmm.ui.WifiActivity;

import app.common.Labels;
import app.settings.EditKeyStore;
import app.settings.VipPrefs;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import okhttp3.*;

import java.lang.reflect.Field;
import java.net.*;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DrawerAppTest {

    /**
     * MainActivity is built from the intent the welcome screen started, so any extras it carries
     * reach the main screen. Idling afterwards lets the dialogs and fragments posted during start
     * run.
     */
    static MainActivity startDrawerApp() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.startButton).performClick();
        assertTrue(welcome.isFinishing());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs only tasks already due on the main looper; the clock does not move, so delayed tasks
     * need idleFor.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment select(MainActivity activity, int itemId) {
        activity.navigationView.getMenu().performIdentifierAction(itemId, 0);
        idle();
        // Returns the fragment occupying content_frame once the section switch has run.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static String title(MainActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    /**
     * Pops the next started intent and names it by class for an explicit intent, or by data for an
     * implicit one such as a store link. Some activity must have been started.
     */
    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    static void tap(int button) {
        // Acts on the most recent alert dialog only, so each call has to follow the click that
        // opened its dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /**
     * Depth-first search for a TextView with exactly this text. A matching view that is not shown
     * makes only that branch false, and the search goes on through its siblings, so the result is
     * true when any matching view is visible.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.isShown();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void disclaimerIsAskedUntilAccepted() {
        MainActivity first = startDrawerApp();
        // The disclaimer appears on every start until it is accepted; declining closes it and
        // stores has_duty as false.
        DutyDialog declined = (DutyDialog) ShadowDialog.getLatestDialog();
        declined.no.performClick();
        assertFalse(declined.isShowing());
        SharedPreferences config = first.getSharedPreferences("config", Context.MODE_PRIVATE);
        assertFalse(config.getBoolean("has_duty", true));
        startDrawerApp();
        DutyDialog accepted = (DutyDialog) ShadowDialog.getLatestDialog();
        // A second start builds a new dialog because the stored flag is still false.
        assertNotSame(declined, accepted);
        accepted.yes.performClick();
        assertTrue(config.getBoolean("has_duty", false));
        startDrawerApp();
        // After acceptance the third start opens no dialog, so the latest dialog is still the
        // accepted one.
        assertSame(accepted, ShadowDialog.getLatestDialog());
    }

    @Test
    public void drawerSectionsMenuAndBack() {
        MainActivity activity = startDrawerApp();
        int[] items = {R.id.navigation_item_3, R.id.navigation_item_1, R.id.navigation_item_2, R.id.navigation_item_4};
        Class<?>[] shown = {SearchIndexFragment.class, OnLineFragment.class, ParseFragment.class, MovFragment.class};
        String[] titles = {"资源搜索", "磁力解析", "云播解析", "会员福利"};
        // The three arrays are read by index, pairing each drawer item with its fragment class and
        // action-bar title.
        for (int i = 0; i < items.length; i++) {
            assertSame(shown[i], select(activity, items[i]).getClass());
            assertEquals(titles[i], title(activity));
        }
        // Home reuses MovFragment with search type 100.
        assertEquals(100, ((MovFragment) select(activity, R.id.navigation_item_0)).searchType);
        assertEquals("首页", title(activity));

        // the VIP page is started for a result, which updates the drawer
        Menu drawer = activity.navigationView.getMenu();
        assertTrue(drawer.findItem(R.id.navigation_item_4).isVisible());
        shadowOf(activity).clickMenuItem(R.id.actions_goto_pro);
        Intent vip = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        // VIP is stored before the result is delivered; handling the result then hides the VIP
        // item.
        new VipPrefs().setVip(true);
        shadowOf(activity).receiveResult(vip, Activity.RESULT_OK, null);
        idle();
        assertFalse(drawer.findItem(R.id.navigation_item_4).isVisible());

        // back: the open drawer, then the web history, then the search results, then twice to leave
        activity.showMovFragment(11, "k", true);
        // Results mode for keyword k gives the later back presses a search page and a web view to
        // act on.
        idle();
        activity.drawerLayout.openDrawer(activity.navigationView, false);
        // With the drawer open, back is taken by the drawer and search mode stays on.
        activity.onBackPressed();
        assertTrue(activity.searchMode);
        activity.drawerLayout.closeDrawer(activity.navigationView, false);
        // Two history entries give the web view a page to go back to, so the next back calls
        // goBack once instead of leaving.
        shadowOf(activity.movFragment.webView).pushEntryToHistory("http://127.0.0.1/results");
        shadowOf(activity.movFragment.webView).pushEntryToHistory("http://127.0.0.1/other");
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.movFragment.webView).getGoBackInvocations());
        // With no web history left, this back leaves search mode and brings back the search index.
        activity.onBackPressed();
        idle();
        assertFalse(activity.searchMode);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SearchIndexFragment);
        // Outside search mode the first back does not finish the activity; the second one does.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishCancelsTheSharedClientsCalls() throws Exception {
        MainActivity activity = startDrawerApp();
        // Port 0 picks a free port, and the socket never accepts, so the queued call stays in
        // flight until finish cancels it on the shared client the activity holds.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Call call = activity.httpClientHolder.client.newCall(
                    new Request.Builder().url("http://127.0.0.1:" + silent.getLocalPort() + "/").build());
            call.enqueue(new Callback() {
                public void onFailure(Call c, java.io.IOException e) {
                }

                public void onResponse(Call c, Response r) {
                }
            });
            activity.finish();
            // isCanceled is checked straight after finish, so the cancel has to happen inside
            // finish itself.
            assertTrue(call.isCanceled());
        }
    }

    @Test
    public void settingsScreenHasItsTitleAndBackArrow() {
        MainActivity home = startDrawerApp();
        // The settings item starts SetActivity rather than swapping a fragment, and that intent
        // builds the settings screen.
        select(home, R.id.navigation_item_5);
        SetActivity settings = Robolectric.buildActivity(SetActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("使用设置", settings.toolbar.getTitle());
        for (int i = 0; i < settings.toolbar.getChildCount(); i++) {
            // The toolbar's navigation arrow is its ImageButton child, and clicking it finishes
            // the screen.
            if (settings.toolbar.getChildAt(i) instanceof ImageButton) settings.toolbar.getChildAt(i).performClick();
        }
        assertTrue(settings.isFinishing());
    }

    @Test
    public void withoutVipEverySearchOpensAGate() {
        MainActivity activity = startDrawerApp();
        SearchIndexFragment index = (SearchIndexFragment) select(activity, R.id.navigation_item_3);
        // Without VIP, a typed search and a tag each open a dialog instead of searching: positive
        // leads to the store page, negative to VipActivity.
        index.searchInput.setText("动作");
        index.searchButton.performClick();
        tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + activity.getPackageName(), started(activity));
        index.tagCloud.getChildAt(0).performClick();
        tap(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(VipActivity.class.getName(), started(activity));

        // On the results page the submit and search buttons each open a PayDialog. Closing
        // dismisses it; the pay button starts VipActivity.
        activity.showMovFragment(11, "动作", true);
        idle();
        activity.movFragment.submitButton.performClick();
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        pay.closeButton.performClick();
        assertFalse(pay.isShowing());
        activity.movFragment.searchButton.performClick();
        ((PayDialog) ShadowDialog.getLatestDialog()).payButton.performClick();
        assertEquals(VipActivity.class.getName(), started(activity));
    }

    @Test
    public void vipSearchesShowTheResultsPageAndFillTheHistory() throws Exception {
        MainActivity activity = startDrawerApp();
        new VipPrefs().setVip(true);
        VipPrefs.prefs.edit().putString("yunbos", "http://127.0.0.1/s?wd=,http://127.0.0.1/t?q=").commit();
        SearchIndexFragment index = (SearchIndexFragment) select(activity, R.id.navigation_item_3);
        // An empty input searches nothing and only shows the prompt.
        index.searchButton.performClick();
        idle();
        assertTrue(shows(activity.getWindow().getDecorView(), "请输入关键词"));

        // Surrounding spaces are trimmed before the keyword goes into the URL and into the history
        // adapter.
        index.searchInput.setText(" 科幻 ");
        index.searchButton.performClick();
        idle();
        MovFragment results = activity.movFragment;
        assertSame(results, activity.getSupportFragmentManager().findFragmentById(R.id.content_frame));
        assertTrue(activity.searchMode);
        assertEquals("http://127.0.0.1/s?wd=科幻", shadowOf(results.webView).getLastLoadedUrl());
        assertEquals("科幻", results.searchInput.getAdapter().getItem(0));

        // from the results page: a tag, then a history entry
        results.tagCloud.getChildAt(0).performClick();
        idle();
        // A tag searches its label from the results page, and picking the stored keyword loads it
        // again.
        assertEquals("http://127.0.0.1/s?wd=" + Labels.values[0], shadowOf(activity.movFragment.webView).getLastLoadedUrl());
        pick(activity.movFragment.searchInput, "科幻");
        assertEquals("http://127.0.0.1/s?wd=科幻", shadowOf(activity.movFragment.webView).getLastLoadedUrl());
        // The history keeps each keyword once, although the same keyword was searched twice.
        assertEquals(Arrays.asList("科幻", Labels.values[0]), new EditKeyStore().getEditKeys());
        // the index page's history dropdown, filtered by typed text
        pick(((SearchIndexFragment) select(activity, R.id.navigation_item_3)).searchInput, Labels.values[0]);
        // Back on the index page, typing the label filters the dropdown down to its single entry,
        // and picking that entry opens the results for the label.
        assertEquals("http://127.0.0.1/s?wd=" + Labels.values[0], shadowOf(activity.movFragment.webView).getLastLoadedUrl());
    }

    static void pick(AutoCompleteTextView input, String typed) throws InterruptedException {
        ArrayAdapter<?> adapter = (ArrayAdapter<?>) input.getAdapter();
        // Filtering runs off the main thread and posts its results to the main looper, so the loop
        // sleeps and idles up to 500 times 10 ms until exactly one entry remains.
        adapter.getFilter().filter(typed);
        for (int i = 0; i < 500 && adapter.getCount() != 1; i++) {
            Thread.sleep(10);
            idle();
        }
        // A throwaway ListView over the same adapter stands in for the dropdown, so the listener
        // receives position 0, the single remaining match.
        ListView dropdown = new ListView(input.getContext());
        dropdown.setAdapter(adapter);
        input.getOnItemClickListener().onItemClick(dropdown, null, 0, 0);
        idle();
    }

    @Test
    public void onlinePlayerPlaysTheTypedAddressAndLinksOut() {
        MainActivity activity = startDrawerApp();
        OnLineFragment online = (OnLineFragment) select(activity, R.id.navigation_item_1);
        // A URL made only of spaces counts as empty and just shows a toast.
        online.urlInput.setText("  ");
        online.playButton.performClick();
        assertEquals("请输入网址", ShadowToast.getTextOfLatestToast());

        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected wifi network lets playing go ahead; the player then holds the typed URL and
        // is preparing.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        online.urlInput.setText("http://127.0.0.1/movie.mp4");
        online.playButton.performClick();
        idle();
        assertEquals(View.VISIBLE, online.videoPlayer.getVisibility());
        assertEquals("http://127.0.0.1/movie.mp4", online.videoPlayer.url);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, online.videoPlayer.currentState);

        // The disclaimer link opens WebActivity on the bundled duty page, and the wifi button
        // opens WifiActivity.
        online.dutyLink.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("file:///android_asset/duty.html", web.getStringExtra("url"));
        online.wifiButton.performClick();
        assertEquals(WifiActivity.class.getName(), started(activity));
        // Leaving the section returns the player to its normal state.
        select(activity, R.id.navigation_item_0);
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, online.videoPlayer.currentState);
    }

    @Test
    public void aParseShowsTheResultRowsAndTheSecondIsGated() {
        String sample = "http://xgplayer.com/BigBuckBunny_640x360.m4v";
        MainActivity activity = startDrawerApp();
        ParseFragment parse = (ParseFragment) select(activity, R.id.navigation_item_2);
        // The parse page starts filled with the sample address, whereas newInstance fills it from
        // its first argument.
        assertEquals(sample, parse.urlInput.getText().toString());
        ParseFragment linked = ParseFragment.newInstance("magnet:?xt=urn:btih:1", "");
        // commitNow runs the fragment's creation at once, so its input is already set on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(linked, null).commitNow();
        assertEquals("magnet:?xt=urn:btih:1", linked.urlInput.getText().toString());
        parse.urlInput.setText(" ");
        // Blank input shows the magnet prompt; the sample button puts the sample address back.
        parse.parseButton.performClick();
        idle();
        assertTrue(shows(activity.getWindow().getDecorView(), "请输入磁力链接"));
        parse.urlInput.setText("");
        parse.sampleButton.performClick();
        assertEquals(sample, parse.urlInput.getText().toString());

        // The first parse shows the refresh spinner for about a second, then the result rows and
        // the player row.
        parse.parseButton.performClick();
        assertTrue(parse.refreshLayout.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(parse.refreshLayout.isRefreshing());
        assertEquals(View.VISIBLE, parse.resultLayout.getVisibility());
        assertEquals(View.VISIBLE, parse.openPlayerLayout.getVisibility());
        parse.openPlayerButton.performClick();
        // Confirming copies the link to the clipboard; with no player app installed, it shows a
        // toast and opens the player's store page.
        tap(AlertDialog.BUTTON_POSITIVE);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(sample, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("请先安装迅雷影音", ShadowToast.getTextOfLatestToast());
        assertEquals("http://app.mi.com/details?id=com.xunlei.cloud", started(activity));

        // the second parse asks for a rating or VIP; rating lifts the limit
        parse.parseButton.performClick();
        // The second parse is gated by a dialog: negative opens VipActivity, while positive opens
        // the store page and stores has_score.
        tap(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(VipActivity.class.getName(), started(activity));
        parse.parseButton.performClick();
        tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + activity.getPackageName(), started(activity));
        assertTrue(activity.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("has_score", false));
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        // With has_score set, no new dialog opens and the parse runs, as the spinner shows.
        parse.parseButton.performClick();
        assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(parse.refreshLayout.isRefreshing());
    }

    @Test
    public void speedPageBlocksAdsReloadsAndShowsVideoFullScreen() throws Exception {
        String page = "http://127.0.0.1/speed";
        // The explicit intent carries the page in its url extra, which the screen loads at start.
        MovActivity activity = Robolectric.buildActivity(MovActivity.class,
                new Intent().setClassName("com.zenrotra.ckmm", MovActivity.class.getName()).putExtra("url", page)).setup().get();
        assertEquals(page, shadowOf(activity.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // Blocked hosts come from the comma-separated setting plus a built-in host that is still
        // matched in mixed case. A non-null response means the request is blocked; null lets it
        // load.
        new VipPrefs().setAdBlock("tracker.example,banner.example");
        assertNotNull(client.shouldInterceptRequest(activity.webView, "http://ad.DoubleClick.net/x.js"));
        assertNotNull(client.shouldInterceptRequest(activity.webView, "http://banner.example/b.png"));
        assertNull(client.shouldInterceptRequest(activity.webView, "http://127.0.0.1/app.js"));

        // offline the page ends in the error layout; retry and pull-to-refresh load it again
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Finishing a page injects the ad-hiding script, and while offline it also swaps the web
        // view for the error layout.
        client.onPageFinished(activity.webView, page);
        assertEquals("javascript:hideAdByClassName();hideAdById();", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        assertEquals(View.GONE, activity.webView.getVisibility());
        // Retry hides the error layout and reloads the page.
        activity.refreshButtonLayout.performClick();
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertEquals(page, shadowOf(activity.webView).getLastLoadedUrl());
        // SwipeRefreshLayout has no getter for its listener, so the listener is read by reflection
        // and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        activity.swipeRefresh.setRefreshing(true);
        // Loading a blank page first makes the refresh's reload show up as the last loaded URL;
        // the refresh also turns the spinner off.
        activity.webView.loadUrl("about:blank");
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefresh)).onRefresh();
        assertEquals(page, shadowOf(activity.webView).getLastLoadedUrl());
        assertFalse(activity.swipeRefresh.isRefreshing());

        // a page's video goes full screen in the web view's place, and comes back
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        View video = new View(activity);
        WebChromeClient.CustomViewCallback callback = new WebChromeClient.CustomViewCallback() {
            public void onCustomViewHidden() {
                activity.webView.setTag("hidden");
            }
        };
        // The video view takes the web view's place inside swipeRefresh. Hiding it calls the
        // page's callback and puts the web view back.
        chrome.onShowCustomView(video, callback);
        assertSame(activity.swipeRefresh, video.getParent());
        assertNull(activity.webView.getParent());
        chrome.onHideCustomView();
        assertEquals("hidden", activity.webView.getTag());
        assertSame(activity.swipeRefresh, activity.webView.getParent());

        // the speed test's own pages are replaced by the given page
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://www.speedtest.cn/jiasu/"));
        // Returning true stops the web view from navigating there; the given page is loaded in its
        // place.
        assertEquals(page, shadowOf(activity.webView).getLastLoadedUrl());
    }
}
