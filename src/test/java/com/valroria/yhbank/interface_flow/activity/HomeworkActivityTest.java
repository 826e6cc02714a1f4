/*
 * Opens the homework screen for a course code and checks five cases against the test server's
 * papers and submissions data: scoring, the attempt limit, a course without homework, an
 * unreadable paper and a refused submission. Scoring runs from HomeworkActivity into the
 * PracticeNumActivity it starts. The failure cases are produced by editing the server's data in
 * place before or during a test.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.valroria.yhbank.R;
import com.valroria.yhbank.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class HomeworkActivityTest extends ServerTestCase {

    /** As the course page opens it, with the course's code. */
    private HomeworkActivity open(String courseCode) {
        // The courseCode extra is what the screen uses to pick the course's homework.
        return Robolectric.buildActivity(HomeworkActivity.class, new Intent().putExtra("courseCode", courseCode))
                .setup().get();
    }

    @Test
    public void homeworkIsScoredUntilItsAttemptsAreUsedUp() throws Exception {
        // Two rounds are submitted and scored, and a third opening must show the attempts-full
        // dialog. The test data therefore allows exactly two submissions for C1001.
        for (int attempt = 1; attempt <= 2; attempt++) {
            HomeworkActivity homework = open("C1001");
            final ViewPager pager = (ViewPager) homework.findViewById(R.id.homework_viewPager);
            // The pager adapter is set only once the paper has arrived, so no question can be
            // answered before this wait.
            waitFor(() -> pager.getAdapter() != null);
            ((RadioGroup) pageOf(pager, R.id.doPra_indexTV, "1.").findViewById(R.id.doPra_radioGp)).check(0);
            // Committing starts PracticeNumActivity with the score. With the first question
            // answered as above, this paper scores 5.0.
            homework.findViewById(R.id.homework_commitBtn).performClick();
            PracticeNumActivity score = Robolectric.buildActivity(PracticeNumActivity.class,
                    shadowOf(homework).getNextStartedActivity()).setup().get();
            assertEquals("试卷得分：5.0", ((TextView) score.findViewById(R.id.practice_points_num)).getText().toString());
            // A final copy of the loop counter lets the lambda compare the server's submission
            // count, first 1 and then 2.
            final int submitted = attempt;
            waitFor(() -> server.getData().getAsJsonArray("submissions").size() == submitted);
        }
        open("C1001");
        waitFor(() -> dialogText().contains("作业次数已满。"));
    }

    @Test
    public void aCourseWithoutHomeworkSaysSo() throws Exception {
        open("C1002");
        waitFor(() -> dialogText().contains("此门课程无作业。"));
    }

    @Test
    public void aPaperThatCannotBeReadClosesTheLoadingAndSaysSo() throws Exception {
        // C1001's homework paper, H1001
        server.getData().getAsJsonArray("papers").get(1).getAsJsonObject().addProperty("DANXUAN", "");
        // The paper was blanked before opening, so the screen must close its loading dialog and
        // show the no-questions toast instead of building pages.
        open("C1001");
        waitFor(() -> "暂无试题".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSubmissionTheServerRefusesIsReported() throws Exception {
        HomeworkActivity homework = open("C1001");
        final ViewPager pager = (ViewPager) homework.findViewById(R.id.homework_viewPager);
        waitFor(() -> pager.getAdapter() != null);
        JsonArray papers = server.getData().getAsJsonArray("papers");
        // The paper is removed from the server's data only after the screen has loaded it. The
        // pages are therefore ready, and only the submission fails.
        papers.remove(papers.get(1));
        homework.findViewById(R.id.homework_commitBtn).performClick();
        waitFor(() -> "作业提交失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
