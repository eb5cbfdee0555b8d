package com.melreno.zervis.views.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.melreno.zervis.enums.TypeFace;

/**
 * TextView in the book weight font (TYPEFACE_AVENIR_BOOK). The default font stays when the font
 * file cannot be loaded.
 */
public class MyTextViewBook extends AppCompatTextView {

    public MyTextViewBook(Context context) {
        super(context);
        setBookTypeface(context);
    }

    public MyTextViewBook(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBookTypeface(context);
    }

    private void setBookTypeface(Context context) {
        Typeface typeface = TypeFace.getTypeface(context, TypeFace.TYPEFACE_AVENIR_BOOK);
        if (typeface != null) setTypeface(typeface);
    }
}
