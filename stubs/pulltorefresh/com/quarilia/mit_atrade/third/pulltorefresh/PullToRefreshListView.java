package com.quarilia.mit_atrade.third.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Stand-in for the outside pull-to-refresh list (its library can't be had here): a ListView whose
 * first row is a header that can't be selected, so items start at position 1. Once a pull mode is
 * set, a drag down at the top released past PULL_DP calls the listener's a(), a drag up at the
 * bottom its b(); no further pull counts until o() ends the refresh.
 */
public class PullToRefreshListView extends ListView {

    private static final float PULL_DP = 40;

    private l.b mode;

    private l.e listener;

    private boolean refreshing;

    private float downY;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView header = new TextView(context);
        header.setText("下拉：上一页　上拉：下一页");
        addHeaderView(header, null, false);
    }

    public void a(AdapterView.OnItemClickListener itemClickListener) {
        setOnItemClickListener(itemClickListener);
    }

    public void a(l.b pullMode) {
        mode = pullMode;
    }

    public void a(l.e refreshListener) {
        listener = refreshListener;
    }

    public void a(ListAdapter adapter) {
        setAdapter(adapter);
    }

    /**
     * Ends the refresh.
     */
    public void o() {
        refreshing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && mode != null && listener != null && !refreshing) {
            float pulled = (event.getY() - downY) / getResources().getDisplayMetrics().density;
            if (pulled > PULL_DP && !canScrollList(-1)) {
                refreshing = true;
                listener.a();
            } else if (pulled < -PULL_DP && !canScrollList(1)) {
                refreshing = true;
                listener.b();
            }
        }
        return super.onTouchEvent(event);
    }
}
