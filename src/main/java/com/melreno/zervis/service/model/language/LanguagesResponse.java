/*
 * A language response type that adds no members of its own and exposes only what it inherits from
 * LanguageInfo.
 */
package com.melreno.zervis.service.model.language;

import com.melreno.zervis.languagemodule.LanguageInfo;

public class LanguagesResponse extends LanguageInfo {
}
