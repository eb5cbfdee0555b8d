package com.melreno.zervis.utilities.Validation;

import com.melreno.zervis.views.MultiLanguageEdittext;

/**
 * A form field together with the kind of input it must hold.
 */
public class ValidationBundle {

    final MultiLanguageEdittext field;
    final InputType type;

    public ValidationBundle(MultiLanguageEdittext field, InputType type) {
        this.field = field;
        this.type = type;
    }
}
