package com.valroria.yhbank;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valroria.yhbank.interface_flow.http.HttpUtil;
import com.valroria.yhbank.interface_flow.privacy.MD5Util;
import com.valroria.yhbank.interface_flow.widgets.materialdialog.DialogAction;
import com.valroria.yhbank.interface_flow.widgets.materialdialog.MaterialDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.TrainingServer;
import talmetro.helpers.HXClient;
import talmetro.utils.androidUtils.PfsUtil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in on a free port, points the app at it and signs the seeded account in the way the
 * sign-in screen does: its account, password and both tokens in USER_PREFS.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
    protected static final String ACCOUNT = "yh001";
    protected TrainingServer server;

    @Before
    public void startServerAndSignIn() throws Exception {
        server = new TrainingServer(0);
        System.setProperty(HXClient.SERVER_PROPERTY, server.getUrl());
        Map<String, String> login = new HashMap<String, String>();
        login.put("loginname", ACCOUNT);
        login.put("password", MD5Util.getMD5String("123456"));
        JSONObject user = new JSONObject(HttpUtil.postRequest("http://portal.example/yhyhmobile/loginDlb", login));
        JSONObject token = new JSONObject(HttpUtil.postRequest("http://portal.example/yhyhmobile/getAccessTokenDlb", login));
        PfsUtil.savePfs("USER_PREFS", "user_account", ACCOUNT);
        PfsUtil.savePfs("USER_PREFS", "user_password", "123456");
        PfsUtil.savePfs("USER_PREFS", "read_token", user.getJSONObject("entityObject").getString("readToken"));
        PfsUtil.savePfs("USER_PREFS", "access_token", token.getJSONObject("entityObject").getString("access_token"));
    }

    @After
    public void stopServer() {
        // lets ButterKnife's click debouncing reset before the next test
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty(HXClient.SERVER_PROPERTY);
    }

    /** The text of the latest toast, also of one that ViewUtil.createToast built around its own view. */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() instanceof ViewGroup) {
            return ((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts the latest dialog shows. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : shadowOf(dialog.getWindow().getDecorView()).innerText();
    }

    /** Taps the positive button of the dialog on top. */
    protected static void confirmDialog() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** The pager's page whose number view (indexId) reads label. */
    protected static View pageOf(ViewPager pager, int indexId, String label) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView index = (TextView) pager.getChildAt(i).findViewById(indexId);
            if (index != null && index.getText().toString().equals(label)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + label);
    }

    /** Runs the main looper until the condition holds: the app's requests answer on it. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
