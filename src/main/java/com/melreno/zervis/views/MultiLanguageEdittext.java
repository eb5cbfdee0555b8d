package com.melreno.zervis.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.melreno.zervis.languagemodule.LanguageController;

/**
 * EditText whose hint from the layout is a key of the "Global" translations, shown translated.
 */
public class MultiLanguageEdittext extends AppCompatEditText {

    public MultiLanguageEdittext(Context context) {
        super(context);
    }

    public MultiLanguageEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getHint() != null) {
            setHint(LanguageController.getInstance().getValue("Global", getHint().toString()));
        }
    }
}
