/*
 * Shows a list of recommended video courses and opens the detail screen for the one tapped. Each
 * onResume posts the stored login name and access token to the course endpoint, parses the JSON
 * reply with Gson into a VideoList and, when its state is 0, replaces recommendList and sets a
 * fresh adapter on the ListView. The adapter and the click handler both read that shared
 * recommendList field by position. A loading dialog opens as each request starts and is closed on
 * success, failure, cancel or the fifth retry.
 */
package com.valroria.yhbank.interface_flow.entrance;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.VideoClip;
import com.valroria.yhbank.business_flow.VideoList;
import com.valroria.yhbank.configs.AppConstants;
import com.valroria.yhbank.interface_flow.activity.VideoInfoActivity;
import com.valroria.yhbank.interface_flow.view.ViewUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import talmetro.helpers.HXClient;
import talmetro.utils.androidUtils.CompUtils;
import talmetro.utils.androidUtils.PfsUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class RecommendFragment extends Fragment implements AdapterView.OnItemClickListener{
    @Bind(R.id.recommend_lv)
    ListView recommendLv;

    /**
     * Relative path the request is posted to, resolved against the base address set in initData;
     * METHOD_NAME is sent as the methodname parameter.
     */
    private static final String url = "/mobilecourse";
    private View view;
    private static final String METHOD_NAME = "recommendcourse";
    /**
     * Last course list from a reply with state 0, null until the first such reply;
     * RecommendAdapter and onItemClick both index into it.
     */
    private ArrayList<VideoClip> recommendList;

    private static final int LAYOUT_ROOT= R.layout.recommend_fragment;
    private static final int LAYOUT_RES=R.layout.sublayout_clip_list;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout params are not resolved against
        // container; the framework attaches the returned view itself.
        view = inflater.inflate(LAYOUT_ROOT, null);
        // Binding fills recommendLv, so it has to run before the listener is set or recommendLv
        // would still be null.
        ButterKnife.bind(this, view);
        recommendLv.setOnItemClickListener(this);
        return view;
    }

    /**
     * Reads the token and account saved in USER_PREFS and posts them with the method name and
     * client version; the handler below turns the reply into the list shown.
     */
    private void initData(String url) {
        String token = PfsUtil.readString("USER_PREFS", "read_token");//获取保存的字符串参数（获取token）
        String name = PfsUtil.readString("USER_PREFS", "user_account");//获取保存字符串参数(获取username)
        RequestParams params = new RequestParams();
        params.put("loginname", name);
        params.put("methodname", METHOD_NAME);
        params.put("access_token", token);
        params.put("mobile_version", "V1");

        HXClient.create("https://api.example/yhyhmobile");
        HXClient.post(url, params, new JsonHttpResponseHandler() {
            Gson gson = null;

            // Field initialiser, so the loading dialog is shown while the handler object is built,
            // before post sends anything; every exit path below dismisses it.
            Dialog dialog = ViewUtil.showDialog(getActivity(), R.layout.loading_dialog_layout, true, false);

            @Override
            public void onStart() {
                // onStart runs before any response callback, so gson is set by the time onSuccess
                // parses.
                gson = new Gson();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    VideoList list = gson.fromJson(response.toString(), VideoList.class);
                    // Only state 0 counts as a good reply; any other state leaves the current list
                    // and adapter as they are and just closes the dialog.
                    int state = list.getState();
                    if (state == 0) {
                        recommendList = (ArrayList<VideoClip>) list.getCourseinfolist();
                        // An empty reply keeps whatever adapter was set by an earlier load, which
                        // then shows the empty list.
                        if (recommendList.size() > 0) {
                            // A new adapter for each non-empty reply; it reads recommendList
                            // directly, so it shows the list just assigned.
                            recommendLv.setAdapter(new RecommendAdapter());

                        } else if (recommendLv.getAdapter() != null) {
                            ((BaseAdapter) recommendLv.getAdapter()).notifyDataSetChanged();
                        }
                    }

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    // Any exception from parsing or from updating the list is printed and the
                    // dialog is still closed, leaving the previous list on screen.
                    e.printStackTrace();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // Only the fifth retry closes the dialog; earlier retries leave it showing while
                // the client tries again.
                if (retryNo == 5) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onCancel() {
                super.onCancel();
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The no-resource toast appears only when no list has been loaded yet or the last
                // one was empty; a cancel with data on screen stays silent.
                if ((recommendList == null) || (recommendList.size() == 0)) {
                    Toast.makeText(getActivity(), R.string.no_resouse, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including coming back from the detail screen, so each return
        // shows the loading dialog again.
        initData(url);
    }


    /**
     * Holds the three views of one row so a recycled row does not look them up again; ButterKnife
     * fills them through its binder class.
     */
    static class ViewHolder {
        @Bind(R.id.clipList_imageIV)
        ImageView recIv;
        @Bind(R.id.clipList_titleTV)
        TextView recTv;
        @Bind(R.id.clipList_sumTV)
        TextView recContentTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 推荐视频的adapter
     */
    private class RecommendAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return recommendList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the clip; code that needs the clip indexes
            // recommendList, as onItemClick does.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            final ViewHolder holder;
            // A row is inflated only when the ListView has none to recycle; the holder kept in the
            // tag lets a recycled row reuse its looked-up views.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), LAYOUT_RES, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String videoImage;
            String coursename;
            String summary;

            videoImage = recommendList.get(position).getClipImage();
            coursename = recommendList.get(position).getClipName();
            summary = recommendList.get(position).getClipSummary();

            // Picasso loads the image asynchronously, shows the same local image while loading and
            // on failure, and a new request for the same ImageView replaces any earlier one, so a
            // recycled row does not keep a stale image.
            Picasso
                    .with(getActivity())
                    .load(videoImage)
                    .placeholder(R.mipmap.temp_clip_image)
                    .error(R.mipmap.temp_clip_image)
                    .into(holder.recIv);
            holder.recTv.setText(coursename);
            holder.recContentTv.setText(summary);

            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The tapped clip goes in as a Serializable under cou_List, with FROM_REC as the where
        // value.
        bundle.putSerializable("cou_List", recommendList.get(position));
        bundle.putInt("where", AppConstants.FROM_REC);
        CompUtils.jumpTo(getActivity(), VideoInfoActivity.class, "rec",bundle);
    }
}
