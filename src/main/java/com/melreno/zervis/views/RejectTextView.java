/*
 * Builds, in code, a padded frame holding one EditText of at least three lines for the objection's
 * free text. Its hint comes from the "Request Objection" translations, and callers read what was
 * typed through getTextView.
 */
package com.melreno.zervis.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.melreno.zervis.languagemodule.LanguageController;

/**
 * The objection's free-text field, shown below the reason rows.
 */
public class RejectTextView extends FrameLayout {

    private final EditText et_reason;

    public RejectTextView(Context context) {
        this(context, null);
    }

    public RejectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp turned into pixels by the screen density, e.g. 24 px at density 2. Left and right
        // get the full value and top and bottom half of it, 12 px in that case.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        et_reason = new EditText(context);
        et_reason.setMinLines(3);
        et_reason.setHint(LanguageController.getInstance().getValue("Request Objection", "Write your reason"));
        addView(et_reason, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The field the objection text is typed into.
     */
    public EditText getTextView() {
        return et_reason;
    }
}
