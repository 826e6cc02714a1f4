package com.valroria.yhbank.business_flow.courses;

import android.view.View;

/**
 * used to lock or unlock user's choices
 */
public interface OperationsCallback {
    /**
     * NullPointerException is unchecked, so callers are not forced to catch it.
     */
    void lockViews(boolean isLocked, int position, String trueAnswer, View choicesScrollView) throws NullPointerException;
}
