/*
 * Reports the current default locale's country and language codes, read on each call.
 */
package com.teltatra.rfnative.rflib;

import java.util.Locale;

public class LocaleInfo
{
    public static String getCountryCode()
    {
		return Locale.getDefault().getCountry();
    }

    public static String getLanguageCode()
    {
        return Locale.getDefault().getLanguage();
    }
}
