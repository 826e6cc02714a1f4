/*
 * Builds a simple dialog entirely in code from the options a Builder collects: a bold title, a
 * content text, a progress bar with an optional current/max label, and a negative and a positive
 * button in one row. The private constructor reads the Builder's fields to create the views, but
 * the click listeners keep the Builder and read its callback at tap time. Each button calls the
 * matching ButtonCallback method, if any, and then dismisses the dialog. setContent,
 * setActionButton and setProgress change the content, buttons and progress after building.
 */
package com.valroria.yhbank.interface_flow.widgets.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog with a title, content, an optional progress bar and two action buttons, built with {@link Builder}.
 * A button tap calls the callback, then dismisses the dialog.
 */
public class MaterialDialog extends Dialog {
    private final TextView content;
    private final ProgressBar progressBar;
    private final TextView progressLabel;
    private final Button positiveButton;
    private final Button negativeButton;
    /**
     * Kept so setProgress can write the progress/max label.
     */
    private final int max;

    private MaterialDialog(final Builder builder) {
        super(builder.context);
        Context ctx = builder.context;
        // 16 dp in pixels: at density 2.0 the padding is 32 px on each side.
        int pad = (int) (16 * ctx.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(ctx);
        title.setText(builder.title);
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        // A null title hides the view instead of leaving an empty line.
        title.setVisibility(builder.title == null ? View.GONE : View.VISIBLE);
        root.addView(title);
        content = new TextView(ctx);
        content.setText(builder.content);
        content.setVisibility(builder.content == null ? View.GONE : View.VISIBLE);
        root.addView(content);

        max = builder.max;
        // The style is fixed here. Indeterminate gives the default spinner style, otherwise the
        // horizontal bar filled by setMax and setProgress, and it cannot be switched later.
        progressBar = new ProgressBar(ctx, null, builder.indeterminate ? android.R.attr.progressBarStyle
                : android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(builder.indeterminate);
        progressBar.setMax(max);
        // progress becomes true only through a Builder.progress call, so without one the bar stays
        // hidden.
        progressBar.setVisibility(builder.progress ? View.VISIBLE : View.GONE);
        root.addView(progressBar);
        progressLabel = new TextView(ctx);
        // Shown only with showMinMax, but setProgress updates the text either way.
        progressLabel.setVisibility(builder.showMinMax ? View.VISIBLE : View.GONE);
        root.addView(progressLabel);

        LinearLayout buttons = new LinearLayout(ctx);
        // Negative is added first, so in the row's default horizontal orientation it sits left of
        // positive.
        negativeButton = addButton(buttons, builder.negativeText);
        positiveButton = addButton(buttons, builder.positiveText);
        // 0 means no colour was set, so a colour whose int value is 0 (fully transparent) cannot
        // be applied.
        if (builder.positiveColor != 0) {
            positiveButton.setTextColor(builder.positiveColor);
        }
        root.addView(buttons);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the callback from the Builder at tap time; with none, the tap only
                // dismisses.
                if (builder.callback != null) {
                    builder.callback.onPositive(MaterialDialog.this);
                }
                dismiss();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.callback != null) {
                    builder.callback.onNegative(MaterialDialog.this);
                }
                dismiss();
            }
        });
        setContentView(root);
        // Defaults to true through the Builder; cancelling this way closes the dialog without
        // calling ButtonCallback.
        setCancelable(builder.cancelable);
        // Fills the label at once, e.g. 0/100 for max 100; without a progress option max is 0, so
        // 0/0.
        setProgress(0);
    }

    private static Button addButton(LinearLayout parent, CharSequence text) {
        Button button = new Button(parent.getContext());
        parent.addView(button);
        button.setText(text);
        // A null text hides the button; setActionButton can give it text and show it later.
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return button;
    }

    public final Button getActionButton(DialogAction which) {
        // Any value other than POSITIVE, NEGATIVE included, gives the negative button.
        return which == DialogAction.POSITIVE ? positiveButton : negativeButton;
    }

    public final void setActionButton(DialogAction which, CharSequence title) {
        Button button = getActionButton(which);
        button.setText(title);
        button.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }

    public final void setContent(CharSequence text) {
        content.setText(text);
        // Always made visible, even when the Builder set no content.
        content.setVisibility(View.VISIBLE);
    }

    public final void setProgress(int progress) {
        progressBar.setProgress(progress);
        // Bar and label update together: with max 100, setProgress(35) shows 35/100; the label
        // text is not clamped to max.
        progressLabel.setText(progress + "/" + max);
    }

    /**
     * Each setter stores one option and returns the Builder for chaining. Unset texts stay null
     * and hide their views, max stays 0, and cancelable stays true.
     */
    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private int positiveColor;
        private boolean progress;
        private boolean indeterminate;
        private boolean showMinMax;
        private int max;
        private boolean cancelable = true;
        private ButtonCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(@StringRes int content) {
            return content(context.getText(content));
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder positiveText(@StringRes int text) {
            return positiveText(context.getText(text));
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder negativeText(@StringRes int text) {
            return negativeText(context.getText(text));
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            return progress(indeterminate, max, false);
        }

        /**
         * Any progress call turns the bar on; indeterminate selects the spinner style when the
         * dialog is built.
         */
        public Builder progress(boolean indeterminate, int max, boolean showMinMax) {
            this.progress = true;
            this.indeterminate = indeterminate;
            this.max = max;
            this.showMinMax = showMinMax;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        /**
         * Builds and shows in one step, returning the dialog so callers can update or dismiss it.
         */
        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }

    /**
     * Called when an action button is tapped; the dialog is dismissed afterwards.
     */
    public abstract static class ButtonCallback {
        /**
         * Both methods do nothing by default, so a subclass overrides only the buttons it needs.
         */
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }
    }
}
