/*
 * Displays the web page whose address comes in the "url" intent extra inside a WebView, under a
 * header titled 司机指南 whose back control closes the screen. onCreate does all the setup: it enables
 * DOM storage, JavaScript and caching, then installs a client that keeps link navigation in the
 * same view, and only then loads the page. The hardware back key first steps back through the
 * WebView's own history and falls through to normal activity behaviour only when no earlier page
 * remains.
 */
package com.dorvozo.ui.web;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorvozo.R;
import com.dorvozo.base.BaseActivity;

public class DriverGuideActivity extends BaseActivity implements
		View.OnClickListener {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("url");

		setContentView(R.layout.activity_driver_guide);

		findViewById(R.id.toBack).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText("司机指南");
		webView = (WebView) findViewById(R.id.webview); // 申明WebView对象
		webView.getSettings().setDomStorageEnabled(true);
		// 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// 在当前WebView内打开页面中的链接
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps every clicked link inside this
				// WebView rather than handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(url);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.toBack:
			closeActivity();
			break;
		}

	}

	@Override
	protected void initView(Bundle savedInstanceState) {
	}

	/**
	 * 设置回退 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// webView is assigned in onCreate, and pages reached through links in it count toward
		// canGoBack.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
