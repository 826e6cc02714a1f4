package com.valroria.yhbank;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.valroria.yhbank.interface_flow.widgets.materialdialog.DialogAction;
import com.valroria.yhbank.interface_flow.widgets.materialdialog.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import signin.SignInActivity;
import stubserver.TrainingServer;
import talmetro.helpers.HXClient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in on a free port, points the app at it and signs the seeded account in through the
 * launcher, the sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
    protected static final String ACCOUNT = SignInActivity.ACCOUNT;
    protected TrainingServer server;
    /** How the launcher, once it has signed the seeded account in, starts the main screen. */
    protected Intent mainScreen;

    @Before
    public void startServerAndSignIn() throws Exception {
        server = new TrainingServer(0);
        System.setProperty(HXClient.SERVER_PROPERTY, server.getUrl());
        final SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        mainScreen = shadowOf(signIn).getNextStartedActivity();
    }

    @After
    public void stopServer() {
        // lets ButterKnife's click debouncing reset before the next test
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty(HXClient.SERVER_PROPERTY);
    }

    /** The signed-in account's record in the server stand-in's data. */
    protected JsonObject account() {
        return server.getData().getAsJsonArray("accounts").get(0).getAsJsonObject();
    }

    /** The text of the latest toast, also of one that ViewUtil.createToast built around its own view. */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() instanceof ViewGroup) {
            return ((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts the dialogs on screen show. */
    protected static String dialogText() {
        StringBuilder text = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                text.append(shadowOf(dialog.getWindow().getDecorView()).innerText()).append('\n');
            }
        }
        return text.toString();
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
