package com.valroria.yhbank;

import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, run by hand (it is not part of the test run): starts the server stand-in, opens the launcher (the
 * sign-in stand-in) under Robolectric, which brings up the main screen, and prints what each tab shows.
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartApp extends ServerTestCase {

    @Test
    public void start() throws Exception {
        System.out.println("服务器替身: " + server.getUrl() + "，已登录 " + ACCOUNT);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainScreen).setup().get();
        final FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        final View dot = main.findViewById(R.id.have_new_msg);
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        for (String tab : new String[]{"Home", "Recommend", "Privacy"}) {
            tabs.setCurrentTabByTag(tab);
            shadowOf(Looper.getMainLooper()).idle();
            final ViewGroup content = (ViewGroup) main.findViewById(R.id.realtabcontent);
            waitFor(() -> loaded(content));
            StringBuilder screen = new StringBuilder();
            print(main.getWindow().getDecorView(), screen);
            System.out.println("== " + tab + " ==\n" + screen);
        }
    }

    /** A tab is shown once its list, if it has one, has rows. */
    private static boolean loaded(ViewGroup content) {
        View list = content.findViewById(R.id.recommend_lv);
        return content.getChildCount() > 0 && (list == null || ((ListView) list).getChildCount() > 0);
    }

    /** The texts of the visible views, and the descriptions of the visible pictures. */
    private static void print(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            out.append('[').append(view.getContentDescription()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
