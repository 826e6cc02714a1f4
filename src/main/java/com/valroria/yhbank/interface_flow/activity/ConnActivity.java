/*
 * Screen that shows the activity_connection layout through the StandActivity setup, with a
 * title-only action bar using the connection title string.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;

import com.valroria.yhbank.R;

import talmetro.comps.StandActivity;

public class ConnActivity extends StandActivity {
    @LayoutRes
    private static final int LAY_RES = R.layout.activity_connection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStandValues(LAY_RES).goStand(false);
        setNoIconBar(R.layout.actionbar_notitle, R.string.actionBar_conn);
    }
}
