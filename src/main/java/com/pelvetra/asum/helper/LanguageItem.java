/*
 * Plain data holder for one language row: display text, a selection flag and a code key.
 */
package com.pelvetra.asum.helper;

public class LanguageItem {

    public String language = "";
    public boolean selected = false;
    public String keyLang = "";
}
