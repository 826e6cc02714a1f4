/*
 * Draws a month as a Sunday-first weekday header over a grid of day cells, and rebuilds every view
 * through showMonth whenever the shown month or the marks change. A horizontal fling moves
 * shownMonth by one month and tells the listener the new year and month. addMark and addMarks
 * store a background resource per date and redraw. Touches on this view feed only the
 * GestureDetector.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 月历控件：显示一个月的日期，左右滑动切换月份，日期（yyyy-MM-dd）可加标记图片。
 * 月份从1开始。
 */
public class KCalendar extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    /** 当前显示月份的第一天 */
    private final Calendar shownMonth = Calendar.getInstance();
    /**
     * Keys must match the zero-padded yyyy-MM-dd text built in showMonth exactly. A repeated date
     * keeps only the last resource id.
     */
    private final Map<String, Integer> marks = new HashMap<String, Integer>();
    private final GestureDetector gestureDetector;
    private OnCalendarDateChangedListener listener;

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Pinning day 1 is required because showMonth derives the leading blank cells from this
        // date's DAY_OF_WEEK.
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the gesture from its start; otherwise the detector never
                // receives the later events that make up a fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float dx = e2.getX() - e1.getX();
                if (Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                //左滑下一月，右滑上一月
                shownMonth.add(Calendar.MONTH, dx < 0 ? 1 : -1);
                // The grid is rebuilt before the listener runs, so the year and month it gets
                // match what is shown. Only flings notify it; addMark does not.
                showMonth();
                if (listener != null) {
                    listener.onCalendarDateChanged(getCalendarYear(), getCalendarMonth());
                }
                return true;
            }
        });
        showMonth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public int getCalendarYear() {
        return shownMonth.get(Calendar.YEAR);
    }

    public int getCalendarMonth() {
        return shownMonth.get(Calendar.MONTH) + 1;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
        this.listener = listener;
    }

    public void addMark(String date, int resId) {
        marks.put(date, resId);
        showMonth();
    }

    public void addMarks(List<String> dates, int resId) {
        for (String date : dates) {
            marks.put(date, resId);
        }
        showMonth();
    }

    /** 重新生成星期行和日期格，日期格的tag为 yyyy-MM-dd */
    private void showMonth() {
        // Clearing first is required because newRow appends to this layout; otherwise the rows of
        // every redraw would pile up.
        removeAllViews();
        LinearLayout row = newRow();
        for (String day : WEEK) {
            row.addView(newCell(day));
        }
        // WEEK starts on Sunday and Calendar.SUNDAY is 1, so this counts the empty cells before
        // day 1. A month starting on Wednesday (4) gets 3.
        int blank = shownMonth.get(Calendar.DAY_OF_WEEK) - 1;
        int days = shownMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Rounds up to whole weeks: 3 blanks plus 31 days gives (3+31+6)/7*7 = 35 cells, or five
        // rows. A 28-day month starting on Sunday gives exactly 28.
        for (int i = 0; i < (blank + days + 6) / 7 * 7; i++) {
            if (i % 7 == 0) {
                row = newRow();
            }
            int day = i - blank + 1;
            TextView cell = newCell(day >= 1 && day <= days ? String.valueOf(day) : "");
            if (day >= 1 && day <= days) {
                String date = String.format(Locale.CHINA, "%04d-%02d-%02d", getCalendarYear(), getCalendarMonth(), day);
                cell.setTag(date);
                Integer mark = marks.get(date);
                if (mark != null) {
                    cell.setBackgroundResource(mark);
                }
            }
            row.addView(cell);
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView newCell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, pad, 0, pad);
        // Zero width with weight 1 splits each row into seven equal columns.
        cell.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }

    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }
}
