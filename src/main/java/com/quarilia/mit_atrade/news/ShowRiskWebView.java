/*
 * A WebView subclass whose four constructors pass straight to WebView's and whose onScrollChanged
 * only calls the superclass, so it behaves as a plain WebView; AtyNewsDetails finds it by the
 * webView id and casts to this type.
 */
package com.quarilia.mit_atrade.news;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ShowRiskWebView extends WebView
{
	
	public ShowRiskWebView(Context context, AttributeSet attrs, int defStyleAttr,
                           boolean privateBrowsing)
	{
		super(context, attrs, defStyleAttr, privateBrowsing);
	}
	
	public ShowRiskWebView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public ShowRiskWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public ShowRiskWebView(Context context)
	{
		super(context);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
