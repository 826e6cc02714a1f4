/*
 * Checks the rules list and its search screen. The list loads three entries from the test server,
 * and a tap opens InstitutionDetail with title, date and body. The search screen filters as a key
 * is typed, or shows a toast when nothing matches. Each next screen is built from the intent the
 * previous one started.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valroria.yhbank.R;
import com.valroria.yhbank.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InstitutionActivityTest extends ServerTestCase {

    @Test
    public void listsRulesAndOpensOneWithItsText() throws Exception {
        InstitutionActivity activity = Robolectric.buildActivity(InstitutionActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.ins_searchView);
        waitFor(() -> list.getAdapter().getCount() == 3);

        // performItemClick with a null view still calls the item listener with position 0, which
        // is all the list needs to start the detail screen.
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        InstitutionDetail detail = Robolectric.buildActivity(InstitutionDetail.class, opened).setup().get();
        assertEquals("员工行为守则", ((TextView) detail.findViewById(R.id.institutione_title_IN)).getText().toString());
        // The detail screen formats the date itself, and the exact string is compared, so any
        // change in date format breaks this check.
        assertEquals("2016年03月15日", ((TextView) detail.findViewById(R.id.institutione_time_IN)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.institutione_content_IN)).getText().toString().contains("遵纪守法"));
    }

    @Test
    public void searchFiltersByKeyAndToastsWhenNothingMatches() throws Exception {
        InstitutionActivity rules = Robolectric.buildActivity(InstitutionActivity.class).setup().get();
        // The search control on the rules screen and the search box on SearchInstitutionActivity
        // share the id ins_search, but they are different views in two layouts.
        rules.findViewById(R.id.ins_search).performClick();
        SearchInstitutionActivity search = Robolectric.buildActivity(SearchInstitutionActivity.class,
                shadowOf(rules).getNextStartedActivity()).setup().get();
        final ListView results = (ListView) search.findViewById(R.id.ins_searchView);
        EditText key = (EditText) search.findViewById(R.id.ins_search);

        // Setting the text alone starts a search, with no button press. The results adapter can be
        // null until the first answer, hence the null check in the wait.
        key.setText("反洗钱");
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        assertEquals("反洗钱工作管理办法", ((TextView) results.getAdapter().getView(0, null, results)
                .findViewById(R.id.message_lv)).getText().toString());

        // A key with no match is reported by a toast; the list count is not checked in that case.
        key.setText("没有这条制度");
        waitFor(() -> "暂无相关内容".equals(toastText()));
    }
}
