/*
 * Turns item clicks into accordion behaviour among the attached rows: opening one closes any other
 * open row. The callback runs first, then the open states change, then the ordinary item-click
 * handling.
 */
package com.valroria.yhbank.interface_flow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * 列表项为 ExpandableLayoutItem 的 ListView：点击一项先通知 OnLayout（此时项仍是点击前的状态），
 * 再收起其它项并展开或收起该项。
 */
public class ExpandableLayoutListView extends ListView {
    private OnLayout onLayout;

    public ExpandableLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 设置点击项时的回调 */
    public void getLayout(OnLayout onLayout) {
        // Passing null turns the callback off.
        this.onLayout = onLayout;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // Every row view must be an ExpandableLayoutItem, or this cast throws.
        ExpandableLayoutItem item = (ExpandableLayoutItem) view;
        if (onLayout != null) {
            onLayout.onLayoutClick(item.getContentLayout(), position);
        }
        // Read before the loop; the loop skips this item, so the toggle below uses its state from
        // before the click.
        boolean wasOpened = item.isOpened();
        for (int i = 0; i < getChildCount(); i++) {
            ExpandableLayoutItem other = (ExpandableLayoutItem) getChildAt(i);
            if (other != item && other.isOpened()) {
                // false records that it closed because another row opened, which getCloseByUser
                // reports.
                other.hide(false);
            }
        }
        if (wasOpened) {
            item.hide(true);
        } else {
            item.show();
        }
        // The regular item-click listener runs last and already sees the new open state.
        return super.performItemClick(view, position, id);
    }

    public interface OnLayout {
        void onLayoutClick(FrameLayout layout, int position);
    }
}
