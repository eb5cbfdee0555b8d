package com.melreno.zervis.utilities.Validation;

/**
 * What a form field holds, and so which rule Validator checks it with.
 */
public enum InputType {
    NAME, SURNAME, MAIL, PASSWORD, PHONE
}
