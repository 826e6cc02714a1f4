/*
 * Checks that tapping a collected question opens practice at that question. A bare
 * FragmentActivity hosts the collection fragment, with two codes added on the server. The started
 * intent is then fed to CollectPracticeActivity to see which page it lands on.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.valroria.yhbank.R;
import com.valroria.yhbank.ServerTestCase;
import com.valroria.yhbank.interface_flow.entrance.CollectCourseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CollectPracticeActivityTest extends ServerTestCase {

    @Test
    public void opensAtTheTappedCollectedQuestion() throws Exception {
        JsonArray collected = account().getAsJsonArray("collected");
        collected.add("S101");
        collected.add("S105");
        // commitNow attaches the fragment at once, so its list exists before the lookup.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CollectCourseFragment()).commitNow();
        final ListView list = (ListView) host.findViewById(R.id.couCol_dataLV);
        waitFor(() -> list.getAdapter().getCount() == 2);

        // newest first: S105, then S101, which is also second among the single choice questions
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(host).getNextStartedActivity();
        // Building the practice screen from the captured intent shows where that intent opens it.
        CollectPracticeActivity practice = Robolectric.buildActivity(CollectPracticeActivity.class, opened).setup().get();
        ViewPager pager = (ViewPager) practice.findViewById(R.id.test_viewPager);
        // S101 is the second single-choice question, so the pager should start on index 1.
        assertEquals(1, pager.getCurrentItem());
        // Looks the page up by its number label, because a ViewPager's children need not be in
        // page order.
        assertEquals("可疑交易报告应在发现之日起几个工作日内提交？", ((TextView) pageOf(pager, R.id.doPra_indexTV, "2")
                .findViewById(R.id.doPra_trunkTV)).getText().toString());
    }
}
