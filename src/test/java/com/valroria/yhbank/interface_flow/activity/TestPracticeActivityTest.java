/*
 * Exercises chapter practice in TestPracticeActivity. open() launches it with a chapter id and an
 * exam id, waits for the pager's adapter and drains the main looper, and every test starts from
 * that settled state. Answers are given by clicking radio buttons or checkboxes on pages found by
 * their index text. Their effects are read from the option images and from the account's errors,
 * answers and collected entries on the server. Type switches go through the action-bar popup and
 * rebuild the pages, and reopening after destroy checks state kept between sessions.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valroria.yhbank.R;
import com.valroria.yhbank.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class TestPracticeActivityTest extends ServerTestCase {

    /**
     * Returns the controller rather than the activity, so that tests can pause, stop and destroy
     * it before reopening.
     */
    private ActivityController<TestPracticeActivity> open() throws Exception {
        // as the practice hub opens a chapter
        Intent intent = new Intent().putExtra("cid", "CH01").putExtra("examID", "E01");
        ActivityController<TestPracticeActivity> controller =
                Robolectric.buildActivity(TestPracticeActivity.class, intent).setup();
        final ViewPager pager = pager(controller.get());
        waitFor(() -> pager.getAdapter() != null);
        // Runs whatever is still posted to the main looper after the adapter appears, so later
        // assertions see settled pages and action-bar state.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static ViewPager pager(TestPracticeActivity activity) {
        return (ViewPager) activity.findViewById(R.id.test_viewPager);
    }

    /**
     * The account's errors array holds the ids of wrongly answered questions, in the order they
     * were reported.
     */
    private JsonArray errors() {
        return account().getAsJsonArray("errors");
    }

    /**
     * Maps a question id to the answer text that was sent, such as "A" for a single choice or
     * "A,B,C" for a multiple choice.
     */
    private JsonObject answers() {
        return account().getAsJsonObject("answers");
    }

    /**
     * Clicks the option at index option, where 0 is A, in the radio group of the single-choice
     * page whose index text equals number.
     */
    private void pickSingle(TestPracticeActivity activity, String number, int option) {
        RadioGroup group = (RadioGroup) pageOf(pager(activity), R.id.doPra_indexTV, number).findViewById(R.id.doPra_radioGp);
        group.getChildAt(option).performClick();
    }

    /**
     * Resource id the option's button drawable was created from; it tells the right_radiobutton
     * image, the error_radiobutton image and the default apart.
     */
    private static int buttonOf(RadioGroup group, int option) {
        return shadowOf(((RadioButton) group.getChildAt(option)).getButtonDrawable()).getCreatedFromResId();
    }

    @Test
    public void singleAnswersAreJudgedAtOnceAndAWrongOneFillsTheErrorBook() throws Exception {
        TestPracticeActivity activity = open().get();
        RadioGroup first = (RadioGroup) pageOf(pager(activity), R.id.doPra_indexTV, "1").findViewById(R.id.doPra_radioGp);
        assertEquals("B.10个", ((RadioButton) first.getChildAt(1)).getText().toString());

        // Answering B on question 1 shows the right image straight away, with no submit step.
        pickSingle(activity, "1", 1);
        assertEquals(R.mipmap.right_radiobutton, buttonOf(first, 1));
        // Picking A on question 2 is wrong. A gets the error image, B (the key) gets the right
        // image, and S102 goes into errors with "A" stored as its answer.
        pickSingle(activity, "2", 0);
        RadioGroup second = (RadioGroup) pageOf(pager(activity), R.id.doPra_indexTV, "2").findViewById(R.id.doPra_radioGp);
        assertEquals(R.mipmap.error_radiobutton, buttonOf(second, 0));
        assertEquals(R.mipmap.right_radiobutton, buttonOf(second, 1));
        waitFor(() -> errors().size() == 1);
        assertEquals("S102", errors().get(0).getAsString());
        assertEquals("A", answers().get("S102").getAsString());
    }

    @Test
    public void multipleChoiceIsRightInAnyOrderAndWrongWithAnExtraOption() throws Exception {
        TestPracticeActivity activity = open().get();
        activity.getSupportActionBar().getCustomView().findViewById(R.id.types_RL).performClick();
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.duoxuan).performClick();
        View page = pageOf(pager(activity), R.id.doMulti_indexTV, "1");
        LinearLayout boxes = (LinearLayout) page.findViewById(R.id.doMulti_cbLL);
        // Clicks C, A and B. The stored answer is "A,B,C", so the picks are sent in option order,
        // count as right and leave errors empty.
        for (int option : new int[]{2, 0, 1}) {
            boxes.getChildAt(option).performClick();
        }
        page.findViewById(R.id.doMulti_submit_BT).performClick();
        waitFor(() -> answers().has("S103"));
        assertEquals("A,B,C", answers().get("S103").getAsString());
        assertEquals(0, errors().size());

        // Ticking D as well, with A, B and C still ticked, gives four picks, and resubmitting puts
        // S103 into errors.
        boxes.getChildAt(3).performClick();
        page.findViewById(R.id.doMulti_submit_BT).performClick();
        waitFor(() -> errors().size() == 1);
        assertEquals("S103", errors().get(0).getAsString());
    }

    @Test
    public void theStarCollectsAndUncollectsTheQuestion() throws Exception {
        TestPracticeActivity activity = open().get();
        ImageView star = (ImageView) activity.getSupportActionBar().getCustomView().findViewById(R.id.collect_Iv);
        final JsonArray collected = account().getAsJsonArray("collected");
        // The page on screen holds S101. The star adds S101 to collected and changes to the
        // collected image once the success toast appears.
        star.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("S101", collected.get(0).getAsString());
        assertEquals(R.mipmap.collected, shadowOf(star.getDrawable()).getCreatedFromResId());

        // Pending main-looper work is run before the second click, so the first collect has
        // settled; the second click removes S101 and restores not_collect.
        shadowOf(Looper.getMainLooper()).idle();
        star.performClick();
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, collected.size());
        assertEquals(R.mipmap.not_collect, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theStarShowsTheQuestionOnScreenOnOpeningAndAfterATypeSwitch() throws Exception {
        ActivityController<TestPracticeActivity> first = open();
        first.get().getSupportActionBar().getCustomView().findViewById(R.id.collect_Iv).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first activity is destroyed before reopening, so the new one has to read the
        // collected state at open.
        first.pause().stop().destroy();

        TestPracticeActivity again = open().get();
        ImageView star = (ImageView) again.getSupportActionBar().getCustomView().findViewById(R.id.collect_Iv);
        assertEquals(R.mipmap.collected, shadowOf(star.getDrawable()).getCreatedFromResId());
        again.getSupportActionBar().getCustomView().findViewById(R.id.types_RL).performClick();
        shadowOf(again.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.duoxuan).performClick();
        // After the switch to multiple choice, the star follows the question now on screen, which
        // is not collected.
        assertEquals(R.mipmap.not_collect, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void comingBackResumesAtTheLastQuestionAnswered() throws Exception {
        ActivityController<TestPracticeActivity> first = open();
        // Answers the second page with B, so the last answered question sits at pager position 1.
        // The reopened activity must resume there and must not finish.
        pager(first.get()).setCurrentItem(1);
        pickSingle(first.get(), "2", 1);
        first.pause().stop().destroy();

        TestPracticeActivity again = open().get();
        assertEquals(1, pager(again).getCurrentItem());
        assertFalse(again.isFinishing());
    }

    /**
     * Opens the action-bar type popup and clicks the given type item in its content view.
     */
    private void switchType(TestPracticeActivity activity, int type) {
        activity.getSupportActionBar().getCustomView().findViewById(R.id.types_RL).performClick();
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(type).performClick();
    }

    @Test
    public void anAnsweredQuestionStaysLockedWhenItsPageIsBuiltAgain() throws Exception {
        TestPracticeActivity activity = open().get();
        // Question 1 of single choice and question 1 of true/false are both answered right; the
        // next two switches rebuild both pages.
        pickSingle(activity, "1", 1); // right
        switchType(activity, R.id.panduan);
        RadioGroup judge = (RadioGroup) pageOf(pager(activity), R.id.doJudge_indexTV, "1").findViewById(R.id.doJudge_radioGp);
        judge.getChildAt(0).performClick(); // right
        switchType(activity, R.id.danxuanText);
        switchType(activity, R.id.panduan);
        judge = (RadioGroup) pageOf(pager(activity), R.id.doJudge_indexTV, "1").findViewById(R.id.doJudge_radioGp);
        // The unpicked options on the rebuilt true/false page and single-choice page must not be
        // clickable, so the answer lock survives rebuilding.
        assertFalse(judge.getChildAt(1).isClickable());
        switchType(activity, R.id.danxuanText);
        RadioGroup single = (RadioGroup) pageOf(pager(activity), R.id.doPra_indexTV, "1").findViewById(R.id.doPra_radioGp);
        assertFalse(single.getChildAt(0).isClickable());
    }

    @Test
    public void aMultipleChoiceWithoutAKeyIsStillSent() throws Exception {
        // The fourth question of the first chapter, S103, gets an empty trueAnswer array before
        // opening. Submitting A and B for it must still store an answer.
        JsonObject question = server.getData().getAsJsonArray("chapters").get(0).getAsJsonObject()
                .getAsJsonArray("questions").get(3).getAsJsonObject(); // S103
        question.add("trueAnswer", new JsonArray());
        TestPracticeActivity activity = open().get();
        switchType(activity, R.id.duoxuan);
        View page = pageOf(pager(activity), R.id.doMulti_indexTV, "1");
        LinearLayout boxes = (LinearLayout) page.findViewById(R.id.doMulti_cbLL);
        boxes.getChildAt(0).performClick();
        boxes.getChildAt(1).performClick();
        page.findViewById(R.id.doMulti_submit_BT).performClick();
        waitFor(() -> answers().has("S103"));
    }

    @Test
    public void theLoadingClosesWhenTheChapterCannotBeHad() throws Exception {
        // With the server stopped, the chapter request fails. The loading dialog captured after
        // setup must still end up dismissed.
        server.stop();
        Robolectric.buildActivity(TestPracticeActivity.class,
                new Intent().putExtra("cid", "CH01").putExtra("examID", "E01")).setup();
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }
}
