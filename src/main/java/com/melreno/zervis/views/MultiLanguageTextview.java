package com.melreno.zervis.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.melreno.zervis.languagemodule.LanguageController;

/**
 * TextView that shows a text of the translation table.
 */
public class MultiLanguageTextview extends AppCompatTextView {

    public MultiLanguageTextview(Context context) {
        super(context);
    }

    public MultiLanguageTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the translation of key in section, or the key itself when there is none.
     */
    public void setLangText(String section, String key) {
        setText(LanguageController.getInstance().getValue(section, key));
    }
}
