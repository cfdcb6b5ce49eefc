/*
 * Opens AtyNewsDetails for a tapped news row, passing the row's id and htmlUrl as the extras id
 * and url.
 */
package com.quarilia.mit_atrade.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class NewsItemClickListener implements AdapterView.OnItemClickListener {

    final AtyNews activity;


    NewsItemClickListener(AtyNews activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {

        // 列表头部占一个位置，下标需减一
        Intent intent = new Intent();
        // The first item sits at position 1, so position 1 reads newsList.get(0).
        intent.putExtra("id", ((NewsItem) activity.newsList.get(position - 1)).getId());
        intent.putExtra("url", ((NewsItem) activity.newsList.get(position - 1)).getHtmlUrl());
        intent.setClass(activity, AtyNewsDetails.class);
        activity.startActivity(intent);

    }

}
