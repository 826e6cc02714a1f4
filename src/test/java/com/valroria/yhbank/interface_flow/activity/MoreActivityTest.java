/*
 * Walks the entries of the More list and checks that each tap starts its screen, in order. It then
 * opens the help and contact screens from the captured intents and flips the Wi-Fi-only switch.
 * The switch state is read back through PfsUtil from SharedPrefs.APP_PREFS, so what is checked is
 * the saved value, not just the view.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.valroria.yhbank.R;
import com.valroria.yhbank.ServerTestCase;
import com.valroria.yhbank.configs.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import talmetro.utils.androidUtils.PfsUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoreActivityTest extends ServerTestCase {

    @Test
    public void entriesOpenTheirScreensAndWifiSwitchIsSaved() throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        ListView entries = (ListView) more.findViewById(R.id.more_LV);
        // The list order is fixed: position i must start screens[i]. Adding or moving an entry
        // shifts every later position and this array with it.
        Class<?>[] screens = {SignActivity.class, SurveyActivity.class, FeedBackActivity.class, HelpActivity.class,
                ConnActivity.class};
        Intent[] opened = new Intent[screens.length];
        for (int i = 0; i < screens.length; i++) {
            entries.performItemClick(null, i, i);
            opened[i] = shadowOf(more).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened[i].getComponent().getClassName());
        }

        // opened[3] and opened[4] are the help and contact intents captured in the loop. The help
        // screen loads a bundled asset page into its WebView.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, opened[3]).setup().get();
        assertEquals("file:///android_asset/helpcenter.html",
                shadowOf((WebView) help.findViewById(R.id.help_WV)).getLastLoadedUrl());
        ConnActivity conn = Robolectric.buildActivity(ConnActivity.class, opened[4]).setup().get();
        assertEquals("联系我们", ((TextView) conn.getSupportActionBar().getCustomView()
                .findViewById(R.id.action_bar_TV)).getText().toString());

        Switch wifiOnly = (Switch) more.findViewById(R.id.more_wifi_Sw);
        // The switch starts off in a fresh run. One click turns it on and must store
        // PLAY_ONLY_WIFI as true.
        assertTrue(!wifiOnly.isChecked());
        wifiOnly.performClick();
        assertTrue(PfsUtil.readBoolean(SharedPrefs.APP_PREFS, SharedPrefs.PLAY_ONLY_WIFI));
    }
}
