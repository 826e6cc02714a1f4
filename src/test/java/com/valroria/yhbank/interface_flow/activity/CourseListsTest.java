/*
 * Tests the three course lists: recommended, category and search. Each checks row titles and that
 * tapping a row opens the course page with the right clip. The rec bundle's where value tells
 * which list the tap came from. A last test clears the server's recommend flags and checks that a
 * reload empties the recommended list.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.valroria.yhbank.R;
import com.valroria.yhbank.ServerTestCase;
import com.valroria.yhbank.business_flow.VideoClip;
import com.valroria.yhbank.interface_flow.entrance.RecommendFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CourseListsTest extends ServerTestCase {

    /**
     * Asks the adapter for a fresh row view, so titles can be read for rows that are not laid out.
     */
    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.clipList_titleTV))
                .getText().toString();
    }

    /**
     * Checks that the intent targets the course page and carries the expected where value, then
     * returns the clip from cou_List.
     */
    private static VideoClip opened(Intent intent, int where) {
        assertEquals(VideoInfoActivity.class.getName(), intent.getComponent().getClassName());
        Bundle rec = intent.getBundleExtra("rec");
        assertEquals(where, rec.getInt("where"));
        return (VideoClip) rec.getSerializable("cou_List");
    }

    @Test
    public void recommendedCoursesOpenTheirCoursePage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RecommendFragment()).commitNow();
        final ListView list = (ListView) host.findViewById(R.id.recommend_lv);
        waitFor(() -> list.getAdapter() != null);
        // Three courses are expected to be marked recommended in the server's data.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("个人理财产品销售规范", title(list, 1));

        list.performItemClick(null, 1, 1);
        // Here where is 1 for the recommended list. The other test expects 2 for a category's
        // table and 3 for search.
        assertEquals("C1002", opened(shadowOf(host).getNextStartedActivity(), 1).getClipCode());
    }

    @Test
    public void categoriesListTheirCoursesAndSearchFindsByName() throws Exception {
        LearningActivity learning = Robolectric.buildActivity(LearningActivity.class).setup().get();
        final ListView categories = (ListView) learning.findViewById(R.id.learning_LV);
        waitFor(() -> categories.getAdapter().getCount() == 3);
        categories.performItemClick(null, 0, 0);
        Intent category = shadowOf(learning).getNextStartedActivity();
        // The tapped category's code and title are passed as extras to the course table screen.
        assertEquals("13", category.getStringExtra("course_code"));
        assertEquals("合规经营", category.getStringExtra("course_title"));
        PostCurrTableActivity courses = Robolectric.buildActivity(PostCurrTableActivity.class, category).setup().get();
        final ListView courseList = (ListView) courses.findViewById(R.id.post_curriculums_table_Lv);
        waitFor(() -> courseList.getAdapter() != null);
        assertEquals(2, courseList.getAdapter().getCount());
        assertEquals("反洗钱案例分析", title(courseList, 1));
        courseList.performItemClick(null, 1, 1);
        assertEquals("C1004", opened(shadowOf(courses).getNextStartedActivity(), 2).getClipCode());

        learning.findViewById(R.id.learning_search).performClick();
        SearchCourseActivity search = Robolectric.buildActivity(SearchCourseActivity.class,
                shadowOf(learning).getNextStartedActivity()).setup().get();
        final ListView results = (ListView) search.findViewById(R.id.learning_lView);
        ((EditText) search.findViewById(R.id.learning_ET)).setText("反洗钱");
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 2);
        results.performItemClick(null, 0, 0);
        assertEquals("C1001", opened(shadowOf(search).getNextStartedActivity(), 3).getClipCode());

        ((EditText) search.findViewById(R.id.learning_ET)).setText("不存在的课程");
        // An empty result is reported by a toast built around its own view, so it is read through
        // toastText.
        waitFor(() -> "暂无相关课程".equals(toastText()));
    }

    @Test
    public void anEmptyReloadEmptiesTheRecommendedList() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RecommendFragment()).commitNow();
        final ListView list = (ListView) host.get().findViewById(R.id.recommend_lv);
        waitFor(() -> list.getAdapter() != null);
        // Clearing every recommend flag makes the next recommended request return no courses.
        for (JsonElement course : server.getData().getAsJsonArray("courses")) {
            course.getAsJsonObject().addProperty("recommend", false);
        }
        // Pausing and resuming triggers the reload that the wait below checks.
        host.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 0);
        // laid out again, as when its screen moves
        list.layout(0, 0, list.getWidth() + 1, list.getHeight() + 1);
        assertEquals(0, list.getChildCount());
    }
}
