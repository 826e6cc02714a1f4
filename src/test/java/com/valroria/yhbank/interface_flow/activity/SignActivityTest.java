/*
 * Checks the sign-in calendar against the test server. It covers the counts for today, the month
 * and the total, and signing in once and then being refused. It also covers a day the server lists
 * being shown as signed today, and the loading dialog closing when the server is down. Today's
 * cell is found by a yyyy-MM-dd tag built from the field now. The tests therefore assume the clock
 * does not cross midnight during a run.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valroria.yhbank.R;
import com.valroria.yhbank.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignActivityTest extends ServerTestCase {
    /**
     * Fixed once per test, so the cell tag looked up and the day added to the server data name the
     * same day.
     */
    private final Date now = new Date();

    private static String text(SignActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private SignActivity open() throws Exception {
        final SignActivity activity = Robolectric.buildActivity(SignActivity.class).setup().get();
        // The total count text is filled only after the record arrives, so non-empty text means
        // the screen is ready.
        waitFor(() -> text(activity, R.id.allSign_Tv).length() > 0);
        return activity;
    }

    private int markOfToday(SignActivity activity) {
        View today = activity.findViewById(R.id.popupwindow_calendar)
                .findViewWithTag(new SimpleDateFormat("yyyy-MM-dd").format(now));
        // Returns the resource id of today's cell background, or 0 when the cell has none. A sign
        // made on the screen and a day listed by the server produce different ids.
        return today.getBackground() == null ? 0 : shadowOf(today.getBackground()).getCreatedFromResId();
    }

    @Test
    public void signsTodayInOnceAndCountsIt() throws Exception {
        final SignActivity activity = open();
        assertEquals("今日未签到", text(activity, R.id.todayNotSign_Tv));
        assertEquals("本月签到 0 天", text(activity, R.id.thisMonthSign_Tv));
        // The starting counts come from the server account: four signs in total, none of them this
        // month.
        assertEquals("总签到 4 天", text(activity, R.id.allSign_Tv));

        activity.findViewById(R.id.popupwindow_calendar_bt_enter).performClick();
        waitFor(() -> "签到成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("今日已签到", text(activity, R.id.todayNotSign_Tv));
        assertEquals("本月签到 1 天", text(activity, R.id.thisMonthSign_Tv));
        assertEquals("总签到 5 天", text(activity, R.id.allSign_Tv));
        // Signing on the screen marks today with dlyh_news_1. A day already listed by the server
        // shows dlyh_main_mine_13 instead.
        assertEquals(R.mipmap.dlyh_news_1, markOfToday(activity));

        // A second tap is refused with the already-signed toast, and the counts are not rechecked.
        activity.findViewById(R.id.popupwindow_calendar_bt_enter).performClick();
        waitFor(() -> "您已经签过了哦~".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The server lists days unpadded: on the 1st to the 9th, "5" must still read as today. */
    @Test
    public void aDayTheServerListsIsShownAsSignedToday() throws Exception {
        // Adds today, in yyyyMMdd form, to the account's signs before the screen opens, so both
        // the month count and today's mark must reflect it.
        account().getAsJsonArray("signs").add(new SimpleDateFormat("yyyyMMdd").format(now));
        SignActivity activity = open();
        assertEquals("今日已签到", text(activity, R.id.todayNotSign_Tv));
        assertEquals("本月签到 1 天", text(activity, R.id.thisMonthSign_Tv));
        assertEquals(R.mipmap.dlyh_main_mine_13, markOfToday(activity));
    }

    /** Swipes the calendar left, to the next month. */
    private static void swipeToNextMonth(View calendar) {
        // Drags left from x 300 to x 50 at a fixed height over 40 ms. The calendar is expected to
        // read this as a swipe to the next month.
        long t = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 100, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    @Test
    public void theLoadingClosesWhenTheRecordCannotBeHad() throws Exception {
        SignActivity activity = open();
        // The first load succeeded in open, and the server stops only now, so only the month
        // request fails.
        server.stop();
        swipeToNextMonth(activity.findViewById(R.id.popupwindow_calendar));
        // The month request shows its own loading dialog, which must close once the request fails.
        final Dialog month = ShadowDialog.getLatestDialog();
        assertTrue(month.isShowing());
        waitFor(() -> !month.isShowing());

        // A new screen opened while the server is down must show a fresh loading dialog and close
        // it too, which the assertNotSame check tells apart from the month dialog.
        Robolectric.buildActivity(SignActivity.class).setup();
        final Dialog opening = ShadowDialog.getLatestDialog();
        assertNotSame(month, opening);
        waitFor(() -> !opening.isShowing());
    }
}
