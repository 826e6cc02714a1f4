/*
 * Lists the video clips the user has collected, which are stored in a local database table. It
 * supports tapping a clip to open it and long-pressing to remove it. onResume reads the stored
 * account and starts AccessDbTask, which queries that account's rows off the main thread. A
 * non-empty result goes to onUiSuccess, which reverses it into copyList and binds a new
 * ClipListAdapter; a query with no rows cancels the task, and onCancelled then shows the message
 * panel. copyList is shared by the click handlers: a delete removes the row from both the table
 * and the list.
 */
package com.valroria.yhbank.interface_flow.entrance;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.VideoClip;
import com.valroria.yhbank.configs.DlbApplication;
import com.valroria.yhbank.interface_flow.activity.VideoInfoActivity;
import com.valroria.yhbank.interface_flow.controller.adapter.ClipListAdapter;
import com.valroria.yhbank.interface_flow.view.ViewUtil;
import com.valroria.yhbank.interface_flow.widgets.materialdialog.MaterialDialog;

import talmetro.utils.androidUtils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectVideoFragment extends Fragment {
	private ClipListAdapter listAdapter;
	private ListView videoCol_swipeLV;
	private TextView noResTV;
	private LinearLayout res_Ll;
	/**
	 * Reversed copy of the query result that backs the adapter; list positions from the click
	 * handlers index into it.
	 */
	private List<VideoClip> copyList;

	public CollectVideoFragment() {
	}

	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragView = inflater.inflate(R.layout.fragment_collect_video, null);
		initViews(fragView);
		return fragView;
	}

	private void initViews(View fragView) {
		noResTV = (TextView) fragView.findViewById(R.id.noResTV);
		videoCol_swipeLV = (ListView) fragView.findViewById(R.id.videoCol_swipeLV);
		res_Ll = (LinearLayout) fragView.findViewById(R.id.res_Ll);

		// Hidden at first; onUiFailure and onRecovery make it visible.
		noResTV.setVisibility(View.GONE);

		AdapterView.OnItemLongClickListener longLis = new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				new MaterialDialog.Builder(getActivity())
						.content(R.string.Dialog_cancelCollect)
						.positiveText(R.string.Dialog_ok)
						.negativeText(R.string.Dialog_cancel)
						.callback(new MaterialDialog.ButtonCallback() {
							@Override
							public void onPositive(MaterialDialog dialog) {
								// Deletes the row by clipId and removes it from copyList only if
								// the delete succeeded, so the list stays in step with the table.
								String clipId = copyList.get(position).getClipId();
								boolean isDel = DlbApplication.dbHelper.delete("tbl_video_collect_120",
										"clipId = ?", new String[] {clipId});
								if (isDel) {
									copyList.remove(position);
									listAdapter.notifyDataSetInvalidated();
									listAdapter.notifyDataSetChanged();
									dialog.setContent(getResources().getString(R.string.Dialog_deleteSuccess));
									// Removing the last clip switches the screen to the no-result
									// message.
									if (copyList.size() == 0) {
										onUiFailure(2);
									}
								} else {
									dialog.setContent(getResources().getString(R.string.Dialog_deleteFailed));
								}
								dialog.dismiss();
							}

							@Override
							public void onNegative(MaterialDialog dialog) {
								dialog.dismiss();
							}
						}).show();

				// Returning true consumes the long press, so the normal click does not also fire.
				return true;
			}
		};

		AdapterView.OnItemClickListener itemLis = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				if (copyList.size() > 0) {
					VideoClip videoClip = copyList.get(position);
					// Both branches send the same extras: the clip under "cou_List" and "where"
					// set to 1, wrapped in a bundle under "rec".
					if (videoClip.getType() == 1) {
						Intent intent = new Intent(getActivity(), VideoInfoActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("cou_List", videoClip);
						bundle.putInt("where", 1);
						intent.putExtra("rec", bundle);
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(), VideoInfoActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("cou_List", videoClip);
						bundle.putInt("where", 1);
						intent.putExtra("rec", bundle);
						startActivity(intent);
					}
				}
			}
		};

		videoCol_swipeLV.setOnItemClickListener(itemLis);
		videoCol_swipeLV.setOnItemLongClickListener(longLis);
	}

	public void onUiSuccess() {

	}

	/**
	 * Copies in reverse order, so [a, b, c] becomes [c, b, a], and replaces the previous adapter
	 * on every load.
	 */
	void onUiSuccess(List<VideoClip> list) {
		copyList = new ArrayList<VideoClip>();
		for (int i = list.size() - 1; i > -1; i--) {
			copyList.add(list.get(i));
		}
		listAdapter = new ClipListAdapter(getParent(), copyList);
		videoCol_swipeLV.setAdapter(listAdapter);
		videoCol_swipeLV.setVisibility(View.VISIBLE);
		res_Ll.setVisibility(View.GONE);
	}
	
	private FragmentActivity getParent() {
		return getActivity();
	}

	/**
	 * Always shows the panel and hides the list; the text is set only for types 1 and 2, and any
	 * other type keeps whatever text was there before.
	 */
	public void onUiFailure(int errorType) {
		res_Ll.setVisibility(View.VISIBLE);
		noResTV.setVisibility(View.VISIBLE);
		videoCol_swipeLV.setVisibility(View.GONE);
		switch (errorType) {
			case 1:
			case 2:
				noResTV.setText(R.string.no_collect_result);
				break;
			default:
				break;
		}
	}

	public void onRecovery() {
		noResTV.setVisibility(View.VISIBLE);
		videoCol_swipeLV.setVisibility(View.GONE);
	}

	@Override
	public void onActivityCreated(Bundle outState) {
		super.onActivityCreated(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		String account = PreferenceUtil.readString(getActivity(), "USER_PREFS", "user_account");
		// A new task is created on each resume because an AsyncTask instance can be executed only
		// once.
		new AccessDbTask().execute(account);
	}

	private class AccessDbTask extends AsyncTask<String, Void, List<VideoClip>> {
		/**
		 * Chooses the message that onCancelled shows; it stays 0 unless a path sets it.
		 */
		private int errorType;
		private Dialog dialog;
		private List<VideoClip> list;

		@Override
		protected void onPreExecute() {
			dialog = ViewUtil.showDialog(getActivity(), R.layout.loading_dialog_layout,
					true, false, "努力加载中，请稍候...");
		}

		@Override
		protected List<VideoClip> doInBackground(String... params) {
			// Rows are filtered by account, and the column order here is what the index-based
			// reads below (0 to 11) depend on.
			String where = "userAccount = ?";
			String account = params[0];
			Cursor cursor = null;

			cursor = DlbApplication.dbHelper
					.findInfo("tbl_video_collect_120", new String[] { "clipId",
							"clipCode", "clipName", "clipImage", "clipSortCode",
							"clipSortName", "clipTime", "clipSummary",
							"clipCoin", "clipClicks", "type", "h5url" }, where,
							new String[] { account }, false);
			if (cursor != null && cursor.moveToFirst()) {
				list = new ArrayList<VideoClip>();
				do {
					VideoClip entity = new VideoClip();
					entity.setClipId(cursor.getString(0));
					entity.setClipCode(cursor.getString(1));
					entity.setClipName(cursor.getString(2));
					entity.setClipImage(cursor.getString(3));
					entity.setClipSortCode(cursor.getString(4));
					entity.setClipSortName(cursor.getString(5));
					entity.setClipTime(cursor.getString(6));
					entity.setClipSummary(cursor.getString(7));
					entity.setClipCoin(cursor.getString(8));
					entity.setClipClicks(cursor.getString(9));
					entity.setType(cursor.getInt(10));
					entity.setH5url(cursor.getString(11));
					list.add(entity);
				} while (cursor.moveToNext());
			} else {
				// With no rows, list stays null and the task is cancelled, so the framework calls
				// onCancelled instead of onPostExecute.
				errorType = 1;
				cancel(true);
			}
			// Closes the cursor on both the found and the not-found paths.
			if (cursor != null) {
				cursor.close();
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<VideoClip> list) {
			dialog.dismiss();
			if (list != null && list.size() > 0) {
				onUiSuccess(list);
			} else {
				errorType = 2;
				cancel(true);
			}
		}

		@Override
		protected void onCancelled() {
			// Checks that the dialog exists and is still showing before dismissing it.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// On the empty-query path errorType is 1, so the no-result text is shown.
			onUiFailure(errorType);
		}
	}
}
