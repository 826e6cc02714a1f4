/*
 * Wires SimulateActivity's views into it: bind looks up the submit button and the ViewPager by id,
 * casts them into the activity's fields, and hooks the previous and next buttons to the activity's
 * previous and next methods through debounced click listeners.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valroria.yhbank.R;

@SuppressWarnings("all")
public class SimulateActivity$$ViewBinder
        <T extends com.valroria.yhbank.interface_flow.activity.SimulateActivity>
        implements ButterKnife.ViewBinder<T> {
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted field or method description if the id is missing
        // from the bound view, so every id used here must exist in the layout.
        view = finder.findRequiredView(source, R.id.simulate_commitBtn, "field 'submitTV'");
        target.submitTV = finder.castView(view, R.id.simulate_commitBtn, "field 'submitTV'");
        view = finder.findRequiredView(source, R.id.simulate_viewPager, "field 'simulate_VP'");
        target.simulate_VP = finder.castView(view, R.id.simulate_viewPager, "field 'simulate_VP'");
        view = finder.findRequiredView(source, R.id.simulate_previousBtn, "method 'previous'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.previous(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.simulate_nextTV, "method 'next'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.next(p0);
            }
        });
    }

    /**
     * Only the two fields are cleared; the click listeners stay attached to their views.
     */
    public void unbind(T target) {
        target.submitTV = null;
        target.simulate_VP = null;
    }
}
