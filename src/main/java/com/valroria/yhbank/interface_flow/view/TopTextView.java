/*
 * Sets top-start gravity after the superclass has read the XML attributes, so this replaces any
 * android:gravity set in the layout.
 */
package com.valroria.yhbank.interface_flow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 文字从顶部开始排列的TextView
 */
public class TopTextView extends TextView {

    public TopTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.TOP | Gravity.START);
    }
}
