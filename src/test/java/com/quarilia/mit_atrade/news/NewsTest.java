/*
 * Robolectric tests for the news list activity AtyNews and the item page AtyNewsDetails, run
 * against a NewsServer fed from stubs/news.txt. start() brings the server up before building the
 * activity, because building it already loads the first announcement page, and awaitLoad waits for
 * that load. click() and pull() drive the real views and then wait for the reload they trigger.
 * deliver() skips the network and hands the activity's handler a ready answer.
 */
package com.quarilia.mit_atrade.news;

import static com.quarilia.mit_atrade.news.AppStart.awaitLoad;
import static com.quarilia.mit_atrade.news.AppStart.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quarilia.mit_atrade.xs.E359.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private NewsServer server;

    private AtyNews activity;

    /**
     * Base of every expected URL; item and introduction URLs are this followed by the ADAPTER and
     * ID query.
     */
    private String zixunUrl;

    @Before
    public void start() throws Exception {
        server = AppStart.startServer("stubs/news.txt");
        activity = Robolectric.buildActivity(AtyNews.class).setup().get();
        awaitLoad(activity);
        zixunUrl = activity.getString(R.string.zixun_url);
    }

    @After
    public void stop() {
        server.stop();
    }

    private void click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        awaitLoad(activity);
    }

    /**
     * Hands NewsHandler a successful answer with these rows, as NewsFetchThread does.
     */
    private void deliver(ArrayList rows) {
        Map answer = new HashMap();
        answer.put("SUCCESS", "true");
        answer.put("DATAS", rows);
        // The map has the shape of the JSON NewsServer sends for a list page. idle() then runs the
        // queued message on the main looper, so the list is updated before the test reads it.
        activity.handler.obtainMessage(1, answer).sendToTarget();
        shadowOf(activity.getMainLooper()).idle();
    }

    /**
     * Drags the list by dy pixels and lets go.
     */
    private void pull(int dy) throws InterruptedException {
        // Each gesture starts at y 150 and is released at 150 + dy, so a negative dy drags up and
        // a positive one down. The list counts a release more than 40 dp from the down point, up
        // only when it can't scroll further down and down only when it can't scroll further up;
        // 300 px clears 40 dp at any density up to 7.5.
        long now = SystemClock.uptimeMillis();
        activity.listView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 150, 0));
        activity.listView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 50, 150 + dy, 0));
        activity.listView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 50, 150 + dy, 0));
        awaitLoad(activity);
    }

    @Test
    public void startListsTheFirstAnnouncementPage() {
        assertEquals("资讯中心", ((TextView) activity.findViewById(R.id.trade_tv_title)).getText());
        assertEquals(View.GONE, activity.findViewById(R.id.trade_ibtn_back).getVisibility());
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(10, activity.adapter.getCount());
        assertEquals("交易时间调整通知  2026-12-15", row(activity, 0));
    }

    @Test
    public void tabsSwitchBetweenListsAndTheIntroduction() throws Exception {
        click(R.id.rb_information);
        assertEquals(4, activity.adapter.getCount());
        assertEquals("本周市场综述  2026-11-28", row(activity, 0));
        assertEquals(activity.getColor(R.color.red), ((TextView) activity.findViewById(R.id.rb_information)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.light_gray), ((TextView) activity.findViewById(R.id.rb_announcement)).getCurrentTextColor());

        click(R.id.rb_introduce);
        assertEquals(View.GONE, activity.listView.getVisibility());
        // The introduction tab hides the list and loads item 0 in the WebView instead.
        assertEquals(zixunUrl + "ADAPTER=WSDLZX1002&ID=0", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void pullingUpAndDownPagesThroughTheList() throws Exception {
        // The list must be unable to scroll down for an upward pull to count; getCount() includes
        // the header row, so getCount() - 1 is the last item.
        activity.listView.setSelection(activity.listView.getCount() - 1);
        awaitLoad(activity);
        pull(-300);
        // Page 2 holds only 3 rows, fewer than page 1's 10, so it is the last page and the next
        // upward pull only brings the toast checked below.
        assertEquals(3, activity.adapter.getCount());
        assertEquals("开户流程优化公告  2026-12-05", row(activity, 0));
        pull(-300);
        assertEquals("已经是全部数据了", ShadowToast.getTextOfLatestToast());

        pull(300);
        assertEquals(10, activity.adapter.getCount());
        pull(300);
        assertEquals("已经是首页了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.page);
    }

    @Test
    public void tappingTheThirdRowOpensItsItemPage() {
        // Position 0 is the header, so position 3 is the third item, whose ID is 103.
        activity.listView.performItemClick(null, 3, 3);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AtyNewsDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals("103", intent.getStringExtra("id"));
        assertEquals(zixunUrl + "ADAPTER=WSDLZX1002&ID=103", intent.getStringExtra("url"));
    }

    @Test
    public void itemPageLoadsTheItemAndJumpsOutAndBack() {
        activity.listView.performItemClick(null, 5, 5);
        AtyNewsDetails details = Robolectric.buildActivity(AtyNewsDetails.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView webView = details.findViewById(R.id.webView);
        assertEquals(zixunUrl + "&ADAPTER=WSDLZX1002&ID=105", shadowOf(webView).getLastLoadedUrl());
        View jump = details.findViewById(R.id.btn_zx_jump);
        assertEquals(View.GONE, jump.getVisibility());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The client keeps navigation inside the WebView: it returns true and loads the link
        // itself.
        assertTrue(client.shouldOverrideUrlLoading(webView, zixunUrl + "ADAPTER=WSDLZX1002&ID=0"));
        assertEquals(zixunUrl + "ADAPTER=WSDLZX1002&ID=0", shadowOf(webView).getLastLoadedUrl());
        // The jump button appears only once a page has finished loading. It opens the item's own
        // URL (ID 105), not the ID 0 page now shown.
        client.onPageFinished(webView, zixunUrl);
        assertEquals(View.VISIBLE, jump.getVisibility());
        jump.performClick();
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(zixunUrl + "ADAPTER=WSDLZX1002&ID=105", view.getDataString());

        details.findViewById(R.id.trade_ibtn_back).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void jumpFromAnItemWithoutUrlOpensNothing() {
        Intent intent = new Intent(activity, AtyNewsDetails.class).putExtra("id", "9").putExtra("url", (String) null);
        AtyNewsDetails details = Robolectric.buildActivity(AtyNewsDetails.class, intent).setup().get();
        details.findViewById(R.id.btn_zx_jump).performClick();
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void serverDownKeepsTheListAndClosesTheDialog() throws Exception {
        // With the server down the information fetch fails, yet the dialog must close and the
        // announcement rows must stay.
        server.stop();
        click(R.id.rb_information);
        assertFalse(activity.progressDialog.isShowing());
        assertEquals("交易时间调整通知  2026-12-15", row(activity, 0));
    }

    @Test
    public void entriesWithoutIdAreSkippedAndMissingDatesStampedAndAShortPageIsTheLast() {
        // Set first, since a page shorter than a full one makes the current page the last; here
        // maxPage becomes 2.
        activity.page = 2;
        deliver(new ArrayList(Arrays.asList(
                new HashMap(Map.of("TITLE", "无编号")),
                new HashMap(Map.of("ID", "", "TITLE", "空编号")),
                new HashMap(Map.of("ID", "9", "TITLE", "无日期")))));

        // Only ID 9 survives; both a missing ID and an empty ID drop the row.
        assertEquals(1, activity.newsList.size());
        // The missing date is stamped with the current time in dateFormat. Only the first ten
        // characters are compared, so the rest of the stamp may differ from this check's own now.
        assertEquals(activity.dateFormat.format(new java.util.Date()).substring(0, 10), ((NewsItem) activity.newsList.get(0)).getPubDate().substring(0, 10));
        assertEquals("无日期  ", row(activity, 0));
        assertEquals(2, activity.maxPage);
    }

    @Test
    public void anEmptyPageClearsTheListAndIsTheLast() {
        deliver(new ArrayList());

        // getCount() includes the header, so equal counts mean no item rows remain.
        assertEquals(activity.listView.getHeaderViewsCount(), activity.listView.getCount());
        assertEquals(1, activity.maxPage);
    }
}
