/*
 * Shows one news entry in a ShowRiskWebView and offers a button that opens the entry's HTMLURL
 * outside the app. It reads the extras id and url that NewsItemClickListener puts on the intent.
 * id builds the WSDLZX1002 page address at creation, and url is read only when the jump button is
 * tapped. DetailsWebViewClient keeps link navigation inside the web view and makes the jump button
 * visible when a page finishes loading.
 */
package com.quarilia.mit_atrade.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.base.log.LogUtils;
import com.quarilia.mit_atrade.xs.E359.R;

import java.text.SimpleDateFormat;

public class AtyNewsDetails extends AtyBase implements View.OnClickListener
{

	private static final String TAG = LogUtils.makeLogTag(AtyNewsDetails.class);

	/**
	 * 标题文字
	 */
	private TextView titleView;
	/**
	 * 返回按钮
	 */
	private ImageButton backButton;

	private ShowRiskWebView webView;

	private Button jumpButton;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_item_details);
		titleView = (TextView) findViewById(R.id.trade_tv_title);
		titleView.setText("资讯中心");
		backButton = (ImageButton) findViewById(R.id.trade_ibtn_back);
		backButton.setOnClickListener(this);
		webView = (ShowRiskWebView) findViewById(R.id.webView);
		// Relies on the extras set by NewsItemClickListener; started without extras, getExtras
		// returns null and this line throws.
		String id = (String) getIntent().getExtras().get("id");
		// The entry's id selects its page from the WSDLZX1002 adapter.
		webView.loadUrl(ATradeApp.getInstance().getResources().getString(R.string.zixun_url) + "&ADAPTER=" + "WSDLZX1002&ID=" + id);
		webView.setWebViewClient(new DetailsWebViewClient());
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		jumpButton = (Button) findViewById(R.id.btn_zx_jump);
		jumpButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.trade_ibtn_back:
			onBackPressed();
			break;
		case R.id.btn_zx_jump:
			// The url comes from the item's HTMLURL. If the entry had none, nothing is opened.
			String url = (String) getIntent().getExtras().get("url");
			if (url == null)
			{
				break;
			}
			Uri uri = Uri.parse(url);
			// ACTION_VIEW hands the address to whichever installed app handles it, such as a
			// browser.
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			break;

		}

	}

	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

	private final class DetailsWebViewClient extends WebViewClient
	{

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Loads each clicked link in this same web view and returns true, so the system does
			// not open it elsewhere.
			view.loadUrl(url);
			return true;
		}

		@Override
		public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public final void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			// Runs after any page finishes, including pages reached through links.
			jumpButton.setVisibility(View.VISIBLE);
		}

	}

}
