/*
 * Fetches one page of the news list off the main thread and posts the response map to the
 * activity's handler as message 1. The request sends the activity's current page and a fixed 10
 * rows, the page size NewsHandler compares against.
 */
package com.quarilia.mit_atrade.news;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

final class NewsFetchThread extends Thread {

    final AtyNews activity;

    final int listType;

    NewsFetchThread(AtyNews activity, int listType) {
        this.activity = activity;
        this.listType = listType;
    }

    @Override
    public final void run() {
        Message msg = activity.handler.obtainMessage(1);
        activity.fetcher = new NewsFetcher();
        Map params = new HashMap();

        params.put("LISTID", listType+"");
        params.put("PAGE", activity.page + "");
        params.put("ROWS", "10");

        msg.obj = activity.fetcher.fetchNewsList(params);
        msg.sendToTarget();
    }
}
