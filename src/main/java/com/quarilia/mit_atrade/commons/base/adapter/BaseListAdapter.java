/*
 * Supplies count, items and ids to an AdapterView straight from the caller's list, so changes to
 * that list show once the adapter is told the data changed.
 */
package com.quarilia.mit_atrade.commons.base.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over dataList, which it keeps rather than copies; subclasses give getView.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected final Context context;

    protected final List dataList;

    public BaseListAdapter(Context context, List dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids do not follow items when the list changes.
        return position;
    }
}
