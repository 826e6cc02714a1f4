/*
 * Tests the practice hub and the error book it opens. The hub lists chapters from the test server.
 * Expanding a chapter shows links to practice, mock exam and the error book, each started with the
 * chapter and exam ids. Tests fill the error book by adding question ids to the account's errors
 * array in the server data, and a correct answer removes an id there. The fields hub and rows pass
 * the hub and its list from the helpers to the test body, so openHubAndExpand must run before
 * anything that reads them.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonArray;
import com.valroria.yhbank.R;
import com.valroria.yhbank.ServerTestCase;
import com.valroria.yhbank.business_flow.courses.StandardCourse;
import com.valroria.yhbank.interface_flow.views.CustomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class PracticeActivityTest extends ServerTestCase {

    /**
     * Set by openHubAndExpand. JUnit makes a new test instance for each test, so these fields
     * never carry over between tests.
     */
    private PracticeActivity hub;
    private ListView rows;

    private void openHubAndExpand(int row) throws Exception {
        hub = Robolectric.buildActivity(PracticeActivity.class).setup().get();
        rows = (ListView) hub.findViewById(R.id.exlistview);
        // The wait counts child views, not adapter items, so both chapter rows must have been laid
        // out before a row is clicked.
        waitFor(() -> rows.getAdapter() != null && rows.getChildCount() == 2);
        // Clicking a row with its own view expands that chapter.
        rows.performItemClick(rows.getChildAt(row), row, row);
    }

    /** Taps 错题 on the first chapter and returns how the hub opens the error book. */
    private Intent openErrorBook() throws Exception {
        // Only opens when the server returns at least one wrong question; with none, the hub shows
        // a toast and starts nothing. peekNextStartedActivity waits without consuming the intent,
        // which getNextStartedActivity then takes.
        openHubAndExpand(0);
        rows.getChildAt(0).findViewById(R.id.errorTV).performClick();
        waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null);
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void listsChaptersAndATapOpensPracticeAndMockExam() throws Exception {
        openHubAndExpand(0);
        View content = rows.getChildAt(0).findViewById(R.id.expandable_content);
        // Expanding makes the content pane visible. Its practice and mock exam links pass the
        // first chapter's ids, CH01 and E01.
        assertEquals(View.VISIBLE, content.getVisibility());

        content.findViewById(R.id.practiceTV).performClick();
        Intent practice = shadowOf(hub).getNextStartedActivity();
        assertEquals(TestPracticeActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals("CH01", practice.getStringExtra("cid"));
        assertEquals("E01", practice.getStringExtra("examID"));
        content.findViewById(R.id.emulateTV).performClick();
        Intent exam = shadowOf(hub).getNextStartedActivity();
        assertEquals(SimulateActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("E01", exam.getStringExtra("examID"));
    }

    @Test
    public void theErrorBookFillsWithWrongAnswersAndEmptiesWhenTheyAreRight() throws Exception {
        openHubAndExpand(0);
        rows.getChildAt(0).findViewById(R.id.errorTV).performClick();
        // With no errors on the account, no error book opens; only the empty toast appears.
        waitFor(() -> "暂无错题".equals(ShadowToast.getTextOfLatestToast()));

        // errors is the live array in the server's account data. The next request sees S102, and
        // removals made by the server show up here, which the final wait relies on.
        final JsonArray errors = account().getAsJsonArray("errors");
        errors.add("S102");
        Intent book = openErrorBook();
        // courseMap groups the wrong questions under string keys. The list under "1" holds S102.
        Map<String, List<StandardCourse>> courseMap = (Map<String, List<StandardCourse>>) book.getSerializableExtra("courseMap");
        assertEquals("S102", courseMap.get("1").get(0).getCourseId());

        ErrorActivity errorBook = Robolectric.buildActivity(ErrorActivity.class, book).setup().get();
        ViewPager pager = (ViewPager) errorBook.findViewById(R.id.test_viewPager);
        ((RadioGroup) pager.getChildAt(0).findViewById(R.id.doPra_radioGp)).getChildAt(1).performClick();
        // Choosing the second option counts as the right answer for S102, so the server removes it
        // and the array empties.
        waitFor(() -> errors.size() == 0);
    }

    @Test
    public void theErrorBookComesBackToTheQuestionAnsweredAfterATypeSwitch() throws Exception {
        // Three wrong questions are added, and only the first single-choice page is answered
        // before the type switches.
        JsonArray errors = account().getAsJsonArray("errors");
        errors.add("S101");
        errors.add("S102");
        errors.add("S103");
        ErrorActivity errorBook = Robolectric.buildActivity(ErrorActivity.class, openErrorBook()).setup().get();
        ViewPager pager = (ViewPager) errorBook.findViewById(R.id.test_viewPager);
        ((RadioGroup) pageOf(pager, R.id.doPra_indexTV, "1").findViewById(R.id.doPra_radioGp)).getChildAt(1).performClick();

        // Switching to multiple choice and back must return the pager to item 0, the question
        // answered before.
        for (int type : new int[]{R.id.duoxuan, R.id.danxuanText}) {
            switchType(errorBook, type);
        }
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void theErrorBookLoadingEndsWhenTheServerCannotBeReached() throws Exception {
        openHubAndExpand(0);
        // The server stops after the hub has loaded but before the error book request, so only
        // that request fails. The loading dialog must still close, and the empty toast must show.
        server.stop();
        rows.getChildAt(0).findViewById(R.id.errorTV).performClick();
        waitFor(() -> "暂无错题".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theErrorBookJumpAsksAgainForANumberTooLong() throws Exception {
        account().getAsJsonArray("errors").add("S101");
        ErrorActivity errorBook = Robolectric.buildActivity(ErrorActivity.class, openErrorBook()).setup().get();
        // imageView5 in the action bar opens the jump dialog with a number field. The field's
        // second sibling is taken as the confirm button.
        errorBook.getSupportActionBar().getCustomView().findViewById(R.id.imageView5).performClick();
        EditText number = (EditText) ((CustomDialog) ShadowDialog.getLatestDialog()).getEditText();
        // Eleven digits is more than an int can hold (its maximum is 2147483647). The dialog must
        // not jump and instead asks for a question number again.
        number.setText("99999999999");
        ((ViewGroup) number.getParent()).getChildAt(1).performClick();
        assertEquals("请输入题号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAnsweredQuestionInTheErrorBookStaysLockedWhenItsPageIsBuiltAgain() throws Exception {
        // S101 ends up on the single-choice page and S104 on the judge page, one question each.
        account().getAsJsonArray("errors").add("S101");
        account().getAsJsonArray("errors").add("S104");
        ErrorActivity errorBook = Robolectric.buildActivity(ErrorActivity.class, openErrorBook()).setup().get();
        ViewPager pager = (ViewPager) errorBook.findViewById(R.id.test_viewPager);
        ((RadioGroup) pageOf(pager, R.id.doPra_indexTV, "1").findViewById(R.id.doPra_radioGp)).getChildAt(1).performClick(); // right
        switchType(errorBook, R.id.panduan);
        ((RadioGroup) pageOf(pager, R.id.doJudge_indexTV, "1").findViewById(R.id.doJudge_radioGp)).getChildAt(0).performClick(); // right
        // Switching type rebuilds the pages. Each answered question must keep its options
        // unclickable, which is checked on an option other than the one chosen: 0 for single
        // choice and 1 for judge.
        switchType(errorBook, R.id.danxuanText);
        assertFalse(((RadioGroup) pageOf(pager, R.id.doPra_indexTV, "1").findViewById(R.id.doPra_radioGp)).getChildAt(0).isClickable());
        switchType(errorBook, R.id.panduan);
        assertFalse(((RadioGroup) pageOf(pager, R.id.doJudge_indexTV, "1").findViewById(R.id.doJudge_radioGp)).getChildAt(1).isClickable());
    }

    /**
     * Opens the type popup from types_RL in the action bar, then clicks the type button by id
     * inside the latest popup window.
     */
    private static void switchType(ErrorActivity errorBook, int type) {
        errorBook.getSupportActionBar().getCustomView().findViewById(R.id.types_RL).performClick();
        shadowOf(errorBook.getApplication()).getLatestPopupWindow().getContentView().findViewById(type).performClick();
    }
}
