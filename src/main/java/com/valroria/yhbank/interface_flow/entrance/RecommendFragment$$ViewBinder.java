/*
 * Looks up the required ListView with id recommend_lv in the fragment's root view, casts it and
 * stores it in recommendLv; unbind clears that reference so the fragment no longer holds the view.
 */
package com.valroria.yhbank.interface_flow.entrance;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valroria.yhbank.R;

public class RecommendFragment$$ViewBinder<T extends RecommendFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = finder.findRequiredView(source, R.id.recommend_lv, "field 'recommendLv'");
        target.recommendLv = finder.castView(view, R.id.recommend_lv, "field 'recommendLv'");
    }

    @Override
    public void unbind(T target) {
        target.recommendLv = null;
    }
}
