package com.melreno.zervis.utilities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melreno.zervis.views.MultiLanguageEdittext;

import java.lang.ref.WeakReference;

/**
 * Lays a phone field out as a Turkish mobile number without the country code, "(555) 000 11 22",
 * while it is typed or set. Where a phone code field ("+90") is given, it is shown while the
 * phone field has focus or text and hidden otherwise.
 */
public class PhoneNumberFormatter implements TextWatcher, View.OnFocusChangeListener {

    private final WeakReference<MultiLanguageEdittext> phoneField;
    private final MultiLanguageEdittext phoneCodeField;

    public PhoneNumberFormatter(WeakReference<MultiLanguageEdittext> phoneField) {
        this(phoneField, null);
    }

    public PhoneNumberFormatter(WeakReference<MultiLanguageEdittext> phoneField, MultiLanguageEdittext phoneCodeField) {
        this.phoneField = phoneField;
        this.phoneCodeField = phoneCodeField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Replacing the text calls this again with the laid-out text, which then stays as it is.
     */
    @Override
    public void afterTextChanged(Editable s) {
        MultiLanguageEdittext field = phoneField.get();
        String formatted = format(s.toString());
        if (!formatted.equals(s.toString())) {
            s.replace(0, s.length(), formatted);
            if (field != null) field.setSelection(field.length());
        }
        if (field != null) showPhoneCode(field.hasFocus());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        showPhoneCode(hasFocus);
    }

    private void showPhoneCode(boolean hasFocus) {
        MultiLanguageEdittext field = phoneField.get();
        if (phoneCodeField == null || field == null) return;
        phoneCodeField.setVisibility(hasFocus || field.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the digits, drops a leading "90" country code (e.g. a stored "905550001122") or a
     * leading 0, and keeps at most ten digits, e.g. "5550001" gives "(555) 000 1".
     */
    private static String format(String text) {
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.startsWith("90") && digits.length() > 10) {
            digits = digits.substring(2);
        } else if (digits.startsWith("0")) {
            digits = digits.substring(1);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < Math.min(digits.length(), 10); i++) {
            if (i == 0) sb.append('(');
            else if (i == 3) sb.append(") ");
            else if (i == 6 || i == 8) sb.append(' ');
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }
}
