/*
 * Drives a monthly sign-in screen: a calendar marks the days the user signed in, two labels show
 * this month's count and the overall count, and a third says whether today is signed. On start it
 * reads the token and account from preferences and posts them with the current yyyyMM to the
 * record endpoint. Paging the calendar repeats that request for the shown month, and the button
 * posts to the sign endpoint. Each request runs in an AsyncTask whose onPostExecute writes the
 * shared fields month, total, lastDate and isSign on the main thread, then redraws the labels from
 * them.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.SignEntity;
import com.valroria.yhbank.interface_flow.controller.StatusBarInit;
import com.valroria.yhbank.interface_flow.http.HttpUtil;
import com.valroria.yhbank.interface_flow.view.ViewUtil;

import talmetro.utils.androidUtils.DateUtils;
import talmetro.utils.androidUtils.PfsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignActivity extends AppCompatActivity {
    private KCalendar calendar;
    private TextView popupwindow_calendar_month;
    /**
     * Signed-day count for the month last loaded into the calendar: set from the size of the
     * signinfo array, reset to 0 on a parse error, and raised by one after a successful sign.
     */
    private int month=0;
    /**
     * Overall count taken from the server's totalcount; raised by one together with month after a
     * new sign.
     */
    private int total=0;
    private TextView todayNotSign_Tv;
    /**
     * Whether today counts as signed; set by judgeSign from lastDate, or directly by SignThread
     * from the sign reply state.
     */
    private boolean isSign=false;
    /**
     * Last entry of the most recently loaded signinfo array, kept as the server sent it and
     * compared with DateUtils.getDay(). Loading a month whose array is empty leaves the previous
     * value in place.
     */
    private String lastDate;
    public static String TAG = "zy";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);

        // init must follow setContentView because it looks up views that live in activity_sign.
        init();
    }
    void init(){
        new StatusBarInit(SignActivity.this.getActivity(),R.color.t);

        ActionBar.LayoutParams lp1 = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT);
        View actionbarView = LayoutInflater.from(SignActivity.this.getActivity()).inflate(R.layout.actionbar_exercise1, null);
        // DISPLAY_SHOW_CUSTOM set on its own turns off the title and home display, so the return
        // image in the custom layout is the on-screen way back.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(actionbarView, lp1);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.mipmap.dlyh_learning_01));
        ImageView action_bar_return = (ImageView) actionbarView.findViewById(R.id.action_bar1_return);
        action_bar_return.setImageResource(R.mipmap.dlyh_learning_return);
        action_bar_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView action_bar_TV = (TextView) actionbarView.findViewById(R.id.action_bar1_TV);
        action_bar_TV.setText("我的签到");
        popupwindow_calendar_month = (TextView) findViewById(R.id.popupwindow_calendar_month);
        calendar = (KCalendar) findViewById(R.id.popupwindow_calendar);
        Button popupwindow_calendar_bt_enter = (Button) findViewById(R.id.popupwindow_calendar_bt_enter);
        // The first label comes from the calendar's own month and year, before any records have
        // loaded.
        popupwindow_calendar_month.setText(DateUtils.numToChinese(calendar.getCalendarMonth()) + "月 "
                + calendar.getCalendarYear());
        // Read once here and captured by the listeners below, so every request made from this
        // screen uses these values.
        final String accessToken = PfsUtil.readString("USER_PREFS","read_token");
        final String loginname = PfsUtil.readString("USER_PREFS","user_account");
        todayNotSign_Tv= (TextView) findViewById(R.id.todayNotSign_Tv);

        popupwindow_calendar_bt_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh task is created per tap because an AsyncTask instance can be executed
                // only once.
                new SignThread().execute(accessToken,loginname);

            }
        });

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        // Loads the current month so the marks, counters and today's status are in place; of the
        // three tasks, only this one also runs judgeSign.
        new SignListThread().execute(accessToken,loginname,sdf.format(new Date()));

        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                String monthNum;
                // Pads the month to two digits so the request matches the yyyyMM form used at
                // start: month 3 gives "03", while month 11 stays "11".
                if(month>=10){
                    monthNum = String.valueOf(month);
                }else{
                    monthNum = "0"+String.valueOf(month);
                }
                String date = String.valueOf(year)+monthNum;
                // Browsing replaces month, total and, for a non-empty month, lastDate with the
                // shown month's data, and a later sign builds on those values.
                new LastSignListThread().execute(accessToken,loginname,date);
                popupwindow_calendar_month.setText(DateUtils.numToChinese(month) + "月" + year);
            }

        });

    }
    /**
     * Updates the counters after a successful sign without refetching. When lastDate is null or
     * differs from today, the sign counts as new and both counters rise by one, e.g. 4 and 30
     * become 5 and 31; otherwise the current values are redrawn unchanged.
     */
    private void changeSignText(){
        // The server lists signed days unpadded ("5"); a month with no sign-in yet has no lastDate.
        if(lastDate==null||!lastDate.equals(DateUtils.getDay())){
            month++;
            total++;
            String tempMonth = "本月签到 "+String.valueOf(month)+" 天";
            int lengthTotal = String.valueOf(total).length();
            String tempTotal = "总签到 "+String.valueOf(total)+" 天";
            if(tempTotal.equals("总签到  天"))
                tempTotal = "总签到 0 天";
            changeSignNum(tempMonth,tempTotal, String.valueOf(month).length(), lengthTotal);
        }
        else{
            String tempMonth = "本月签到 "+String.valueOf(month)+" 天";
            int lengthTotal = String.valueOf(total).length();
            String tempTotal = "总签到 "+String.valueOf(total)+" 天";
            if(tempTotal.equals("总签到  天"))
                tempTotal = "总签到 0 天";
            changeSignNum(tempMonth,tempTotal, String.valueOf(month).length(), lengthTotal);
        }


    }
    /**
     * Redraws both counters from month and total; the two branches build identical text, so the
     * result does not depend on isSign.
     */
    private void initUi(){

        if(isSign){
            String tempMonth = "本月签到 "+String.valueOf(month)+" 天";
            int lengthTotal = String.valueOf(total).length();
            String tempTotal = "总签到 "+String.valueOf(total)+" 天";
            if(tempTotal.equals("总签到  天"))
                tempTotal = "总签到 0 天";
            changeSignNum(tempMonth,tempTotal, String.valueOf(month).length(), lengthTotal);
        }
        else{
            String tempMonth = "本月签到 "+String.valueOf(month)+" 天";
            int lengthTotal = String.valueOf(total).length();
            String tempTotal = "总签到 "+String.valueOf(total)+" 天";
            if(tempTotal.equals("总签到  天"))
                tempTotal = "总签到 0 天";
            changeSignNum(tempMonth,tempTotal, String.valueOf(month).length(), lengthTotal);
        }
    }

    /**
     * The month and total parameters are display strings that shadow the int fields. The number is
     * enlarged 1.5x and colored sign_button over index 4 to 5 plus its digit count. In "本月签到 12 天"
     * the digits start at index 5, so 4..7 covers the preceding space and "12"; in "总签到 7 天" they
     * start at index 4, so 4..6 covers "7" and the following space.
     */
    private void changeSignNum(String month , String total, int monthLength, int totalLength){
        // Both labels are looked up again on every call rather than cached in fields.
        TextView thisMonthSign_Tv = (TextView) findViewById(R.id.thisMonthSign_Tv);
        TextView allSign_Tv = (TextView) findViewById(R.id.allSign_Tv);
        SpannableString spannableString = new SpannableString(month);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 4, 5+monthLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(SignActivity.this.getResources().getColor(R.color.sign_button)), 4, 5+monthLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString spannableString1 = new SpannableString(total);
        spannableString1.setSpan(new RelativeSizeSpan(1.5f), 4, 5+totalLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new ForegroundColorSpan(SignActivity.this.getResources().getColor(R.color.sign_button)), 4, 5+totalLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        thisMonthSign_Tv.setText(spannableString);
        allSign_Tv.setText(spannableString1);



    }

    /**
     * Today counts as signed only when the latest loaded day equals DateUtils.getDay(); a null
     * lastDate, as after loading only empty months, means not signed.
     */
    private void judgeSign(){
        if(lastDate!=null&&lastDate.equals(DateUtils.getDay())){
            isSign = true;

        }
        else
            isSign = false;
    }

    /**
     * Shows today's status, colored sign_already when signed and sign_button when not.
     */
    private void initSignUi(){

        if(isSign){
            todayNotSign_Tv.setText("今日已签到");
            todayNotSign_Tv.setTextColor(SignActivity.this.getResources().getColor(R.color.sign_already));
        }
        else{
            todayNotSign_Tv.setText("今日未签到");
            todayNotSign_Tv.setTextColor(SignActivity.this.getResources().getColor(R.color.sign_button));
        }
    }


    /**
     * Posts the token (params[0]) and account (params[1]) to the sign endpoint and reacts to the
     * numeric state in the reply.
     */
    private class SignThread extends  AsyncTask<String,Void, JSONObject>{

        private final String URL = "https://sign.example/mobile/usersign";
        JSONObject jsonObject;
        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                jsonObject = userSign(params[0], params[1]);
                // A null reply or any exception cancels the task, so onPostExecute is skipped;
                // with no onCancelled override here, nothing is shown to the user.
                if (jsonObject == null) {
                    cancel(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject s) {
            try {
                // The state arrives as a string and is parsed to an int: 0 is a new sign, 1 a
                // failure, 2 already signed. Any other value changes nothing.
                int state = Integer.parseInt(s.getString("state"));
                switch (state){
                    case 0:
                        JSONObject entityObject = s.getJSONObject("entityObject");
                        String tempDate = entityObject.getString("date");
                        // The value is discarded, but a missing loginname throws JSONException
                        // here, and then the day is not marked.
                        entityObject.getString("loginname");
                        // The reply date has eight characters: year, month and day. Cutting at 4
                        // and 6 and joining with hyphens gives the yyyy-MM-dd form used for
                        // calendar marks.
                        String date = tempDate.substring(0,4)+"-"+tempDate.substring(4,6)+"-"+tempDate.substring(6,8);
                        // The newly signed day is marked with dlyh_news_1, a different icon from
                        // the dlyh_main_mine_13 used for loaded days.
                        calendar.addMark(date,R.mipmap.dlyh_news_1);
                        isSign = true;
                        // changeSignText decides from lastDate, not from isSign, whether to add
                        // one to the counters; the sign itself does not update lastDate.
                        changeSignText();
                        Toast.makeText(SignActivity.this,"签到成功！",Toast.LENGTH_SHORT).show();
                        initSignUi();
                        break;
                    case 1:
                        isSign = false;
                        Toast.makeText(SignActivity.this,"签到失败",Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        // An already-signed reply sets the flag but leaves the labels and today's
                        // status text as they are.
                        isSign = true;
                        Toast.makeText(SignActivity.this,"您已经签过了哦~",Toast.LENGTH_SHORT).show();
                        break;

                }

            } catch (JSONException e) {

                e.printStackTrace();

            }
        }
        /**
         * Sends access_token and loginname as form fields; the reply body must be a JSON object,
         * or the JSONObject constructor throws and the task is cancelled.
         */
        private JSONObject userSign(String accessToken,String loginName) throws Exception {
            Map<String, String> params = new HashMap<String, String>();
            params.put("access_token", accessToken);
            params.put("loginname", loginName);

            return new JSONObject(HttpUtil.postRequest(URL, params));
        }
    }
    /**
     * Loads one month of sign records for the first screen, with a loading dialog shown while it
     * runs. The parameters are token, account and yyyyMM, in that order.
     */
    private class SignListThread extends  AsyncTask<String,Void, JSONObject>{

        private final String URL = "https://sign.example/mobile/signrecord";
        JSONObject jsonObject;
        Dialog dialog;
        @Override
        protected void onPreExecute() {
            // The dialog is dismissed at the end of onPostExecute or in onCancelled, whichever of
            // the two runs.
            dialog = ViewUtil.showDialog(SignActivity.this,R.layout.loading_dialog_layout,true,false);
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                jsonObject = requestSignList(params[0], params[1],params[2]);
                if (jsonObject == null) {
                    cancel(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject s) {
            try {
                int state = Integer.parseInt(s.getString("state"));
                switch (state){
                    case 0:
                        List<String> dateList = new ArrayList<>();
                        JSONObject entityObject = s.getJSONObject("entityObject");
                        Gson gson = new Gson();
                        // Gson maps entityObject to SignEntity for the month prefix (date, at
                        // least six characters) and totalcount, while signinfo is read from the
                        // JSON directly.
                        SignEntity signEntity = gson.fromJson(entityObject.toString(),SignEntity.class);
                        String date = signEntity.getDate();
                        JSONArray dateJsonArray = entityObject.getJSONArray("signinfo");
                        if(dateJsonArray.length()>0){
                            // Only the last element of signinfo is kept as lastDate.
                            lastDate = dateJsonArray.getString(dateJsonArray.length()-1);
                        }
                        StringBuilder sb = new StringBuilder();
                        // Builds yyyy-MM-dd strings from the month prefix and each day. A
                        // one-character day is padded, so day 5 becomes "-05" and day 12 stays
                        // "-12". The builder is emptied after each entry so it can be reused.
                        for(int i=0;i<dateJsonArray.length();i++){
                            sb.append(date.substring(0,4)).append("-").append(date.substring(4,6));
                            if(dateJsonArray.get(i).toString().length()<2)
                                sb.append("-").append("0"+dateJsonArray.get(i));
                            else
                                sb.append("-").append(dateJsonArray.get(i));
                            dateList.add(sb.toString());
                            sb.delete(0,sb.length());
                        }
                        calendar.addMarks(dateList,R.mipmap.dlyh_main_mine_13);
                        // The month counter is the number of listed days rather than a separate
                        // field from the server.
                        SignActivity.this.month = dateList.size();
                        SignActivity.this.total = signEntity.getTotalcount();
                        // judgeSign must run before initSignUi, which reads the isSign value it
                        // sets.
                        judgeSign();
                        initSignUi();
                        initUi();
                        break;
                    // A non-zero state changes no fields; the dialog is still dismissed below.
                    default:
                        break;
                }

            } catch (JSONException | JsonSyntaxException e) {

                e.printStackTrace();
                // On a parse error the month counter is reset to 0 while total keeps its previous
                // value.
                SignActivity.this.month = 0;
                initUi();

            }
            // Reached after both the success path and the caught-error path.
            dialog.dismiss();
        }

        @Override
        protected void onCancelled() {
            dialog.dismiss();
        }
        private JSONObject requestSignList(String accessToken,String loginName,String currDate) throws Exception {
            Map<String, String> params = new HashMap<String, String>();
            params.put("access_token", accessToken);
            params.put("loginname", loginName);
            params.put("date",currDate);

            return new JSONObject(HttpUtil.postRequest(URL, params));
        }
    }


    /**
     * Sends the same request and parses the reply the same way as SignListThread, but runs when
     * the calendar changes month. It does not call judgeSign or initSignUi, so today's status text
     * stays as set earlier, while the counters and lastDate now describe the shown month.
     */
    private class LastSignListThread extends  AsyncTask<String,Void, JSONObject>{

        private final String URL = "https://sign.example/mobile/signrecord";
        JSONObject jsonObject;
        Dialog dialog;
        @Override
        protected void onPreExecute() {
            dialog = ViewUtil.showDialog(SignActivity.this,R.layout.loading_dialog_layout,true,false);
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                jsonObject = requestSignList(params[0], params[1],params[2]);
                if (jsonObject == null) {
                    cancel(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject s) {
            try {
                int state = Integer.parseInt(s.getString("state"));
                switch (state){
                    case 0:
                        List<String> dateList = new ArrayList<>();
                        JSONObject entityObject = s.getJSONObject("entityObject");
                        Gson gson = new Gson();
                        SignEntity signEntity = gson.fromJson(entityObject.toString(),SignEntity.class);
                        String date = signEntity.getDate();
                        JSONArray dateJsonArray = entityObject.getJSONArray("signinfo");
                        if(dateJsonArray.length()>0){
                            lastDate = dateJsonArray.getString(dateJsonArray.length()-1);
                        }
                        StringBuilder sb = new StringBuilder();
                        for(int i=0;i<dateJsonArray.length();i++){
                            sb.append(date.substring(0,4)).append("-").append(date.substring(4,6));
                            if(dateJsonArray.get(i).toString().length()<2)
                                sb.append("-").append("0"+dateJsonArray.get(i));
                            else
                                sb.append("-").append(dateJsonArray.get(i));
                            dateList.add(sb.toString());
                            sb.delete(0,sb.length());
                        }
                        calendar.addMarks(dateList,R.mipmap.dlyh_main_mine_13);
                        SignActivity.this.month = dateList.size();
                        SignActivity.this.total = signEntity.getTotalcount();
                        initUi();
                        break;
                    default:
                        break;
                }

            } catch (JSONException | JsonSyntaxException e) {

                e.printStackTrace();
                SignActivity.this.month = 0;
                initUi();

            }
            dialog.dismiss();
        }

        @Override
        protected void onCancelled() {
            dialog.dismiss();
        }
        private JSONObject requestSignList(String accessToken,String loginName,String currDate) throws Exception {
            Map<String, String> params = new HashMap<String, String>();
            params.put("access_token", accessToken);
            params.put("loginname", loginName);
            params.put("date",currDate);

            return new JSONObject(HttpUtil.postRequest(URL, params));
        }
    }
    //返回动作
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The system home item closes the screen; the custom action bar's return image does the
        // same through its own listener.
        switch (item.getItemId()) {
            case android.R.id.home: {
                this.finish();
                return true;
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns this activity; passed as the Activity to StatusBarInit and as the Context to
     * LayoutInflater in init.
     */
    Activity getActivity(){return this;}

}
