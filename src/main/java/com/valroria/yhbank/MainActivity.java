/*
 * Shows a three-tab main screen and keeps an unread-message dot up to date. In a FragmentTabHost
 * it adds Recommend, Home and Privacy, selects Home, and gives all three fragments the bundle
 * passed in under "userEntity". Each onResume starts MessThread with the saved account and token.
 * MessThread posts them in the background, parses the reply into messageList, and on the main
 * thread shows or hides the dot from "unreadsum". Tapping the email icon hands messageList to
 * MessageActivity. The back key needs two presses within 2000 ms to leave, tracked by isExit and
 * cleared by mHandler.
 */
package com.valroria.yhbank;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valroria.yhbank.business_flow.MessageInfoEntity;
import com.valroria.yhbank.interface_flow.activity.MessageActivity;
import com.valroria.yhbank.interface_flow.controller.StatusBarInit;
import com.valroria.yhbank.interface_flow.entrance.HomeFragment;
import com.valroria.yhbank.interface_flow.entrance.PrivacyFragment;
import com.valroria.yhbank.interface_flow.entrance.RecommendFragment;
import com.valroria.yhbank.interface_flow.http.HttpUtil;
import com.valroria.yhbank.interface_flow.widgets.materialdialog.MaterialDialog;

import talmetro.utils.androidUtils.AppUtils;
import talmetro.utils.androidUtils.PfsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    private static final String BUNDLE_NAME = "userEntity";

    private FragmentTabHost mTabHost = null;
    private View indicator = null;
    int curTabPosition = -1;
    private ImageView email;
    private ImageView point;
    private List<MessageInfoEntity.BulletinlistEntity> messageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception from the update check is only printed, so the layout is still set and the
        // tabs still built.
        try {
            AppUtils.checkUpdate(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new StatusBarInit(this, R.color.t);
        setContentView(R.layout.activity_main);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These run on every resume, so the dot is refreshed each time the screen comes back to
        // the front, for example after MessageActivity closes; account and token become params[0]
        // and params[1].
        String account = PfsUtil.readString("USER_PREFS", "user_account");
        String token = PfsUtil.readString("USER_PREFS", "read_token");
        new MessThread().execute(account, token);
    }

    private void findViews() {
        // findViews must run before mTabHost.setup.
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
    }

    private void initViews() {
        findViews();
        // This may be null when the intent carries no "userEntity" bundle. The same Bundle
        // instance becomes the arguments of all three tabs.
        Bundle passData = getIntent().getBundleExtra(BUNDLE_NAME);
        // setup has to come before any addTab; fragments are placed in the R.id.realtabcontent
        // container.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // Each call inflates a new view, so reusing the indicator field never shares one view
        // between tabs.
        indicator = getIndicatorView(getResources().getDrawable(R.drawable.selector_tab_allclips), R.layout.
                sublayout_in_tabhost);
        mTabHost.addTab(mTabHost.newTabSpec("Recommend").setIndicator(indicator), RecommendFragment.class, passData);
        indicator = getIndicatorView(getResources().getDrawable(R.drawable.selector_tab_home), R.layout.
                sublayout_in_tabhost);
        mTabHost.addTab(mTabHost.newTabSpec("Home").setIndicator(indicator), HomeFragment.class, passData);
        // Index 1 exists only once Home is added. Privacy is added later, and TabHost changes
        // selection on addTab only while none is set, so curTabPosition ends as 1.
        mTabHost.setCurrentTab(1);
        indicator = getIndicatorView(getResources().getDrawable(R.drawable.selector_tab_privacy), R.layout.
                sublayout_in_tabhost);
        mTabHost.addTab(mTabHost.newTabSpec("Privacy").setIndicator(indicator), PrivacyFragment.class, passData);
        curTabPosition = mTabHost.getCurrentTab();
        email = (ImageView) findViewById(R.id.image_email);
        point = (ImageView) findViewById(R.id.have_new_msg);
        // The dot stays hidden until MessThread reports unread messages.
        point.setVisibility(View.GONE);
        email.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("action", "showNewMsg");
                // This is the list last set by MessThread, or null before any fetch has finished.
                // The cast needs a Serializable runtime list; Gson builds an ArrayList for List
                // fields.
                bundle.putSerializable("list", (Serializable) messageList);
                Intent intent = new Intent(MainActivity.this, MessageActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                // Hidden as soon as the icon is tapped; the next onResume may show it again.
                point.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Inflates the layout with no parent, puts the icon into its tab_contentIV ImageView, and
     * returns the view to use as a tab indicator.
     */
    private View getIndicatorView(Drawable icon, int layout) {
        View view = getLayoutInflater().inflate(layout, null);
        ImageView iv = (ImageView) view.findViewById(R.id.tab_contentIV);
        iv.setImageDrawable(icon);
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTabHost = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 退出程序
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True during the 2000 ms window after a first back press.
     */
    boolean isExit;
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * Pressing at 0 ms and again at 1500 ms leaves the app. Pressing at 0 ms and at 2500 ms only
     * shows the toast again, because the delayed message cleared isExit at 2000 ms.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // The launcher is brought to the front before System.exit ends the whole process.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            System.exit(0);
        }
    }

    /**
     * Takes account then token and yields the parsed reply. It writes the outer messageList from
     * the background thread, and onPostExecute updates point.
     */
    private class MessThread extends AsyncTask<String, Void, JSONObject> {

        private final String URL = "https://portal.example/mobile/bulletin";
        JSONObject jsonObject;
        MaterialDialog dialog;

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                // A null reply, or any exception while requesting or parsing, cancels the task. A
                // cancelled AsyncTask runs onCancelled instead of onPostExecute, so the dot keeps
                // its state.
                jsonObject = requestMessList(params[0], params[1]);
                if (jsonObject == null){
                    this.cancel(true);
                }else{
                    messageList = new ArrayList<>();
                    Gson gson = new Gson();
                    // The reply is turned back into text so Gson can map it onto
                    // MessageInfoEntity. Whatever getBulletinlist returns, null included, replaces
                    // the list.
                    MessageInfoEntity entity = gson.fromJson(jsonObject.toString(), MessageInfoEntity.class);
                    messageList = entity.getBulletinlist();
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.cancel(true);
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            try {
                // Only state 0 changes the dot. With unreadsum "3" it is shown, with "0" it is
                // hidden; any other state leaves it alone.
                int state = Integer.parseInt(jsonObject.getString("state"));
                switch (state) {
                    case 0:
                        int unreadSum = Integer.parseInt(jsonObject.getString("unreadsum"));
                        if (unreadSum != 0) {
                            point.setVisibility(View.VISIBLE);
                        } else {
                            point.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Posts form fields loginname and access_token. A reply that is not a JSON object makes
         * the JSONObject constructor throw, which doInBackground catches and cancels on.
         */
        private JSONObject requestMessList(String account, String token) throws Exception {
            Map<String, String> map = new HashMap<String, String>();
            map.put("loginname", account);
            map.put("access_token", token);
            return new JSONObject(HttpUtil.postRequest(URL, map));
        }
    }
}
