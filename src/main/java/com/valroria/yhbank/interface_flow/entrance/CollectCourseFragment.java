/*
 * Shows the user's collected practice questions as a list, reloaded from the server each time the
 * fragment resumes. onResume clears dataList and courseMap and then calls loadData, which posts
 * the stored token and account. The reply is turned into a flat CourseEntity list for the adapter
 * and, through a second Gson parse of the same JSON, into StandardCourse lists kept in courseMap
 * under the keys "1", "2" and "6". modifyCourse then marks the right answers in those lists.
 * Tapping a row sends the whole courseMap, plus that row's type and its index within that type's
 * list, to CollectPracticeActivity.
 */
package com.valroria.yhbank.interface_flow.entrance;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.CourseEntity;
import com.valroria.yhbank.business_flow.QuestionOption;
import com.valroria.yhbank.business_flow.courses.AnswerOption;
import com.valroria.yhbank.business_flow.courses.CourseInfoJson;
import com.valroria.yhbank.business_flow.courses.CourseListEntity;
import com.valroria.yhbank.business_flow.courses.StandardCourse;
import com.valroria.yhbank.configs.AppConstants;
import com.valroria.yhbank.interface_flow.activity.CollectPracticeActivity;
import com.valroria.yhbank.interface_flow.controller.adapter.CollectCourseListAdapter;
import com.valroria.yhbank.interface_flow.view.ViewUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import talmetro.helpers.HXClient;
import talmetro.utils.androidUtils.PreferenceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectCourseFragment extends Fragment {
	private TextView noResTV;
	private LinearLayout res_Ll;

	private CollectCourseListAdapter listAdapter;
	private ListView couCol_dataLV;

	private String accessToken;
	private String account;

	private Dialog dialog;
	/**
	 * Flat list of every type's questions, in the same order as the adapter after the reversal in
	 * loadData; a row position indexes straight into it.
	 */
	private List<CourseEntity> dataList;
	/**
	 * Per-type course lists used by getPosition and passed whole to the practice screen; loadData
	 * always fills all three keys.
	 */
	private Map<String, List<StandardCourse>> courseMap;

	public CollectCourseFragment() {
	}

	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragView = inflater.inflate(R.layout.fragment_collect_course, null);
		init(fragView);
		return fragView;
	}

	public void init(View fragView) {
		noResTV = (TextView) fragView.findViewById(R.id.noResTV);
		res_Ll = (LinearLayout) fragView.findViewById(R.id.res_Ll);
		couCol_dataLV = (ListView) fragView.findViewById(R.id.couCol_dataLV);

		// Keeps the message panel hidden until a load result decides between the list and the
		// message.
		res_Ll.setVisibility(View.GONE);

		dataList = new ArrayList<>();
		courseMap = new HashMap<>();
		// The adapter is created once here; each successful load only adds data to it.
		listAdapter = new CollectCourseListAdapter(getActivity());
		couCol_dataLV.setAdapter(listAdapter);

		AdapterView.OnItemClickListener itemClickLis = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent(getActivity(), CollectPracticeActivity.class);
				Bundle bundle = new Bundle();
				// HashMap implements Serializable, so this cast holds at runtime.
				bundle.putSerializable("courseMap", (Serializable) courseMap);
				intent.putExtras(bundle);
				intent.putExtra("courseType", dataList.get(position).getCourseType());
				// Converts the flat row position into the index within this type's list, because
				// the practice screen opens the course from courseMap rather than from dataList.
				intent.putExtra("coursePosition", getPosition(dataList.get(position).getCourseType(), position));
				startActivity(intent);
			}
		};

		couCol_dataLV.setOnItemClickListener(itemClickLis);
	}

	private void loadData() {
		// Reads the token and account on every load, so each request uses the values currently
		// stored.
		accessToken = PreferenceUtil.readString(getActivity(), "USER_PREFS", "access_token");
		account = PreferenceUtil.readString(getActivity(), "USER_PREFS", "user_account");

		RequestParams params = new RequestParams();
		params.put("access_token", accessToken);
		params.put("loginname", account);
		// Kept in a field so that the response callbacks and onUiFailure can close it.
		dialog = ViewUtil.showDialog(getActivity(), R.layout.loading_dialog_layout,
				true, false, "努力加载中，请稍候...");
		HXClient.create("https://training.example/yhyhmobile");
		HXClient.post("/practicecollectlist", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if (statusCode == AppConstants.STATUS_OK) {
					try {
						// A state of 0 means success and 1 leads to the no-result message; any
						// other value leaves the views as they are and only closes the dialog.
						int state = Integer.parseInt(response.getString("state"));
						switch (state) {
							case 0:
								// Each entry holds one type and its questions under
								// "entityObject"; every question becomes a CourseEntity tagged
								// with that type and with collect flag "1".
								JSONArray courseJArr = response.getJSONArray("practicelist");
								for (int i = 0; i < courseJArr.length(); i++) {
									JSONObject couJo = courseJArr.getJSONObject(i);
									String courseType = couJo.getString("type");
									JSONArray enJArr = couJo.getJSONArray("entityObject");
									for (int j = 0; j < enJArr.length(); j++) {
										JSONObject questionJo = enJArr.getJSONObject(j);
										CourseEntity courseEntity = new CourseEntity();
										courseEntity.setCourseType(courseType);
										courseEntity.setCourseId(questionJo.getString("sid"));
										courseEntity.setCourseIndex(questionJo.getInt("snum"));
										courseEntity.setCourseTrunk(questionJo.getString("trunk"));
										courseEntity.setCourseColFlg("1");
										courseEntity.setCourseChapter(null);
										String[] trueAns = new String[questionJo.getJSONArray("trueAnswer").length()];
										for (int ts = 0; ts < questionJo.getJSONArray("trueAnswer").length(); ts++) {
											trueAns[ts] = questionJo.getJSONArray("trueAnswer").getString(ts);
										}
										courseEntity.setCourseTrueAns(trueAns);
										JSONArray jArr = questionJo.getJSONArray("questionOption");
										QuestionOption[] qoArr = new QuestionOption[jArr.length()];
										for (int qs = 0; qs < jArr.length(); qs++) {
											JSONObject optionJo = jArr.getJSONObject(qs);
											QuestionOption qo = new QuestionOption();
											qo.setOption(optionJo.getString("option"));
											qo.setOptionValue(optionJo.getString("optionValue"));
											qoArr[qs] = qo;
										}
										courseEntity.setCourseOpts(qoArr);

										dataList.add(courseEntity);
									}
								}

								// Parses the same JSON a second time into the StandardCourse model
								// that the practice screen uses; the field mapping comes from
								// CourseListEntity.
								Gson gson = new Gson();
								CourseListEntity entity = gson.fromJson(response.toString(), CourseListEntity.class);
								// Starts with empty lists so that a type missing from the response
								// still maps to an empty list and the loops in modifyCourse run
								// zero times; if a type appeared twice, the later entry would win.
								List<StandardCourse> courseList1 = new ArrayList<StandardCourse>();
								List<StandardCourse> courseList2 = new ArrayList<StandardCourse>();
								List<StandardCourse> courseList6 = new ArrayList<StandardCourse>();
								for (int i = 0; i < entity.getPracticelist().size(); i++) {
									if ("1".equals(entity.getPracticelist().get(i).getType())) {
										courseList1 = entity.getPracticelist().get(i).getCourses();
									} else if ("2".equals(entity.getPracticelist().get(i).getType())) {
										courseList2 = entity.getPracticelist().get(i).getCourses();
									} else if ("6".equals(entity.getPracticelist().get(i).getType())) {
										courseList6 = entity.getPracticelist().get(i).getCourses();
									}
								}

								// Reversing each per-type list and then the flat list keeps the
								// relative order within a type the same in both. For example, flat
								// A(1), B(1), C(2) becomes C, B, A, while type "1" becomes B, A.
								Collections.reverse(courseList1);
								Collections.reverse(courseList2);
								Collections.reverse(courseList6);
								courseMap.put("1", courseList1);
								courseMap.put("2", courseList2);
								courseMap.put("6", courseList6);
								// Has to run after the three lists are stored, because it reads
								// them back through courseMap.
								modifyCourse();
								Collections.reverse(dataList);
								onUiSuccess();
								break;
							case 1:
								onUiFailure(1);
								break;
							default:
								break;
						}
					} catch (JSONException e) {
						// A JSON that is missing fields or has the wrong type produces the error
						// message (type 2) instead of the no-result message.
						dialog.dismiss();
						e.printStackTrace();
						onUiFailure(2);
					}
				}
				// Closes the dialog after every success callback, including one with a status
				// other than OK.
				dialog.dismiss();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				// A failed request shows the error message (type 3).
				if (statusCode != AppConstants.STATUS_OK) {
					onUiFailure(3);
				}
			}
		});
	}

	/**
	 * An empty result is treated the same as having no collected items (type 0).
	 */
	public void onUiSuccess() {
		if (dataList.size() > 0) {
			dialog.dismiss();
			couCol_dataLV.setVisibility(View.VISIBLE);
			res_Ll.setVisibility(View.GONE);
			listAdapter.addData(dataList);
		} else {
			onUiFailure(0);
		}
	}

	/**
	 * Types 0 and 1 show the no-result text and types 2 and 3 the error text, both in place of the
	 * list; type 4 only shows a toast and leaves the views unchanged.
	 */
	public void onUiFailure(int errorType) {
		switch (errorType) {
			case 0:
			case 1:
				couCol_dataLV.setVisibility(View.GONE);
				res_Ll.setVisibility(View.VISIBLE);
				noResTV.setText(R.string.no_collect_result);
				break;
			case 2:
			case 3:
				couCol_dataLV.setVisibility(View.GONE);
				res_Ll.setVisibility(View.VISIBLE);
				noResTV.setText(R.string.error_collect_result);
				break;
			case 4:
				Toast.makeText(getActivity(), R.string.Dialog_deleteFailed, Toast.LENGTH_SHORT).show();
			default:
				break;
		}
		// The dialog exists only after loadData has run at least once.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Switches straight to the no-result state without any network request.
	 */
	public void onRecovery() {
		res_Ll.setVisibility(View.VISIBLE);
		couCol_dataLV.setVisibility(View.GONE);
		noResTV.setText(R.string.no_collect_result);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears both structures before reloading, so that resuming repeatedly does not add the
		// same entries to them again.
		dataList.clear();
		courseMap.clear();
		loadData();
	}

	// Indexes the options and marks the right ones: types "1" and "6" compare with the first
	// true answer, type "2" with all of them.
	private void modifyCourse() {
		// Each option's answerIndex becomes its position in the list, and each course gets collect
		// flag "1". Type "2" uses two passes: one to index and one to mark. For example, true
		// answers [A, C] with options A, B, C give right, wrong, right.
		int i, j;
		for (i = 0; i < courseMap.get("1").size(); i++) {
			for (j = 0; j < courseMap.get("1").get(i).getAnswerOptions().size(); j++) {
				courseMap.get("1").get(i).getAnswerOptions().get(j).setAnswerIndex(j);
				if (courseMap.get("1").get(i).getAnswerOptions().get(j).getOptionLetter().equals(
						courseMap.get("1").get(i).getTrueAnswers().get(0))) {
					courseMap.get("1").get(i).getAnswerOptions().get(j).setRightAnswer(true);
				} else {
					courseMap.get("1").get(i).getAnswerOptions().get(j).setRightAnswer(false);
				}
			}
			courseMap.get("1").get(i).setCourseCollectFlag("1");
		}
		for (i = 0; i < courseMap.get("2").size(); i++) {
			for (j = 0; j < courseMap.get("2").get(i).getAnswerOptions().size(); j++) {
				courseMap.get("2").get(i).getAnswerOptions().get(j).setAnswerIndex(j);
			}
			courseMap.get("2").get(i).setCourseCollectFlag("1");
		}

		List<StandardCourse> mlist = courseMap.get("2");

		if (mlist != null) {
			for (i = 0; i < mlist.size(); i++) {
				StandardCourse course = mlist.get(i);
				List<AnswerOption> options = course.getAnswerOptions();
				List<String> trueAnswers = course.getTrueAnswers();
				for (AnswerOption option : options) {
					option.setRightAnswer(trueAnswers.contains(option.getOptionLetter()));
				}
			}
		}
		for (i = 0; i < courseMap.get("6").size(); i++) {
			for (j = 0; j < courseMap.get("6").get(i).getAnswerOptions().size(); j++) {
				courseMap.get("6").get(i).getAnswerOptions().get(j).setAnswerIndex(j);
				if (courseMap.get("6").get(i).getAnswerOptions().get(j).getOptionLetter().equals(courseMap.get("6").get(i).getTrueAnswers().get(0))) {
					courseMap.get("6").get(i).getAnswerOptions().get(j).setRightAnswer(true);
				} else {
					courseMap.get("6").get(i).getAnswerOptions().get(j).setRightAnswer(false);
				}
			}
			courseMap.get("6").get(i).setCourseCollectFlag("1");
		}
	}

	/**
	 * Finds the tapped row's courseId in the list for its type and returns that index. If no match
	 * is found, or the type is not 1, 2 or 6, it returns the flat position unchanged. For example,
	 * with flat C, B, A, tapping row 1 (B, type "1") against type list B, A returns 0.
	 */
	private int getPosition(String type, int position) {
		int currentPos = position;
		switch (type) {
			case "1":
				for (int i = 0; i < courseMap.get("1").size(); i++) {
					if (courseMap.get("1").get(i).getCourseId().equals(dataList.get(position).getCourseId())) {
						currentPos = i;
						break;
					}
				}
				break;
			case "2":
				for (int i = 0; i < courseMap.get("2").size(); i++) {
					if (courseMap.get("2").get(i).getCourseId().equals(dataList.get(position).getCourseId())) {
						currentPos = i;
						break;
					}
				}
				break;
			case "6":
				for (int i = 0; i < courseMap.get("6").size(); i++) {
					if (courseMap.get("6").get(i).getCourseId().equals(dataList.get(position).getCourseId())) {
						currentPos = i;
						break;
					}
				}
				break;
			default:
				break;
		}
		return currentPos;
	}
}
