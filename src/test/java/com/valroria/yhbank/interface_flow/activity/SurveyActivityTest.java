/*
 * Checks the questionnaire list. SurveyActivity shows two titles from the test server, and tapping
 * one does two things: it records an open on the server, and it starts H5CourseActivity, whose
 * WebView URL and action-bar title come from that questionnaire.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.valroria.yhbank.R;
import com.valroria.yhbank.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SurveyActivityTest extends ServerTestCase {

    @Test
    public void listsQuestionnairesAndOpensTheTappedOnesPage() throws Exception {
        final SurveyActivity surveys = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        final ListView list = (ListView) surveys.findViewById(R.id.dataLV);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("课程需求调查", list.getAdapter().getItem(1));

        // Position 1 is the second row. Tapping it must log an open with id 8, load survey8.html
        // under the server's URL and put the same title in the action bar.
        list.performItemClick(null, 1, 1);
        // The next activity starts only after the tap's work completes, so the test waits with
        // peek, which leaves the intent queued for getNextStartedActivity below.
        waitFor(() -> shadowOf(surveys).peekNextStartedActivity() != null);
        assertEquals("8", server.getData().getAsJsonArray("surveyOpens").get(0).getAsJsonObject().get("id").getAsString());
        Intent page = shadowOf(surveys).getNextStartedActivity();
        H5CourseActivity h5 = Robolectric.buildActivity(H5CourseActivity.class, page).setup().get();
        assertEquals(server.getUrl() + "/files/survey8.html",
                shadowOf((WebView) h5.findViewById(R.id.h5Course_Wv)).getLastLoadedUrl());
        assertEquals("课程需求调查", ((TextView) h5.getSupportActionBar().getCustomView()
                .findViewById(R.id.action_bar_TV)).getText().toString());
    }
}
