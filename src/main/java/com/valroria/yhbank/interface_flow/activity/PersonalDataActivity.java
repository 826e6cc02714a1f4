/*
 * Displays a user's profile from a serialized UserEntity handed over in the launching intent: the
 * avatar through Picasso, plus id, real name and gender as text. Only the avatar image is loaded
 * from its address; the text comes straight from the entity.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.UserEntity;
import com.squareup.picasso.Picasso;

import talmetro.comps.StandActivity;

public class PersonalDataActivity extends StandActivity {
    @LayoutRes
    private static final int LAY_RES = R.layout.activity_personal_data;
    @Bind(R.id.fragment_privacy_head)
    ImageView personHead;
    @Bind(R.id.person_id_TV)
    TextView personId;
    @Bind(R.id.person_gender_TV)
    TextView personGender;
    @Bind(R.id.person_realname_TV)
    TextView personRealName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStandValues(LAY_RES).goStand(false);
        setNoIconBar(R.layout.actionbar_notitle, "我的资料");

        initData();
    }

    private void initData() {
        // Expects a bundle extra named "personalDeatil" holding the entity under "user"; if either
        // is absent, the following lines fail.
        Bundle bundle = getIntent().getBundleExtra("personalDeatil");
        UserEntity user = (UserEntity) bundle.getSerializable("user");
        // The same drawable serves as the placeholder while loading and as the fallback when the
        // header address fails to load.
        Picasso.with(getApplicationContext())
                .load(user.getEntityObject().getUserHeader())
                .placeholder(R.mipmap.dlyh_main_mine_05)
                .error(R.mipmap.dlyh_main_mine_05).into(personHead);
        personId.setText(user.getEntityObject().getUserId());
        personRealName.setText(user.getEntityObject().getUserRealName());
        personGender.setText(user.getEntityObject().getUserGender());
    }
}
