/*
 * Moves AtyNews.page back in a() and forward in b(), then reloads through loadNews. At either end
 * it shows a toast and posts message 2 to NewsHandler instead.
 */
package com.quarilia.mit_atrade.news;

import com.quarilia.mit_atrade.commons.util.toast.ToastUtils;
import com.quarilia.mit_atrade.third.pulltorefresh.l;

final class NewsRefreshListener implements l.e {
    final AtyNews activity;

    NewsRefreshListener(AtyNews activity) {
        this.activity = activity;
    }

    /**
     * 下拉：加载上一页
     */
    @Override
    public final void a() {
        activity.refreshMode = -1;
        // On page 1 nothing loads; message 2 only makes the handler call o() on the list.
        if (activity.page == 1) {
            ToastUtils.showToast(activity, "已经是首页了");
            activity.handler.obtainMessage(2).sendToTarget();
            return;
        }

        activity.page--;
        activity.loadNews(activity.listType);
    }

    /**
     * 上拉：加载下一页
     */
    @Override
    public final void b() {
        activity.refreshMode = 1;

        // Page 2 loads only after a full page 1 has set maxPage to 2.
        if (activity.page < activity.maxPage) {
            activity.page++;
            activity.loadNews( activity.listType);
        } else {

            activity.handler.obtainMessage(2).sendToTarget();
            ToastUtils.showToast(activity, "已经是全部数据了");
        }

    }
}
