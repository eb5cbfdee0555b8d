/*
 * Builds one horizontal, vertically centred row in code: a CheckBox followed by a book-font text.
 * Callers fill the reason with setTvRejectText and read the choice through getChecked or through
 * the box itself.
 */
package com.melreno.zervis.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.melreno.zervis.views.textviews.MyTextViewBook;

/**
 * One objection reason row: a check box and the reason's text.
 */
public class RejectView extends LinearLayout {

    private final CheckBox checkBox;
    private final MyTextViewBook tv_reject;

    public RejectView(Context context) {
        this(context, null);
    }

    public RejectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        checkBox = new CheckBox(context);
        tv_reject = new MyTextViewBook(context);
        addView(checkBox);
        // A width of 0 with weight 1 gives the text all the width the check box leaves, so a long
        // reason wraps beside the box instead of pushing it off the row.
        addView(tv_reject, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTvRejectText(String text) {
        tv_reject.setText(text);
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public boolean getChecked() {
        return checkBox.isChecked();
    }
}
