// Stand-in for the OTPView code input: a single EditText that holds the typed code, at most
// app:otp_itemCount characters long.
package com.kevinschildhorn.otpview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A one-time code field. The otp_itemCount attribute (declared by the app as styleable OTPView)
 * sets the length of the code; without it the length is not limited.
 */
public class OTPView extends AppCompatEditText {

    public OTPView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int itemCountAttr = context.getResources().getIdentifier("otp_itemCount", "attr", context.getPackageName());
        if (itemCountAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{itemCountAttr});
            int itemCount = a.getInt(0, 0);
            a.recycle();
            if (itemCount > 0) {
                setFilters(new InputFilter[]{new InputFilter.LengthFilter(itemCount)});
            }
        }
    }

    /**
     * Returns the code typed so far.
     */
    public String getStringFromFields() {
        return getText() == null ? "" : getText().toString();
    }
}
