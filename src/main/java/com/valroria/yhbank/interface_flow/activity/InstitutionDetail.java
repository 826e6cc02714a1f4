/*
 * Shows one institution message passed from InstitutionActivity: the title, the formatted date and
 * the id arrive as intent extras, and 'introduction' is rendered as HTML. onCreate sets the layout
 * and a title-only action bar before initData fills the bound views. On back, the message id is
 * returned as 'code' with RESULT_OK.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.widget.TextView;

import butterknife.Bind;

import com.valroria.yhbank.R;
import com.valroria.yhbank.interface_flow.widgets.htmltextview.HtmlTextView;

import talmetro.comps.StandActivity;

public class InstitutionDetail extends StandActivity {

    @Bind(R.id.institutione_title_IN)
    TextView messageTitle;
    @Bind(R.id.institutione_time_IN)
    TextView messageTime;
    @Bind(R.id.institutione_content_IN)
    HtmlTextView messageContent;

    @LayoutRes
    private static final int LAY_RES = R.layout.activity_institutionedetail;

    private Bundle bundle;
    private String messageCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStandValues(LAY_RES).goStand(false);
        setNoIconBar(R.layout.actionbar_notitle, "制度详细");
        initData();
    }

    /*
    * 处理系统自带返回键，返回数据
    * */
    @Override
    public void onBackPressed(){
        Intent intent = new Intent() ;
        intent.putExtra("code", messageCode);
        setResult(RESULT_OK, intent);
        InstitutionDetail.this.finish();
        super.onBackPressed();
    }


    private void initData(){
        // getExtras() must be non-null, since every field below reads from it.
        bundle = getIntent().getExtras();
        messageTitle.setText(bundle.getString("title"));
        messageTime.setText(bundle.getString("date"));
        messageCode = (String) bundle.get("id");
        messageContent.setHtmlFromString(bundle.getString("introduction"),false);
    }

}
