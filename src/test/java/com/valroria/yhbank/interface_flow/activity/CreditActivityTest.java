/*
 * Drives the credit screen under Robolectric against the test server that ServerTestCase runs. It
 * opens the screen with a user extra and waits for the course list. It then checks the summed
 * credit, the rule popup, the share chooser and the ranking screen the credit screen starts. Three
 * of the four tests enter through openFromHome and need the server to answer with three course
 * rows. The ranking test also needs five ranking rows.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valroria.yhbank.R;
import com.valroria.yhbank.ServerTestCase;
import com.valroria.yhbank.business_flow.UserEntity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreditActivityTest extends ServerTestCase {

    /**
     * setup() takes the activity through create, start and resume. The three rows arrive only
     * after that, so the method waits on the adapter count before returning. An empty UserEntity
     * is enough here.
     */
    private CreditActivity openFromHome() throws Exception {
        // Home passes the signed-in user under "user"
        Intent intent = new Intent().putExtra("user", new UserEntity());
        CreditActivity activity = Robolectric.buildActivity(CreditActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.ins_CreditView);
        waitFor(() -> list.getAdapter().getCount() == 3);
        return activity;
    }

    @Test
    public void showsFinishedCoursesAndTheirSummedCredit() throws Exception {
        CreditActivity activity = openFromHome();
        // 4.5 is the credit summed over the rows loaded in openFromHome. The check compares the
        // exact string, so the one-decimal format is part of what is tested.
        assertEquals("4.5", ((TextView) activity.findViewById(R.id.mineMarks_Tv)).getText().toString());
    }

    @Test
    public void showsTheCoursesOfTheUserHomePasses() {
        // With the server stopped, the user extra is the only place the courses can come from. A
        // count of one therefore shows that the screen reads courseinfolist from the UserEntity it
        // is passed.
        server.stop();
        // Gson fills UserEntity from the keys courseinfolist, coursename and coursecredit. These
        // keys have to match the entity's field names or serialized names, or the list stays
        // empty.
        UserEntity user = new Gson().fromJson(
                "{\"courseinfolist\":[{\"coursename\":\"反洗钱基础知识\",\"coursecredit\":\"2\"}]}", UserEntity.class);
        CreditActivity activity = Robolectric.buildActivity(CreditActivity.class,
                new Intent().putExtra("user", user)).setup().get();
        assertEquals(1, ((ListView) activity.findViewById(R.id.ins_CreditView)).getAdapter().getCount());
    }

    @Test
    public void ruleShowsTheServersTextAndShareOpensTheShareSheet() throws Exception {
        CreditActivity activity = openFromHome();
        // Both icons live in the action bar's custom view, not in the activity layout, so they are
        // looked up there.
        View bar = activity.getSupportActionBar().getCustomView();
        bar.findViewById(R.id.rankingRule_Iv).performClick();
        // The rule icon opens a PopupWindow whose WebView is given data through loadData rather
        // than a URL. The check only needs the rule heading to appear somewhere in that data.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        WebView rule = (WebView) popup.getContentView().findViewById(R.id.ruleContents_Wv);
        assertTrue(shadowOf(rule).getLastLoadData().data.contains("学分规则"));

        // Sharing wraps an ACTION_SEND intent in a chooser. The inner intent is read back from
        // EXTRA_INTENT.
        bar.findViewById(R.id.rankingShare_Iv).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void rankingListsEveryoneByScoreWithMedalsForTheFirstThree() throws Exception {
        CreditActivity credit = openFromHome();
        // The ranking screen is built from the intent the credit screen started, so it gets
        // whatever extras CreditActivity put there.
        credit.findViewById(R.id.viewRanking_Tv).performClick();
        RankListActivity activity = Robolectric.buildActivity(RankListActivity.class,
                shadowOf(credit).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.rank_Lv);
        waitFor(() -> list.getAdapter().getCount() == 5);

        // Each row is built straight from the adapter with a null convertView, so it is freshly
        // inflated. Positions 0 to 2 carry medal images. Position 3 hides the icon and shows its
        // rank as text, "4", with a score of "82".
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("赵敏", ((TextView) first.findViewById(R.id.ranking_list_nameTV)).getText().toString());
        assertEquals("大连分行", ((TextView) first.findViewById(R.id.department_Tv)).getText().toString());
        assertEquals(R.mipmap.rank_first, shadowOf(((ImageView) first.findViewById(R.id.ranking_iconIV))
                .getDrawable()).getCreatedFromResId());
        View third = list.getAdapter().getView(2, null, list);
        assertEquals(R.mipmap.rank_third, shadowOf(((ImageView) third.findViewById(R.id.ranking_iconIV))
                .getDrawable()).getCreatedFromResId());
        View fourth = list.getAdapter().getView(3, null, list);
        assertEquals(View.GONE, fourth.findViewById(R.id.ranking_iconIV).getVisibility());
        assertEquals("4", ((TextView) fourth.findViewById(R.id.ranking_Tv)).getText().toString());
        assertEquals("82", ((TextView) fourth.findViewById(R.id.ranking_list_scoreTV)).getText().toString());
        // a row scrolled in from the first rank loses the medal colour
        View recycled = list.getAdapter().getView(3, first, list);
        assertEquals(((TextView) recycled.findViewById(R.id.ranking_list_nameTV)).getCurrentTextColor(),
                ((TextView) recycled.findViewById(R.id.ranking_list_scoreTV)).getCurrentTextColor());
    }
}
