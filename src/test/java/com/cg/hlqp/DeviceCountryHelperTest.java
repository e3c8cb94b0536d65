/*
 * Checks how DeviceCountryHelper picks the device country and its source, tried in order: a stored
 * earlier answer, the SIM, the CDMA home operator, the network, the locale, then a fixed fallback.
 * Each test clears the static cache first, sets the shadowed TelephonyManager and sometimes a
 * system property or locale, and then asserts both the getters and the preferences file.
 */
package com.cg.hlqp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceCountryHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowTelephonyManager phone =
            shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));

    /**
     * Clears the static cache so the next InitCountryCode behaves like a fresh launch; the
     * preferences file is left alone, which lets a test check reuse.
     */
    @Before
    public void newProcess() {
        DeviceCountryHelper.countryCode = null;
        DeviceCountryHelper.countryCodeType = null;
    }

    /**
     * Checks that InitCountryCode both returns the code and type and writes them to the
     * preferences file under the same values.
     */
    private void assertCountry(String code, String type) {
        DeviceCountryHelper.InitCountryCode(context);
        assertEquals(code, DeviceCountryHelper.getCountryCode());
        assertEquals(type, DeviceCountryHelper.getCountryCodeType());
        SharedPreferences prefs = context.getSharedPreferences(DeviceCountryHelper.PREFS_FILE, Context.MODE_PRIVATE);
        assertEquals(code, prefs.getString(DeviceCountryHelper.PREFS_DEVICE_COUNTRY, null));
        assertEquals(type, prefs.getString(DeviceCountryHelper.PREFS_DEVICE_COUNTRY_TYPE, null));
    }

    @Test
    public void simCodeIsUpperCasedStoredAndReusedOnTheNextLaunch() {
        phone.setSimCountryIso("jp");
        assertCountry("JP", "sim");

        // Only the cache is cleared, and the SIM then reports "de". JP is still expected, so the
        // stored answer wins over a live SIM read.
        newProcess();
        phone.setSimCountryIso("de");
        assertCountry("JP", "sim");
    }

    @Test
    public void networkCodeWhenTheSimHasNone() {
        phone.setSimCountryIso("");
        phone.setNetworkCountryIso("br");
        assertCountry("BR", "net");
    }

    /**
     * The network still reports "br", yet KR with type "cdma" is expected. On a CDMA phone the
     * home operator property is used in place of the network code.
     */
    @Test
    public void cdmaPhoneUsesTheHomeOperatorNotTheNetwork() {
        phone.setSimCountryIso("");
        phone.setNetworkCountryIso("br");
        phone.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        ShadowSystemProperties.override("ro.cdma.home.operator.numeric", "450050");
        assertCountry("KR", "cdma");
    }

    /**
     * Qualifier fr-rCA gives a locale with country CA, read once the SIM and network are both
     * empty.
     */
    @Test
    @Config(qualifiers = "fr-rCA")
    public void localeCodeWhenSimAndNetworkHaveNone() {
        phone.setSimCountryIso("");
        phone.setNetworkCountryIso("");
        assertCountry("CA", "local");
    }

    /**
     * Plain "fr" has no region, so the locale gives no country and the helper falls back to CN
     * with type "nil".
     */
    @Test
    @Config(qualifiers = "fr")
    public void chinaWhenNothingGivesACode() {
        phone.setSimCountryIso("");
        phone.setNetworkCountryIso("");
        assertCountry("CN", "nil");
    }
}
