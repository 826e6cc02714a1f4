/*
 * Shows the signed-in user's course credits. The list first fills from the user passed in the
 * intent; then a POST carrying the stored access token and account name adds the server's course
 * list to the adapter and totals the credits into the header text. The action bar has back, rule
 * and share buttons. The rule button opens a popup WebView that renders the rule HTML saved from
 * that same response, so opening it before the response arrives shows the placeholder text
 * instead.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valroria.yhbank.R;
import com.valroria.yhbank.async.AsyncParamKeys;
import com.valroria.yhbank.business_flow.UserEntity;
import com.valroria.yhbank.interface_flow.controller.StatusBarInit;
import com.valroria.yhbank.interface_flow.controller.adapter.CreditAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import talmetro.comps.StandActivity;
import talmetro.helpers.HXClient;
import talmetro.utils.androidUtils.CompUtils;
import talmetro.utils.androidUtils.PfsUtil;
import talmetro.utils.androidUtils.PreferenceUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditActivity extends StandActivity {
    private TextView mineMarks_Tv;
    private TextView viewRanking_Tv;
    private String rule;
    private CreditAdapter adapter;
    /**
     * Share service behind the share button, obtained once per activity instance when the fields
     * are initialised.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private ListView credit_LV;
    private SocializeListeners.SnsPostListener mSnsPostListener;
    private List<UserEntity.CourseinfolistEntity> list;
    private UserEntity entity;
    /**
     * Running sum of course credits shown in mineMarks_Tv; initData only adds to it and nothing
     * resets it, so it starts from zero for each new activity instance.
     */
    private float total = 0.00f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is set up before the content view. initView must follow setContentView
        // because it looks views up in that layout, and getMarkRule comes last because its
        // callback writes to the adapter and text view that initView prepares.
        setupActionBar();
        setContentView(R.layout.activity_ranking);
        initView();
        getMarkRule();
    }

    private void initView() {
        mineMarks_Tv = (TextView) findViewById(R.id.mineMarks_Tv);
        credit_LV = (ListView) findViewById(R.id.ins_CreditView);
        viewRanking_Tv = (TextView) findViewById(R.id.viewRanking_Tv);
        viewRanking_Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompUtils.jumpTo(getActivity(), RankListActivity.class);
            }
        });

        adapter = new CreditAdapter(getActivity());
        credit_LV.setAdapter(adapter);

        // The opener passes the signed-in user under "user"; its courses stay on screen until the
        // response arrives.
        entity = (UserEntity) getIntent().getSerializableExtra("user");
        list = entity == null ? null : entity.getCourseinfolist();

        adapter.addData(list);
    }

    /**
     * Parses each course's credit string as a float and adds it to total, then shows the sum: for
     * credits "2.5" and "3" the text becomes 5.5, and an empty list shows the current total, 0.0
     * at first. A null or non-numeric credit makes Float.parseFloat throw, and the caller's
     * JSONException handler does not catch that.
     */
    private void initData(List<UserEntity.CourseinfolistEntity> list) {
        for (UserEntity.CourseinfolistEntity courseinfoEntity : list) {
            total = total + (Float.parseFloat(courseinfoEntity.getCoursecredit()));
        }
        mineMarks_Tv.setText(String.valueOf(total));
    }

    /**
     * Returns this activity, letting the anonymous listeners and the adapter refer to it without
     * CreditActivity.this.
     */
    Activity getActivity() {
        return this;
    }

    /**
     * Puts the actionbar_ranking layout into the action bar at full width and wires its back, rule
     * and share views; the back view simply finishes the activity.
     */
    private void setupActionBar() {
        new StatusBarInit(this, R.color.t);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View actionbarView = LayoutInflater.from(this).inflate(R.layout.actionbar_ranking, null);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(actionbarView, lp);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setBackgroundDrawable(
                getResources().getDrawable(R.mipmap.dlyh_learning_01));
        // 返回按钮
        LinearLayout back = (LinearLayout) actionbarView.findViewById(R.id.action_notitle_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView bar_TV = (TextView) actionbarView.findViewById(R.id.action_bar_TV);
        bar_TV.setText(R.string.String_credit);

        // 排行规则
        ImageView rankingRule_Iv = (ImageView) actionbarView.findViewById(R.id.rankingRule_Iv);
        rankingRule_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMarkRule();
            }
        });

        // 分享
        ImageView rankingShare_Iv = (ImageView) actionbarView.findViewById(R.id.rankingShare_Iv);
        rankingShare_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.openShare(CreditActivity.this, false);
            }
        });
    }

    /**
     * 获取当前登录用户的课程学分
     */
    private void getMarkRule() {
        // Both values come from the USER_PREFS preferences, the token through PreferenceUtil and
        // the account name through PfsUtil, and both are sent as read.
        String accessToken = PreferenceUtil.readString(this, "USER_PREFS", "access_token");
        String name = PfsUtil.readString("USER_PREFS", "user_account");
        RequestParams params = new RequestParams();
        params.put("access_token", accessToken);
        params.put("loginname", name);
        // The response handler writes straight into this activity's fields (rule, entity, list,
        // total) and its views.
        HXClient.directPost("https://api.example/mobile/mycoursecredit", params, new JsonHttpResponseHandler() {
            // Created in onStart, which the HTTP library calls before onSuccess, so onSuccess can
            // use it without a null check.
            Gson gson = null;

            @Override
            public void onStart() {
                gson = new Gson();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // state arrives as a string. A missing key throws JSONException, caught below,
                    // while a non-numeric value throws NumberFormatException, which that handler
                    // does not catch.
                    int state = Integer.parseInt(response.getString("state"));
                    // Only state 0 counts as success, and it carries the rule text. Any other state
                    // keeps the intent list and a total of zero.
                    if (state == 0) {
                        // With a null fallback, rule stays null when the key is absent, and the
                        // popup then substitutes its placeholder.
                        rule = response.optString(AsyncParamKeys.MARK_RULE, null);
                        // Gson maps the whole response onto UserEntity and replaces the entity
                        // read from the intent. The list is only taken over, totalled and added to
                        // the adapter when both the entity and its course list are present.
                        entity = gson.fromJson(response.toString(), UserEntity.class);
                        if(entity!=null&&entity.getCourseinfolist()!=null){
                            list = entity.getCourseinfolist();
                            initData(list);
                            adapter.addData(list);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Only the base class handling runs here, so the screen keeps the intent data and a
            // total of zero.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    /**
     * Builds a popup from dialog_mark_rule that fills the width and 88 percent of the display
     * height. On a display 1920 pixels high that is 1920 × 0.88 = 1689.6, truncated to 1689. The
     * activity window is dimmed to half opacity while the popup shows and restored on dismiss; the
     * close icon and outside touches both dismiss it.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showMarkRule() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = getLayoutInflater().inflate(R.layout.dialog_mark_rule, null);

        final PopupWindow pw = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 获取窗口管理器
        Display display = getWindowManager().getDefaultDisplay();
        // 设置弹框窗口高度
        pw.setHeight((int) (display.getHeight() * 0.88));
        // params is the window's own attributes object. It is changed here and again in the
        // dismiss listener, and each change is re-applied with setAttributes to take effect.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);

        pw.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        // 设置动画效果
        pw.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 点击其他地方消失
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        pw.setContentView(v);
        // The anchor view only supplies the window token; bottom-centre gravity with zero offsets
        // places the popup at the bottom of the screen.
        pw.showAtLocation(viewRanking_Tv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        builder.setView(v);
        WebView ruleContents_Wv = (WebView) v.findViewById(R.id.ruleContents_Wv);
        ruleContents_Wv.removeJavascriptInterface("searchBoxJavaBridge_");
        ruleContents_Wv.removeJavascriptInterface("accessibility");
        ruleContents_Wv.removeJavascriptInterface("accessibilityTraversal");

        ImageView hideDialog_Iv = (ImageView) v.findViewById(R.id.hideDialog_Iv);
        hideDialog_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        ruleContents_Wv.getSettings().setDefaultTextEncodingName("UTF-8");

        // rule stays null until a success response carries the rule key. The placeholder is stored
        // in the field, so later opens reuse it until a response sets a new value.
        if (rule == null){
            rule = "暂无数据";
        }
        // The rule text is loaded as HTML, with UTF-8 declared in the MIME type and no encoding
        // argument.
        ruleContents_Wv.loadData(rule, "text/html; charset=UTF-8", null);
    }

    /**
     * Renders a view at its natural size. Measuring with UNSPECIFIED specs lets it take the size
     * it wants, and layout fixes that size at the origin. The bitmap returned is the view's own
     * drawing cache.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }
}
