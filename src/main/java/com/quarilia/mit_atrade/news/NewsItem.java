/*
 * Holds one news row built by NewsHandler: server id, title, publication time and an optional
 * external page address. NewsItemClickListener passes its id and htmlUrl to AtyNewsDetails as
 * intent extras.
 */
package com.quarilia.mit_atrade.news;

import java.io.Serializable;

/**
 * 新闻数据模型
 */
public final class NewsItem implements Serializable {

    private String id;

    private String title;

    private String pubDate;

    /**
     * Comes from HTMLURL and may be null; the detail screen's jump button then does nothing.
     */
    private String htmlUrl;

    public final String getHtmlUrl() {
        return htmlUrl;
    }

    public final void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getPubDate() {
        return pubDate;
    }

    public final void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }
}
