package com.melreno.zervis.languagemodule;

/**
 * A language the server offers translations for.
 */
public class LanguageInfo {
}
