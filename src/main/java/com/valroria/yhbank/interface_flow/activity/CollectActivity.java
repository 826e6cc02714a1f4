/*
 * Favourites screen with two swipeable pages, the course and video favourite fragments, under a
 * tab strip. onCreate sets the action bar, inflates the layout and finds the tab layout and pager.
 * It then builds matching fragment and title lists, hands both to CollectFragmentAdapter and links
 * the tabs to the pager.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.valroria.yhbank.R;
import com.valroria.yhbank.interface_flow.controller.adapter.CollectFragmentAdapter;
import com.valroria.yhbank.interface_flow.entrance.CollectCourseFragment;
import com.valroria.yhbank.interface_flow.entrance.CollectVideoFragment;

import talmetro.comps.StandActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 我的收藏
 */
public class CollectActivity extends StandActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Fragments and titles are paired by index, so both lists must have the same length and order
     * for each tab to label its own page.
     */
    private List<Fragment> list;
    private List<String> titles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNoIconBar(R.layout.actionbar_notitle, getResources().getString(R.string.String_Collect));
        setContentView(R.layout.activity_collect);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.mipmap.dlyh_learning_01));
        // init must run before addFragment, which uses the tab layout and pager that init finds.
        init();
        addFragment();
    }

    private void init() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void addFragment() {
        list = new ArrayList<>();
        list.add(new CollectCourseFragment());
        list.add(new CollectVideoFragment());

        titles = new ArrayList<>();
        titles.add("习题");
        titles.add("课程");

        tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));

        CollectFragmentAdapter adapter = new CollectFragmentAdapter(getSupportFragmentManager(), list, titles);
        viewPager.setAdapter(adapter);

        // setupWithViewPager keeps tab selection and page swipes in step, and it rebuilds the tab
        // strip from the adapter's page titles in place of the two tabs added above.
        tabLayout.setupWithViewPager(viewPager);

    }
}
