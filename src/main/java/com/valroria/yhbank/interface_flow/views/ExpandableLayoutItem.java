/*
 * Holds the open or closed state of one row and shows or hides its content frame to match.
 * ExpandableLayoutListView drives show and hide and reads isOpened.
 */
package com.valroria.yhbank.interface_flow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.valroria.yhbank.R;

/**
 * 可展开的列表项：标题 expandable_header 一直显示，内容 expandable_content 点击后展开或收起。
 * 两者放在一个布局里，内容布局的 getParent().getParent() 就是本项。
 */
public class ExpandableLayoutItem extends RelativeLayout {
    private FrameLayout contentLayout;
    private boolean opened;
    /**
     * Starts true and changes only in hide; show leaves it unchanged.
     */
    private boolean closeByUser = true;

    public ExpandableLayoutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain a FrameLayout with this id, or the cast or the call
        // below fails; hiding it here makes every item start closed, matching opened being false.
        contentLayout = (FrameLayout) findViewById(R.id.expandable_content);
        contentLayout.setVisibility(View.GONE);
    }

    public FrameLayout getContentLayout() {
        return contentLayout;
    }

    public boolean isOpened() {
        return opened;
    }

    /** 是否由用户点击自己收起（而非因展开别的项被收起） */
    public boolean getCloseByUser() {
        return closeByUser;
    }

    public void show() {
        opened = true;
        contentLayout.setVisibility(View.VISIBLE);
    }

    public void hide(boolean byUser) {
        opened = false;
        closeByUser = byUser;
        contentLayout.setVisibility(View.GONE);
    }
}
