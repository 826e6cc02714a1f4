/*
 * Submits feedback text through the action bar and checks the outcome in two places: the test
 * server's stored feedback array and the toast shown. The sender comes from shared preferences.
 * Clearing USER_PREFS gives the refused case, and stopping the server gives the failed-request
 * case.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.valroria.yhbank.R;
import com.valroria.yhbank.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import talmetro.utils.androidUtils.PfsUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class FeedBackActivityTest extends ServerTestCase {

    /**
     * The send control is ab_moreFuncView in the action bar's custom view, so the text must be set
     * before the click.
     */
    private void submit(FeedBackActivity activity, String message) {
        ((EditText) activity.findViewById(R.id.feedback_msgET)).setText(message);
        activity.getSupportActionBar().getCustomView().findViewById(R.id.ab_moreFuncView).performClick();
    }

    @Test
    public void theServerKeepsTheTextAndASignedOutUserIsRefused() throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        submit(activity, "希望增加更多案例课程");
        waitFor(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps each accepted entry with loginname and feedbackinfo. Entry 0 is the one
        // just sent, under the test ACCOUNT.
        JsonObject kept = server.getData().getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals(ACCOUNT, kept.get("loginname").getAsString());
        assertEquals("希望增加更多案例课程", kept.get("feedbackinfo").getAsString());

        // Clearing USER_PREFS drops the signed-in account, so the second submission carries no
        // login. The server array must stay at one entry.
        PfsUtil.clearPfs("USER_PREFS");
        FeedBackActivity signedOut = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        submit(signedOut, "再提一条");
        waitFor(() -> "反馈失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.getData().getAsJsonArray("feedback").size());
    }

    @Test
    public void aFailedRequestIsReportedAndTheProgressCloses() throws Exception {
        server.stop();
        submit(Robolectric.buildActivity(FeedBackActivity.class).setup().get(), "希望增加更多案例课程");
        waitFor(() -> "反馈失败".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the progress shown during the request. It must be dismissed on
        // failure as well as on success.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
