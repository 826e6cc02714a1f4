/*
 * Fills a RecommendFragment list-row holder from its row view: each of the three ids is found,
 * cast and stored in recIv, recTv and recContentTv, and unbind sets all three back to null.
 */
package com.valroria.yhbank.interface_flow.entrance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valroria.yhbank.R;

public class RecommendFragment$ViewHolder$$ViewBinder<T extends RecommendFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent, so the row layout must contain all three
        // ids; the quoted text names the field in that error.
        View view = finder.findRequiredView(source, R.id.clipList_imageIV, "field 'recIv'");
        target.recIv = finder.castView(view, R.id.clipList_imageIV, "field 'recIv'");
        view = finder.findRequiredView(source, R.id.clipList_titleTV, "field 'recTv'");
        target.recTv = finder.castView(view, R.id.clipList_titleTV, "field 'recTv'");
        view = finder.findRequiredView(source, R.id.clipList_sumTV, "field 'recContentTv'");
        target.recContentTv = finder.castView(view, R.id.clipList_sumTV, "field 'recContentTv'");
    }

    @Override
    public void unbind(T target) {
        target.recIv = null;
        target.recTv = null;
        target.recContentTv = null;
    }
}
