/*
 * Applies fetch results to AtyNews on the looper of the thread that built it in initData. Message
 * 1 carries a response map. On success it replaces newsList with the rows that have a non-empty
 * ID, sets maxPage and refreshes the adapter. Message 2 only calls o() on the list and changes no
 * data.
 */
package com.quarilia.mit_atrade.news;

import android.os.Handler;
import android.os.Message;

import com.quarilia.mit_atrade.commons.util.ResponseUtils;
import com.quarilia.mit_atrade.commons.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class NewsHandler extends Handler {

    final AtyNews activity;

    NewsHandler(AtyNews activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {

            case 1:
                activity.listView.o();
                // Dismissed for every message 1, whether the response succeeded or not.
                activity.progressDialog.dismiss();
                if (msg.obj != null) {
                    Map maps = (Map) msg.obj;
                    // A response that is not a success leaves newsList, maxPage and the screen as
                    // they were, with no toast.
                    if (ResponseUtils.isSuccess(maps)) {
                        List dataItems = (ArrayList) maps.get("DATAS");
                        activity.newsList.clear();
                        if (dataItems != null && dataItems.size() > 0) {

                            // maxPage gets the same value on every pass. The count includes rows
                            // skipped below for a missing ID. On page 3, 10 rows give maxPage 4,
                            // and 7 rows give maxPage 3.
                            for (int i = 0; i < dataItems.size(); i++) {

                                // 不足一页时当前页即为最后一页
                                if (dataItems.size() < 10) {
                                    activity.maxPage = activity.page;
                                } else {
                                    // A full page lets the next page load.
                                    activity.maxPage = activity.page + 1;
                                }

                                // Rows without an ID or with an empty ID are dropped; TITLE and
                                // HTMLURL may be null.
                                if (((Map) dataItems.get(i)).containsKey("ID") && !"".equals(((Map) dataItems.get(i)).get("ID"))) {
                                    NewsItem newsItem = new NewsItem();
                                    newsItem.setId((String) ((Map) dataItems.get(i)).get("ID"));
                                    newsItem.setTitle((String) ((Map) dataItems.get(i)).get("TITLE"));
                                    if (((Map) dataItems.get(i)).containsKey("PUBDATE"))
                                        newsItem.setPubDate((String) ((Map) dataItems.get(i)).get("PUBDATE"));
                                    else
                                        newsItem.setPubDate(activity.dateFormat.format(new Date()));
                                    newsItem.setHtmlUrl((String) ((Map) dataItems.get(i)).get("HTMLURL"));
                                    activity.newsList.add(newsItem);
                                }
                            }
                        } else {
                            // A page with no rows is the last one.
                            activity.maxPage = activity.page;
                        }

                        // Runs for every successful response, so an empty page still clears the
                        // rows on screen.
                        synchronized (activity.adapter) {
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                } else {

                    // Shown only when msg.obj is null; NewsFetcher's own catch returns an empty
                    // map rather than null.
                    ToastUtils.showToast(activity, "暂无数据");
                }
                break;
            case 2:

                activity.listView.o();
                break;
        }

    }

}
