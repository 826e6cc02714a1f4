/*
 * Displays a help page bundled in the app's assets in a WebView with a transparent background. The
 * page sits under a no-icon action bar whose title comes from a string resource. Three named
 * JavaScript interfaces are removed before loading.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.webkit.WebView;

import com.valroria.yhbank.R;

import talmetro.comps.StandActivity;

// 暂不需要上个页面传参
public class HelpActivity extends StandActivity {

    /**
     * Layout handed to initStandValues; the help WebView is looked up from it by id further down.
     */
    @LayoutRes
    private static final int LAY_RES = R.layout.activity_help;
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // goStand is called with false, and this call runs before the action bar setup and the
        // WebView lookup below.
        initStandValues(LAY_RES).goStand(false);

        /*----------------------------------------
             创建自定义ActionBar
         ------------------------------------------*/

        setNoIconBar(R.layout.actionbar_notitle, R.string.actionBar_help);
       
       /*----------------------------------------------------------------------------------
                 业务类代码: 加载assets目录中的帮助中心网页
         ----------------------------------------------------------------------------------*/

        WebView help_WV = (WebView) findViewById(R.id.help_WV);
        // 背景透明
        help_WV.setBackgroundColor(0);
        // Remove some unuse Interface
        help_WV.removeJavascriptInterface("searchBoxJavaBridge_");
        // Each removal drops any object injected under that name, so the help page's scripts
        // cannot call it.
        help_WV.removeJavascriptInterface("accessibility");
        help_WV.removeJavascriptInterface("accessibilityTraversal");
        // 得到网页资源
        help_WV.loadUrl("file:///android_asset/helpcenter.html");
    	
    }
}
