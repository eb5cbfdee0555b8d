package com.melreno.zervis.utilities.Validation;

import android.util.Patterns;

import com.melreno.zervis.activities.BaseActivity;

import java.util.List;

/**
 * Checks form fields by their InputType and shows the error of a failing field on the field
 * itself.
 */
public class Validator {

    private final BaseActivity activity;

    public Validator(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Checks the fields in list order and stops at the first failure, which gets the error text
     * and the focus. A second PASSWORD field must repeat the first one. Returns true when all
     * fields pass; their earlier errors are cleared.
     */
    public boolean validate(List<ValidationBundle> bundles) {
        String password = null;
        for (ValidationBundle bundle : bundles) {
            String text = bundle.field.getText() == null ? "" : bundle.field.getText().toString();
            String error = null;
            switch (bundle.type) {
                case NAME:
                    if (text.trim().isEmpty()) error = "Please enter your name";
                    break;
                case SURNAME:
                    if (text.trim().isEmpty()) error = "Please enter your surname";
                    break;
                case MAIL:
                    if (!Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches()) error = "Please enter a valid e-mail address";
                    break;
                case PHONE:
                    // Ten digits without the country code, e.g. "(555) 000 11 22".
                    if (text.replaceAll("[^0-9]", "").length() != 10) error = "Please enter a valid phone number";
                    break;
                case PASSWORD:
                    if (password != null && !password.equals(text)) {
                        error = "Passwords do not match";
                    } else if (text.length() < 6) {
                        error = "Password must be at least 6 characters";
                    }
                    if (password == null) password = text;
                    break;
            }
            bundle.field.setError(error == null ? null : activity.getLangValue("Validation", error));
            if (error != null) {
                bundle.field.requestFocus();
                return false;
            }
        }
        return true;
    }
}
