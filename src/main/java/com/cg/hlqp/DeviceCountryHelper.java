/*
 * Works out a two-letter country code once per process and keeps it, with a tag naming its source,
 * in static fields that the getters return and that stay null until InitCountryCode has run.
 * InitCountryCode first reads a value saved in a private preferences file. Without one, it tries
 * the SIM, then the CDMA home operator or the network, then the device locale, and finally falls
 * back to "CN". Whatever it settles on is written back, so later runs reuse that first result even
 * after the SIM or locale changes.
 */
package com.cg.hlqp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Locale;

public class DeviceCountryHelper{
    protected static final String PREFS_FILE = "device_country.xml";
    protected static final String PREFS_DEVICE_COUNTRY = "device_country";
    protected static final String PREFS_DEVICE_COUNTRY_TYPE = "device_country_type";

    public static String getCountryCode() {
        return countryCode;
    }

    public static String getCountryCodeType() {
        return countryCodeType;
    }

    protected static  String countryCode = null;
    protected static String countryCodeType = null;
    /**
     * Returns at once when countryCode is already set in this process, so only the first call does
     * any lookup.
     */
    public static void InitCountryCode(Context context) {
        if (null == countryCode) {
            final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE,
                    Context.MODE_PRIVATE);

            // A stored code wins over every live source; the type defaults to "nil" when only the
            // code was saved.
            final String id = prefs.getString(PREFS_DEVICE_COUNTRY, null);
            if (null != id) {
                countryCode = id;
                countryCodeType = prefs.getString(PREFS_DEVICE_COUNTRY_TYPE, "nil");
                Log.i("CountryCode", "[Preferences], " + countryCode+", "+countryCodeType);
                return;
            }

            final TelephonyManager tManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            if(null != tManager) {
                String cc = tManager.getSimCountryIso();
                // The SIM country is tried first; e.g. "us" becomes countryCode "US" with type
                // "sim".
                if (isCountryCodeValid(cc)) {
                    countryCode = cc.toUpperCase(Locale.US);
                    countryCodeType = "sim";
                } else {
                    // With no valid SIM code, CDMA phones use the home operator's country and
                    // other phones the network's; a failure in either leaves countryCode null for
                    // the locale step below.
                    if (tManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                        String ccN = getCDMACountryIso();
                        if (isCountryCodeValid(ccN)) {
                            countryCode = ccN.toUpperCase(Locale.US);
                            countryCodeType = "cdma";
                        }
                    } else {
                        cc = tManager.getNetworkCountryIso();
                        if (isCountryCodeValid(cc)) {
                            countryCode = cc.toUpperCase(Locale.US);
                            countryCodeType = "net";
                        }
                    }
                }
            }

            // Also reached when there is no TelephonyManager. From API 24 the first entry of the
            // locale list is used; a locale with an empty country fails the length check and ends
            // in "CN" with type "nil".
            if (!isCountryCodeValid(countryCode)) {
                String cc = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cc = context.getResources().getConfiguration().getLocales().get(0).getCountry();
                } else {
                    cc = context.getResources().getConfiguration().locale.getCountry();
                }
                if (isCountryCodeValid(cc)) {
                    countryCode = cc.toUpperCase(Locale.US);
                    countryCodeType = "local";
                } else {
                    countryCode = "CN";
                    countryCodeType = "nil";
                }
            }

            // commit() writes synchronously, and the "CN"/"nil" fallback is saved as well, so
            // later runs take the preference path and return it.
            prefs.edit().putString(PREFS_DEVICE_COUNTRY, countryCode)
                    .putString(PREFS_DEVICE_COUNTRY_TYPE, countryCodeType).commit();
            Log.i("CountryCode", "[New], " + countryCode+", "+countryCodeType);
        }
    }

    /**
     * Only the length is checked, not the characters: "us" passes, while null, "" and "usa" fail.
     */
    private static boolean isCountryCodeValid(String cc) {
        return cc != null && cc.length() == 2;
    }

    // Maps the mobile country code of the CDMA home operator to an ISO country code
    private static String getCDMACountryIso() {
        // Reads the system property by reflection and parses its first three characters as an
        // integer. A missing or short value, a non-numeric prefix or any reflection error is
        // swallowed and gives null, as does a code with no case below.
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String mcc = ((String) get.invoke(c, "ro.cdma.home.operator.numeric")).substring(0, 3);
            switch (Integer.parseInt(mcc)) {
                case 283:
                    return "AM";
                case 255:
                    return "UA";
                case 247:
                    return "LV";
                case 232:
                    return "AT";
                case 619:
                    return "SL";
                case 262:
                    return "DE";
                case 634:
                    return "SD";
                case 204:
                    return "NL";
                case 310:
                case 311:
                case 312:
                case 316:
                    return "US";
                case 330:
                    return "PR";
                case 414:
                    return "MM";
                case 450:
                    return "KR";
                case 460:
                    return "CN";
                case 455:
                    return "MO";
                case 434:
                    return "UZ";
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
