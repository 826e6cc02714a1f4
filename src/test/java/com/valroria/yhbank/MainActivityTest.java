/*
 * Robolectric tests of the main screen. Each test starts from the signed-in state that
 * ServerTestCase leaves, then opens MainActivity from the launcher's intent. The tests click
 * views, switch tabs and wait on the main looper until the test server's answers arrive. The
 * upgrade tests edit the server's version record before opening the screen, so the screen's
 * version check sees the edited values. Each test reads the resulting toasts, dialogs and started
 * intents.
 */
package com.valroria.yhbank;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valroria.yhbank.business_flow.UserEntity;
import com.valroria.yhbank.configs.AppConstants;
import com.valroria.yhbank.interface_flow.activity.CreditActivity;
import com.valroria.yhbank.interface_flow.activity.InstitutionActivity;
import com.valroria.yhbank.interface_flow.activity.LearningActivity;
import com.valroria.yhbank.interface_flow.activity.MessageActivity;
import com.valroria.yhbank.interface_flow.activity.MoreActivity;
import com.valroria.yhbank.interface_flow.activity.PracticeActivity;
import com.valroria.yhbank.interface_flow.entrance.HomeFragment;
import com.valroria.yhbank.interface_flow.http.HttpUtil;
import com.valroria.yhbank.interface_flow.widgets.materialdialog.DialogAction;
import com.valroria.yhbank.interface_flow.widgets.materialdialog.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import talmetro.utils.androidUtils.PfsUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ServerTestCase {

    /**
     * Runs the screen through create, start and resume using the launcher's intent, so each test
     * begins from what sign-in handed over.
     */
    private ActivityController<MainActivity> open() {
        return Robolectric.buildActivity(MainActivity.class, mainScreen).setup();
    }

    @Test
    public void theLauncherSignsInAndOpensTheMainScreenOnHome() throws Exception {
        // Sign-in must have stored the account and a non-empty token in USER_PREFS before the main
        // screen opens.
        assertEquals(MainActivity.class.getName(), mainScreen.getComponent().getClassName());
        assertEquals(ACCOUNT, PfsUtil.readString("USER_PREFS", "user_account"));
        assertTrue(PfsUtil.readString("USER_PREFS", "access_token").length() > 0);
        MainActivity main = open().get();
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        assertEquals("Home", tabs.getCurrentTabTag());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("Home") instanceof HomeFragment);

        // Switching tabs only queues a fragment transaction, so the looper is idled before any
        // view on the new tab is looked up.
        tabs.setCurrentTabByTag("Privacy");
        shadowOf(Looper.getMainLooper()).idle();
        // The Privacy tab is expected to show the seeded account's real name.
        assertEquals("王晓明", ((TextView) main.findViewById(R.id.person_id_TV)).getText().toString());
        tabs.setCurrentTabByTag("Recommend");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Recommend", tabs.getCurrentTabTag());
    }

    @Test
    public void theRedDotShowsUnreadBulletinsAndHidesOnceTheyAreRead() throws Exception {
        ActivityController<MainActivity> controller = open();
        final View dot = controller.get().findViewById(R.id.have_new_msg);
        // The dot shows only once the unread-bulletin reply arrives, so the test polls instead of
        // asserting at once.
        waitFor(() -> dot.getVisibility() == View.VISIBLE);

        controller.get().findViewById(R.id.image_email).performClick();
        Intent messages = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), messages.getComponent().getClassName());
        // The message screen should receive the three unread bulletins, and opening it should hide
        // the dot right away.
        assertEquals(3, ((List<?>) messages.getSerializableExtra("list")).size());
        assertEquals(View.GONE, dot.getVisibility());

        // Marks all three bulletins read on the server through the app's own HttpUtil.
        for (String code : new String[]{"55", "56", "57"}) {
            Map<String, String> read = new HashMap<String, String>();
            read.put("loginname", ACCOUNT);
            read.put("code", code);
            HttpUtil.postRequest("https://portal.example/mobile/bulletin", read);
        }
        // The dot is forced visible after the resume, so the wait below passes only if the fresh
        // unread check hides it again.
        controller.pause().resume();
        dot.setVisibility(View.VISIBLE);
        waitFor(() -> dot.getVisibility() == View.GONE);
    }

    @Test
    public void backOnceAsksForASecondPressWithinTwoSeconds() {
        MainActivity main = open().get();
        // A first back press should only show the toast and leave the activity running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Clearing the toasts ensures the next assertion sees only the second press's toast.
        ShadowToast.reset();
        // This advances the looper clock, not wall time, by the whole two-second window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // two seconds later a press asks again instead of leaving
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the class name of the activity the click started, or null when none started. Idling
     * first lets pending main-looper work finish before the click.
     */
    private String opens(MainActivity main, int button) {
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(button).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void eachHomeButtonOpensItsScreenAndNoneWithoutANetwork() throws Exception {
        MainActivity main = open().get();
        assertEquals(LearningActivity.class.getName(), opens(main, R.id.learning_tv));
        assertEquals(PracticeActivity.class.getName(), opens(main, R.id.practice_tv));
        assertEquals(InstitutionActivity.class.getName(), opens(main, R.id.question_tv));
        assertEquals(MoreActivity.class.getName(), opens(main, R.id.more_tv));
        // The sign button is clicked directly, because the user record passed to the credit screen
        // is checked too.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.sign_tv).performClick();
        Intent credit = shadowOf(main).getNextStartedActivity();
        assertEquals(CreditActivity.class.getName(), credit.getComponent().getClassName());
        assertEquals("王晓明", ((UserEntity) credit.getSerializableExtra("user")).getEntityObject().getUserRealName());
        // The history button starts nothing and shows a dialog with the not-yet-open notice
        // instead.
        assertNull(opens(main, R.id.hitory_tv));
        assertTrue(dialogText().contains("功能暂时未开放，敬请期待。"));

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, every button should start nothing and show the disconnected
        // toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int button : new int[]{R.id.learning_tv, R.id.practice_tv, R.id.question_tv, R.id.sign_tv, R.id.hitory_tv,
                R.id.more_tv}) {
            // Resetting before each button ties each toast assertion to that button's click alone.
            ShadowToast.reset();
            assertNull(opens(main, button));
            assertEquals("网络已断开", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The upgrade offer among the dialogs shown. */
    private static MaterialDialog offer() {
        // Picks the first shown dialog that is still showing and carries the upgrade title. It
        // returns null while none is up, which is what the waits poll on.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && shadowOf(dialog.getWindow().getDecorView()).innerText().contains("应用升级")) {
                return (MaterialDialog) dialog;
            }
        }
        return null;
    }

    private JsonObject version() {
        // Tests change this object before open(), and expect the version check to see those
        // changes.
        return server.getData().getAsJsonObject("version");
    }

    @Test
    public void aNewerVersionOffersTheUpgradeAndDownloadsIt() throws Exception {
        // The forced-upgrade test treats 1.2 as the installed version, so 1.3 counts as newer.
        version().addProperty("androidversion", "1.3");
        // Only the tests that download mark external storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        open();
        waitFor(() -> offer() != null);
        assertTrue(dialogText().contains("课程播放更流畅"));
        MaterialDialog offer = offer();
        assertEquals("下次再说", offer.getActionButton(DialogAction.NEGATIVE).getText().toString());

        // Accepting the offer should replace the offer with a downloading dialog.
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(dialogText().contains("下载中"));
        // the downloaded package is not signed as this app, so the app's signature check refuses it
        waitFor(() -> "很抱歉，升级失败.".equals(ShadowToast.getTextOfLatestToast()));
        // Installing fails, but the package file must still have been written with content.
        assertTrue(new File(AppConstants.APK_PKG_PATH).length() > 0);
    }

    @Test
    public void aForcedUpgradeCannotBePutOffAndAnEqualVersionShowsNothing() throws Exception {
        version().addProperty("androidversion", "1.3");
        version().addProperty("ismust_android", "1");
        open();
        waitFor(() -> offer() != null);
        MaterialDialog offer = offer();
        // With ismust_android set to 1, the put-off button is hidden and back cannot dismiss the
        // offer.
        assertEquals(View.GONE, offer.getActionButton(DialogAction.NEGATIVE).getVisibility());
        assertFalse(shadowOf(offer).isCancelable());

        // Clears the record of shown dialogs, so offer() cannot find the first offer again.
        ShadowDialog.reset();
        version().addProperty("androidversion", "1.2");
        open();
        // No dialog is expected here, so a fixed sleep plus an idle gives the version reply time
        // to arrive before checking that nothing appeared.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(offer());
    }

    @Test
    public void versionsAreComparedPartByPartAndAFailedDownloadSaysSo() throws Exception {
        // Comparing part by part gives 1.10 against 1.2 as 10 against 2, so 1.10 is newer. A plain
        // text compare would rank it below 1.2.
        version().addProperty("androidversion", "1.10");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        open();
        waitFor(() -> offer() != null);
        // Stopping the server after the offer shows makes the download request fail.
        server.stop();
        offer().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "很抱歉，升级失败.".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, the downloading dialog must be gone as well as the toast shown.
        assertFalse(dialogText().contains("下载中"));
    }
}
