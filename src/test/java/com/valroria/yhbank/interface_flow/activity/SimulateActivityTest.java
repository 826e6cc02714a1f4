/*
 * Drives the mock-exam screen against the test server. Each test opens SimulateActivity with an
 * examID extra and waits for the pager's adapter before touching any page. It answers questions on
 * pages found by their index text. It then follows the submit button into the score screen and the
 * review screen by building each one from the intent the previous screen started. Question types
 * are changed through the action bar's type popup, which rebuilds the pages, so page views have to
 * be looked up again after a switch. Paper and submission data are read from, and sometimes
 * altered in, the server's shared JSON data.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valroria.yhbank.R;
import com.valroria.yhbank.ServerTestCase;
import com.valroria.yhbank.interface_flow.views.CustomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SimulateActivityTest extends ServerTestCase {

    /**
     * Reads the text of a TextView under any root view, so it serves both a score screen's decor
     * view and a single pager page.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Opens the type popup from the action bar's types_RL and then clicks the given item in the
     * latest popup window; the item view only exists once the popup's content view has been shown.
     */
    private void switchType(SimulateActivity activity, int item) {
        activity.getSupportActionBar().getCustomView().findViewById(R.id.types_RL).performClick();
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    @Test
    public void aMixedPaperIsScoredOnTheScorePageAndByTheServerAndReviewed() throws Exception {
        // as the practice hub opens the chapter's mock exam
        final SimulateActivity exam = Robolectric.buildActivity(SimulateActivity.class,
                new Intent().putExtra("examID", "E01")).setup().get();
        final ViewPager pager = (ViewPager) exam.findViewById(R.id.simulate_viewPager);
        // The pager's adapter is set only once the paper has arrived, so no question page can be
        // found before this wait.
        waitFor(() -> pager.getAdapter() != null);

        ((RadioGroup) pageOf(pager, R.id.doPra_indexTV, "1.").findViewById(R.id.doPra_radioGp)).check(2); // right
        ((RadioGroup) pageOf(pager, R.id.doPra_indexTV, "2.").findViewById(R.id.doPra_radioGp)).check(0); // wrong
        switchType(exam, R.id.duoxuan);
        LinearLayout boxes = (LinearLayout) pageOf(pager, R.id.doMulti_indexTV, "1.").findViewById(R.id.doMulti_cbLL);
        // Indices 3, 1 and 0 are options D, B and A, clicked out of order, so the answer must not
        // depend on click order; index 2 (C) is left unticked.
        for (int option : new int[]{3, 1, 0}) { // right: A, B and D, picked in another order
            boxes.getChildAt(option).performClick();
        }
        switchType(exam, R.id.panduan);
        ((RadioGroup) pageOf(pager, R.id.doJudge_indexTV, "1.").findViewById(R.id.doJudge_radioGp)).check(R.id.doJudge_falseRB);
        // back to the multiple choice: the picks show again
        switchType(exam, R.id.duoxuan);
        // The two type switches rebuilt the pages, so the earlier boxes reference is stale and the
        // checkbox row is looked up again.
        boxes = (LinearLayout) pageOf(pager, R.id.doMulti_indexTV, "1.").findViewById(R.id.doMulti_cbLL);
        // D (index 3) shows the checked image while C (index 2) keeps the plain selector, which
        // shows the picks were kept across both switches.
        assertEquals(R.mipmap.checked_checkbox, shadowOf(((CheckBox) boxes.getChildAt(3)).getButtonDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.checkbox_selector, shadowOf(((CheckBox) boxes.getChildAt(2)).getButtonDrawable()).getCreatedFromResId());

        exam.findViewById(R.id.simulate_commitBtn).performClick();
        // Submitting starts the score screen instead of showing it in place, so its intent is
        // taken from the shadow and the activity is built from that intent.
        Intent scoreIntent = shadowOf(exam).getNextStartedActivity();
        PracticeNumActivity score = Robolectric.buildActivity(PracticeNumActivity.class, scoreIntent).setup().get();
        // Four questions, with only the second single choice wrong, give the score 8.0 shown here,
        // and the same value must reach the server.
        assertEquals("试卷得分：8.0", text(score.getWindow().getDecorView(), R.id.practice_points_num));
        assertEquals("答错题数：1", text(score.getWindow().getDecorView(), R.id.practice_wrong_num));
        assertEquals("共4道题", text(score.getWindow().getDecorView(), R.id.practice_counts_num));
        // The upload lands after the score screen starts, so the test waits for exactly one
        // submission before reading its score and login name.
        waitFor(() -> server.getData().getAsJsonArray("submissions").size() == 1);
        JsonObject submission = server.getData().getAsJsonArray("submissions").get(0).getAsJsonObject();
        assertEquals(8.0, submission.get("score").getAsDouble(), 0);
        assertEquals(ACCOUNT, submission.get("loginName").getAsString());

        // The search button on the score screen opens the review screen, again built from the
        // started intent.
        score.findViewById(R.id.practice_seacher_num).performClick();
        ResultActivity review = Robolectric.buildActivity(ResultActivity.class,
                shadowOf(score).getNextStartedActivity()).setup().get();
        ViewPager reviewPager = (ViewPager) review.findViewById(R.id.result_viewPager);
        assertEquals("正确答案是：B", text(pageOf(reviewPager, R.id.doPra_indexTV, "2."), R.id.result_single_TV));
        // The multiple-choice tab is pressed first, so that the review pager holds the
        // multiple-choice page with key ABD and the replayed tick on D.
        review.findViewById(R.id.result_multi_Tab).performClick();
        View multi = pageOf(reviewPager, R.id.doMulti_indexTV, "1.");
        assertEquals("正确答案是：ABD", text(multi, R.id.result_multi_TV));
        CheckBox d = (CheckBox) ((LinearLayout) multi.findViewById(R.id.doMulti_cbLL)).getChildAt(3);
        assertEquals(R.mipmap.checked_checkbox, shadowOf(d.getButtonDrawable()).getCreatedFromResId());
    }

    @Test
    public void anExamWithoutAPaperSaysSo() throws Exception {
        // E02 has no paper, and the reply arrives after setup, so the dialog text is awaited
        // instead of read at once.
        Robolectric.buildActivity(SimulateActivity.class, new Intent().putExtra("examID", "E02")).setup();
        waitFor(() -> dialogText().contains("此门课程无模拟考试。"));
    }

    @Test
    public void aPaperSubmittedAgainIsScoredTheSame() throws Exception {
        SimulateActivity exam = Robolectric.buildActivity(SimulateActivity.class,
                new Intent().putExtra("examID", "E01")).setup().get();
        final ViewPager pager = (ViewPager) exam.findViewById(R.id.simulate_viewPager);
        waitFor(() -> pager.getAdapter() != null);
        ((RadioGroup) pageOf(pager, R.id.doPra_indexTV, "1.").findViewById(R.id.doPra_radioGp)).check(2); // right
        // The submissions array is fetched once and its size is re-read, since each submit appends
        // to this same server data.
        final JsonArray submissions = server.getData().getAsJsonArray("submissions");
        // Submits twice and waits for the counts 1 and then 2, so the second click is not made
        // before the first upload lands; both stored scores must be equal.
        for (int submitted = 1; submitted <= 2; submitted++) {
            exam.findViewById(R.id.simulate_commitBtn).performClick();
            // The lambda needs an effectively final copy of the loop counter.
            final int count = submitted;
            waitFor(() -> submissions.size() == count);
        }
        assertEquals(submissions.get(0).getAsJsonObject().get("score"), submissions.get(1).getAsJsonObject().get("score"));
    }

    @Test
    public void aPaperThatCannotBeReadClosesTheLoadingAndTheJumpFindsNoQuestion() throws Exception {
        // Blanking the DANXUAN field of the first paper (E01) before the activity loads it makes
        // the paper unreadable.
        server.getData().getAsJsonArray("papers").get(0).getAsJsonObject().addProperty("DANXUAN", ""); // E01
        SimulateActivity exam = Robolectric.buildActivity(SimulateActivity.class,
                new Intent().putExtra("examID", "E01")).setup().get();
        // The loading dialog is captured right after setup, before the toast appears, so the later
        // assertion checks that this same dialog was dismissed.
        final android.app.Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> "暂无试题".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading.isShowing());

        // imageView5 opens a jump dialog. Typing 1 and clicking the second child of the field's
        // parent must report that question 1 is beyond the count, because the unreadable paper
        // left no questions.
        exam.getSupportActionBar().getCustomView().findViewById(R.id.imageView5).performClick();
        EditText number = (EditText) ((CustomDialog) ShadowDialog.getLatestDialog()).getEditText();
        number.setText("1");
        ((ViewGroup) number.getParent()).getChildAt(1).performClick();
        assertEquals("超出题目数量", ShadowToast.getTextOfLatestToast());
    }
}
