/*
 * Shows a points ranking list. onCreate sets the title bar and layout, finds the list view,
 * attaches an empty RankListAdapter and then requests the ranking with the stored access token. On
 * success the JSON is parsed into Ranking and its person list is added to the adapter. On failure
 * nothing is added, so the list stays empty.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.Ranking;
import com.valroria.yhbank.interface_flow.controller.adapter.RankListAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import talmetro.comps.StandActivity;
import talmetro.helpers.HXClient;
import talmetro.utils.androidUtils.PreferenceUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class RankListActivity extends StandActivity {

    private ListView rank_Lv;
    private RankListAdapter adapter;
    private List<Ranking.PersonlistEntity> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNoIconBar(R.layout.actionbar_notitle,R.string.String_rank_list);
        // The layout must be set before initView, which looks up rank_Lv in it.
        setContentView(R.layout.activity_rank_list);
        initView();
        initData();
    }

    private void initView() {
         rank_Lv = (ListView)findViewById(R.id.rank_Lv);
    }

    private void initData() {
        // The adapter is attached before the request, so rows appear once addData is called from
        // the response.
        adapter = new RankListAdapter(this);
        rank_Lv.setAdapter(adapter);


        getRanking();
    }

    private void getRanking(){

        String access_token = PreferenceUtil.readString( this , "USER_PREFS" , "access_token" );

        RequestParams params = new RequestParams();
        // Only the access token is sent with this request.
        params.put("access_token",access_token);

        // The full address is passed directly here, instead of a base address set with create as
        // on the practice screen.
        HXClient.directPost("https://training.example/yhyhmobile/mobileintegralranking" , params , new JsonHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Gson gson = new Gson();
                Ranking ranking = gson.fromJson(response.toString(),Ranking.class);
                // Kept in the field as well as handed to the adapter.
                list = ranking.getPersonlist();
                adapter.addData(list);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }


        });
    }
}
