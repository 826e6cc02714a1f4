/*
 * Builds the dialog's content in code: a digits-only EditText above a confirm button in a vertical
 * LinearLayout, under a fixed title. Callers read the input through getEditText and react to the
 * button through setOnPositiveListener.
 */
package com.valroria.yhbank.interface_flow.views;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 跳转到第N题的对话框：一个数字输入框和一个确定按钮
 */
public class CustomDialog extends Dialog {
    private EditText editText;
    private Button positiveBtn;

    public CustomDialog(Activity activity) {
        super(activity);
        setTitle("跳转到");
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        editText = new EditText(activity);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        positiveBtn = new Button(activity);
        positiveBtn.setText("确定");
        layout.addView(editText);
        layout.addView(positiveBtn);
        setContentView(layout);
    }

    /**
     * Typed as View, so callers cast to EditText; the number arrives as text and may be empty.
     */
    public View getEditText() {
        return editText;
    }

    /**
     * The button does not dismiss the dialog itself, so the listener has to call dismiss when
     * done.
     */
    public void setOnPositiveListener(View.OnClickListener listener) {
        positiveBtn.setOnClickListener(listener);
    }
}
