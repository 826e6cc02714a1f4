/*
 * Shows a feedback form with name, phone and message fields and posts its text to a fixed HTTPS
 * endpoint. init builds a custom action bar: the back icon closes the screen and the submit icon
 * calls commit. init also reads the access token and login name from stored preferences. commit
 * checks connectivity and that the joined text is not empty, then starts a FeedbackTask. The task
 * shows a progress dialog, calls feedback on a background thread and reports the outcome with a
 * toast before dismissing the shared dialog field.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valroria.yhbank.R;
import com.valroria.yhbank.interface_flow.controller.StatusBarInit;
import com.valroria.yhbank.interface_flow.http.HttpUtil;
import com.valroria.yhbank.interface_flow.http.NetworkUtil;
import com.valroria.yhbank.interface_flow.widgets.materialdialog.MaterialDialog;

import talmetro.utils.androidUtils.PfsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends AppCompatActivity {

	/**
	 * Set in FeedbackTask.onPreExecute and dismissed on each result path: success, non-zero state,
	 * JSON error or cancellation.
	 */
	private MaterialDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		init();
	}

	void init() {
		new StatusBarInit(getActivity(), R.color.t);
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
		View actionbarView = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_2_functions, null);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(actionbarView, lp);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.mipmap.dlyh_learning_01));

		// 返回键
		ImageView action_bar_return = (ImageView) actionbarView.findViewById(R.id.ab_backIV);
		action_bar_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 标题
		TextView titleTV = (TextView) actionbarView.findViewById(R.id.ab_titleTV);
		titleTV.setText("意见反馈");
		ImageView submitIV = (ImageView) actionbarView.findViewById(R.id.ab_moreFuncView);
		submitIV.setImageResource(R.mipmap.submit_feedback);
		submitIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commit();
			}
		});

		feedback_nameET = (EditText) findViewById(R.id.feedback_nameET);
		feedback_phoneET = (EditText) findViewById(R.id.feedback_phoneET);
		feedback_msgET = (EditText) findViewById(R.id.feedback_msgET);

		// Read once during init, so a token or account stored after this screen opens is not seen
		// until the activity is recreated.
		accessToken = PfsUtil.readString("USER_PREFS", "read_token");
		loginName = PfsUtil.readString("USER_PREFS", "user_account");
		// Constant operation type, sent as the operatetype parameter with every submission.
		operateType = "feedback";
	}

	/** 接口url */
	private final static String URL = "https://training.example/yhyhmobile/feedback";
	String accessToken;
	String loginName;
	String operateType;
	EditText feedback_nameET;
	EditText feedback_phoneET;
	EditText feedback_msgET;

	/**
	 * 意见反馈
	 * 
	 * @param params
	 *            access_token, loginname, operatetype, feedbackinfo
	 * @return 接口返回的JSON
	 * @throws Exception
	 *             请求或解析失败时
	 */
	private JSONObject feedback(String... params) throws Exception {
		// params must hold four values in the order token, login name, operation type, feedback
		// text; the capacity of 4 matches the four keys put below.
		Map<String, String> map = new HashMap<>(4);
		map.put("access_token", params[0]);
		map.put("loginname", params[1]);
		map.put("operatetype", params[2]);
		// 反馈信息
		map.put("feedbackinfo", params[3]);
		// A response body that is not a JSON object makes the constructor throw JSONException,
		// which the task's catch turns into a cancellation.
		return new JSONObject(HttpUtil.postRequest(URL, map));
	}

	/** 进行网络请求 */
	private class FeedbackTask extends AsyncTask<String, Void, JSONObject> {
		private JSONObject jsonObject;

		@Override
		protected void onPreExecute() {
			// No cancel listener is attached, so dismissing this cancelable dialog by back press
			// only hides it and does not stop the request.
			dialog = new MaterialDialog.Builder(getActivity()).content("提交中...").progress(true, 0).cancelable(true)
					.show();
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			// True only if cancel was called before the background work began; the request is then
			// skipped.
			if (isCancelled()) {
				return null;
			}
			try {
				jsonObject = feedback(params[0], params[1], params[2], params[3]);
				if (jsonObject == null) {
					// After cancel, AsyncTask calls onCancelled instead of onPostExecute, and
					// onCancelled reports the failure.
					cancel(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure in the request or in parsing cancels the task, so onCancelled shows
				// the failure toast and closes the dialog instead of onPostExecute.
				cancel(true);
			}
			return jsonObject;
		}

		@Override
		protected void onPostExecute(JSONObject jsonObject) {
			try {
				// state arrives as a string and is parsed to an int: 0 means success and any other
				// number means failure. A missing key throws JSONException, which is handled
				// below.
				int state = Integer.parseInt(jsonObject.getString("state"));
				if (state == 0) {
					Toast.makeText(getApplicationContext(), "反馈成功", Toast.LENGTH_LONG).show();
					dialog.dismiss();
				} else {
					Toast.makeText(getApplicationContext(), "反馈失败", Toast.LENGTH_LONG).show();
					dialog.dismiss();
				}
			} catch (JSONException e) {
				Toast.makeText(getApplicationContext(), "反馈失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				e.printStackTrace();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			Toast.makeText(getApplicationContext(), "反馈失败", Toast.LENGTH_LONG).show();
			dialog.dismiss();
		}
	}

	/** 提交 */
	private void commit() {
		// 无网络连接
		if (!NetworkUtil.isNetworkActive(getActivity())) {
			Toast.makeText(getActivity(), "请检测网络是否通畅", Toast.LENGTH_SHORT).show();
		} else {// 有网络连接
			String name = feedback_nameET.getText().toString().trim();
			String phone = feedback_phoneET.getText().toString().trim();
			String msg = feedback_msgET.getText().toString().trim();
			// 拼接反馈信息
			String feedbackInfo = name + phone + msg;
			// Empty only when all three fields are blank after trimming; any one non-blank field
			// is enough to submit.
			if (feedbackInfo.isEmpty()) {
				Toast.makeText(getActivity(), "反馈内容不能为空", Toast.LENGTH_SHORT).show();
			} else {
				new FeedbackTask().execute(accessToken, loginName, operateType, feedbackInfo);
			}
		}
	}

	/**
	 * Returns this activity as the context for toasts, dialogs, inflation and the network check.
	 */
	Activity getActivity() {
		return this;
	}

}
