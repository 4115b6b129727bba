/*
 * Maps integer language ids to two-letter language codes and back, for seven languages: English,
 * Catalan, Danish, French, Hindi, Indonesian and Japanese. getLanguageInt and getLanguageString
 * are inverses over these seven pairs. LANGS lists the ids in order from 0 to 6.
 */
package com.pelvetra.asum.helper;

import java.util.Locale;

public class LanguageDefs {
    public static final int LANG_ENGLISH = 0;
    public static final String STR_LANG_ENGLISH = "en";

    public static final int LANG_CATALAN = 1;
    public static final String STR_LANG_CATALAN = "ca";

    public static final int LANG_DANISH = 2;
    public static final String STR_LANG_DANISH = "da";

    public static final int LANG_FRANCAIS = 3;
    public static final String STR_LANG_FRANCAIS = "fr";

    public static final int LANG_HINDI = 4;
    public static final String STR_LANG_HINDI = "hi";

    public static final int LANG_INDONESIA = 5;
    /**
     * The code is kept as "in"; a lookup with "id" gets -1 from getLanguageInt.
     */
    public static final String STR_LANG_INDONESIA = "in";

    public static final int LANG_JAPANESE = 6;
    public static final String STR_LANG_JAPANESE = "ja";

    /**
     * The order matches the id values, so LANGS[i] equals i for every entry.
     */
    public static final int[] LANGS = {
            LANG_ENGLISH,
            LANG_CATALAN,
            LANG_DANISH,
            LANG_FRANCAIS,
            LANG_HINDI,
            LANG_INDONESIA,
            LANG_JAPANESE,
    };

    /**
     * Returns LANG_ENGLISH for every locale, whether or not it equals Locale.ENGLISH.
     */
    public static int getLanguage(Locale locale) {
        if (locale.equals(Locale.ENGLISH))
            return LANG_ENGLISH;
        return LANG_ENGLISH;
    }

    /**
     * Exact, case-sensitive match on the code: "EN" or "en_US" return -1, and a null argument
     * throws NullPointerException.
     */
    public static int getLanguageInt(String language){
        if(language.equals(STR_LANG_ENGLISH))
            return LANG_ENGLISH;

        else if(language.equals(STR_LANG_FRANCAIS))
            return LANG_FRANCAIS;

        else if(language.equals(STR_LANG_INDONESIA))
            return LANG_INDONESIA;

        else if(language.equals(STR_LANG_JAPANESE))
            return LANG_JAPANESE;

        else if(language.equals(STR_LANG_CATALAN))
            return LANG_CATALAN;

        else if(language.equals(STR_LANG_HINDI))
            return LANG_HINDI;

        else if(language.equals(STR_LANG_DANISH))
            return LANG_DANISH;

        return -1;
    }

    /**
     * Reverse of getLanguageInt; ids outside 0 to 6, such as -1, return null.
     */
    public static String getLanguageString(int language){
        switch(language){
            case LANG_ENGLISH:
                return STR_LANG_ENGLISH;
            case LANG_FRANCAIS:
                return STR_LANG_FRANCAIS;
            case LANG_INDONESIA:
                return STR_LANG_INDONESIA;
            case LANG_JAPANESE:
                return STR_LANG_JAPANESE;
            case LANG_CATALAN:
                return STR_LANG_CATALAN;
            case LANG_DANISH:
                return STR_LANG_DANISH;
            case LANG_HINDI:
                return STR_LANG_HINDI;
        }
        return null;
    }
}
