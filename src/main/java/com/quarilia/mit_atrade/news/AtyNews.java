/*
 * Shows the news center screen with three tabs: the introduce tab shows a web page, and the
 * announcement and information tabs show paged lists with list types 1 and 2. loadNews shows the
 * loading dialog and starts a NewsFetchThread, which reads page and listType from this activity
 * and posts its result to NewsHandler. NewsHandler refills newsList, sets maxPage and refreshes
 * the adapter. NewsRefreshListener moves page by one and calls loadNews again, and
 * NewsItemClickListener opens AtyNewsDetails for a tapped row. These helpers share state through
 * the package-private fields below.
 */
package com.quarilia.mit_atrade.news;

import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.AtyBaseMenu;
import com.quarilia.mit_atrade.commons.base.log.LogUtils;
import com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.third.pulltorefresh.l;
import com.quarilia.mit_atrade.xs.E359.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 新闻主界面
 */
public class AtyNews extends AtyBaseMenu implements View.OnClickListener {

    private static final String TAG = LogUtils.makeLogTag(AtyNews.class);
    /**
     * 标题文字
     */
    private TextView titleView;

    /**
     * 返回按钮
     */
    private ImageButton backButton;

    private RadioButton announcementRadio;

    private RadioButton informationRadio;

    private RadioButton introduceRadio;

    private WebView webView;

    /**
     * Package-private, like the fields after it, so the helper classes in this package can read
     * and change it.
     */
    PullToRefreshListView listView;

    /**
     * Holds only the rows of the current page: NewsHandler clears it before adding each successful
     * response's rows. It is never replaced, only refilled, and the same list is given to
     * NewsAdapter in initView.
     */
    ArrayList newsList;

    NewsFetcher fetcher;

    LoadingDialog progressDialog;

    NewsAdapter adapter;

    /**
     * Created in initData; fetch threads post message 1 here, and NewsRefreshListener posts
     * message 2 when it loads nothing.
     */
    Handler handler;

    /**
     * Sent as LISTID: 0 for the introduce web page, 1 for announcements (the default), 2 for
     * information.
     */
    int listType = 1;
    int refreshMode = 1;
    /**
     * 1-based page number sent as PAGE; each tab click resets it to 1, and NewsRefreshListener
     * moves it by one before reloading.
     */
    int page = 1;
    /**
     * Last page number. NewsHandler sets it to the current page when a response holds fewer than
     * 10 rows, else to the next page. NewsRefreshListener loads a next page only while page is
     * below it.
     */
    int maxPage = 0;

    /**
     * NewsHandler uses it to stamp rows that arrive without PUBDATE with the current time.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");


    l.e  refreshListener = new NewsRefreshListener(this);


    @Override
    public final int getLayoutId() {
        return R.layout.news;
    }

    @Override
    protected final void initData() {
        // initView passes this same list to NewsAdapter.
        newsList = new ArrayList();
        handler = new NewsHandler(this);
        progressDialog = LoadingDialog.create(this);

    }

    @Override
    protected final void initView() {
        titleView = (TextView) findViewById(R.id.trade_tv_title);
        titleView.setText("资讯中心");
        backButton = (ImageButton) findViewById(R.id.trade_ibtn_back);
        backButton.setVisibility(View.GONE);
        announcementRadio = (RadioButton) findViewById(R.id.rb_announcement);
        informationRadio = (RadioButton) findViewById(R.id.rb_information);
        introduceRadio = (RadioButton) findViewById(R.id.rb_introduce);

        introduceRadio.setOnClickListener(this);
        informationRadio.setOnClickListener(this);
        announcementRadio.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.webView);

        listView = (PullToRefreshListView) findViewById(R.id.list_information);
        listView.a(new NewsItemClickListener(this));
        listView.a(l.b.BOTH);
        listView.a(refreshListener);
        adapter = new NewsAdapter(this, newsList);
        listView.a(adapter);

    }

    @Override
    protected final void loadData() {


        // Both listType and page start at 1, so the first load is page 1 of announcements.
        loadNews(listType);

    }

    /**
     * Each call starts a new thread, and NewsHandler dismisses this dialog when that thread's
     * message 1 arrives. The thread reads page when it runs, so callers change page before
     * calling.
     */
    final void loadNews(int aListType) {
        LoadingDialog.setTitleText("操作已经提交");
        LoadingDialog.setMessageText("请稍候……");
        progressDialog.show();
        new NewsFetchThread(this, aListType).start();
    }

    @Override
    public final int getMenuId() {
        return 3;
    }

    @Override
    public void onClick(View v) {

        // Each tab resets page to 1 and gives only the chosen button red text and the choose_line
        // background, then shows either the web view or the list.
        switch (v.getId()) {
            case R.id.rb_introduce:
                listType = 0;
                page = 1;
                announcementRadio.setBackgroundResource(R.color.page_default);
                informationRadio.setBackgroundResource(R.color.page_default);
                introduceRadio.setBackgroundResource(R.drawable.choose_line);
                announcementRadio.setTextColor(getResources().getColor(
                        R.color.light_gray));
                informationRadio.setTextColor(getResources().getColor(
                        R.color.light_gray));
                introduceRadio.setTextColor(getResources()
                        .getColor(R.color.red));
                listView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                // This tab never calls loadNews: it loads the zixun_url page with adapter
                // WSDLZX1002 and ID 0, so no loading dialog appears and newsList keeps its rows.
                webView.loadUrl(ATradeApp.getInstance().getResources().getString(R.string.zixun_url) + "ADAPTER=" + "WSDLZX1002&ID=" + listType);
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webView.setWebChromeClient(new WebChromeClient());
                break;
            case R.id.rb_information:
                listType = 2;
                page = 1;
                announcementRadio.setBackgroundResource(R.color.page_default);
                informationRadio.setBackgroundResource(R.drawable.choose_line);
                introduceRadio.setBackgroundResource(R.color.page_default);
                announcementRadio.setTextColor(getResources().getColor(
                        R.color.light_gray));
                informationRadio.setTextColor(getResources()
                        .getColor(R.color.red));
                introduceRadio.setTextColor(getResources().getColor(
                        R.color.light_gray));
                listView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                // Because page was just reset, this requests the first page of information.
                loadNews( listType);
                break;
            case R.id.rb_announcement:
                listType = 1;
                page = 1;
                announcementRadio.setBackgroundResource(R.drawable.choose_line);
                informationRadio.setBackgroundResource(R.color.page_default);
                introduceRadio.setBackgroundResource(R.color.page_default);
                announcementRadio.setTextColor(getResources()
                        .getColor(R.color.red));
                informationRadio.setTextColor(getResources().getColor(
                        R.color.light_gray));
                introduceRadio.setTextColor(getResources().getColor(
                        R.color.light_gray));
                listView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                loadNews( listType);

                break;
        }

    }


}
