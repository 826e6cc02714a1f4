/*
 * Shows a web page in a WebView under a custom action bar, taking the bar title from the launching
 * Intent's "title" extra and the page URL from its "h5course" extra. init enables JavaScript,
 * automatic window opening, plugins, wide viewport and zoom on the WebView. It also removes three
 * named JavaScript interfaces, logs load progress and starts loading the URL. Any SSL certificate
 * error cancels the load. However the screen closes, finish sets result code 4 first.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valroria.yhbank.R;
import com.valroria.yhbank.interface_flow.controller.StatusBarInit;

/**
 * 
 * @描述 h5课程页面
 */
public class H5CourseActivity extends AppCompatActivity {

	/**webview*/
	private WebView h5Course_Wv;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h5course);
		
		init();
	}
	
    /*---------------------------------------------初始化--------------------------------------------------*/

    /**
     * 初始化
     */
    @SuppressLint("JavascriptInterface")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void init() {
    	//标题
    	String title=getIntent().getStringExtra("title");
    	// getSupportActionBar is used here without a null check, so the activity's theme must
    	// supply an action bar.
    	setupActionBar(title);
    	
    	h5Course_Wv=(WebView) findViewById(R.id.h5Course_Wv);    	
		String course = getIntent().getStringExtra("h5course");
		// The toast is only a notice; setup continues either way.
		if (course == null) {
			Toast.makeText(this, "暂无内容", Toast.LENGTH_SHORT).show();
		}
		// 网页上使用javascript即执行
		h5Course_Wv.getSettings().setJavaScriptEnabled(true);
		// 支持通过js打开新的窗口
		h5Course_Wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// 启用插件
		h5Course_Wv.getSettings().setPluginState(WebSettings.PluginState.ON);
		h5Course_Wv.setVisibility(View.VISIBLE);
		// 自适应屏幕
		h5Course_Wv.getSettings().setUseWideViewPort(true);
		// Remove some unuse Interface
		h5Course_Wv.removeJavascriptInterface("searchBoxJavaBridge_");
		// Each removeJavascriptInterface call drops any object injected under that name, so
		// scripts in the loaded page cannot call it.
		h5Course_Wv.removeJavascriptInterface("accessibility");
		h5Course_Wv.removeJavascriptInterface("accessibilityTraversal");
		h5Course_Wv.getSettings().setSupportZoom(true);
		h5Course_Wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Logs each progress value, from 0 to 100, under this class's tag.
				Log.i("H5CourseActivity", "当前网页加载进度" + newProgress);
			}
		});
		h5Course_Wv.loadUrl(course);
		// 证书错误时取消加载
		WebViewClient mWebviewclient = new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// cancel() aborts the load on every certificate error instead of proceeding.
				handler.cancel();
			}
		};
		h5Course_Wv.setWebViewClient(mWebviewclient);
		
		
    }
    
    /**
	 * 设置ActionBar
	 */
	private void setupActionBar(String title) {
		new StatusBarInit(this, R.color.t);
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
		// Reuses the ranking action bar layout; its rule and share icons are hidden below, leaving
		// only the back area and the title.
		View actionbarView = LayoutInflater.from(this).inflate(R.layout.actionbar_ranking, null);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(actionbarView, lp);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.mipmap.dlyh_learning_01));
		
		// Taps go through the overridden finish, so the result code is set on this path too.
		LinearLayout back = (LinearLayout)actionbarView.findViewById(R.id.action_notitle_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView action_bar_TV = (TextView) actionbarView.findViewById(R.id.action_bar_TV);
		// A missing title extra passes null, which leaves the title text empty.
		action_bar_TV.setText(title);
		
		ImageView rankingRule_Iv = (ImageView) actionbarView.findViewById(R.id.rankingRule_Iv);
		rankingRule_Iv.setVisibility(View.GONE);
		
		ImageView rankingShare_Iv = (ImageView) actionbarView.findViewById(R.id.rankingShare_Iv);
		rankingShare_Iv.setVisibility(View.GONE);
	}
    /*---------------------------------------------初始化--------------------------------------------------*/

    /*--------------------------------------------控件事件---------------------------------------------------*/
    @Override
    public void finish() {
        // 当在Activity中得到新打开Activity关闭后返回的数据，需要使用此方法
        Intent intent = new Intent();
        // A caller that used startActivityForResult always receives result code 4 with an empty
        // Intent, whichever way the screen is closed: the result is set before finishing.
        setResult(4, intent);
        super.finish();
    }
}
