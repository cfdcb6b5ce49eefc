/*
 * Binds NewsItem rows to the news_item layout, reusing recycled views through a ViewHolder kept in
 * each view's tag. Each row shows the title and, for entries not published today, the date part of
 * the publication time.
 */
package com.quarilia.mit_atrade.news;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.xs.E359.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 新闻item适配器
 */
public final class NewsAdapter extends BaseListAdapter {

    public NewsAdapter(Context context, ArrayList data) {
        super(context, data);
    }

    private final class ViewHolder {

        private TextView titleView;

        private TextView timeView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.news_item, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.titleView.setText(((NewsItem) dataList.get(position)).getTitle());

        // Takes the first ten characters, the yyyy-MM-dd part of the pubDate set by NewsHandler; a
        // value shorter than ten characters throws StringIndexOutOfBoundsException here.
        String pubDate = ((NewsItem) dataList.get(position)).getPubDate().substring(0, 10);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // Today's entries get empty text rather than no call, since a recycled view may still hold
        // an older row's date.
        if (!dateFormat.format(new Date()).equals(pubDate)) {
            viewHolder.timeView.setText(pubDate);
        } else {
            viewHolder.timeView.setText("");
        }
        return convertView;
    }
}
