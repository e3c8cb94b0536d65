/*
 * Checks what HintGoods sends to Unity. UnityPlayer.UnitySendMessage logs each message under the
 * tag "Unity" as object.method(arg), so the tests read the newest such log line. A Purchase is
 * built from JSON carrying SKU, package and token.
 */
package com.cg.hlqp;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HintGoodsTest {
    private final Purchase purchase = newPurchase();

    /**
     * The Purchase constructor declares a checked exception, so it is rethrown as an
     * AssertionError to fail the test.
     */
    private static Purchase newPurchase() {
        try {
            return new Purchase("{\"productId\":\"hint_10\",\"packageName\":\"com.cg.hlqp\","
                    + "\"purchaseToken\":\"tok-1\"}", "sig");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String lastSentToUnity() {
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("Unity");
        return sent.get(sent.size() - 1).msg;
    }

    @Test
    public void purchaseSuccessSendsTheSkuToUnity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        new HintGoods(activity, "hint_10", 10, false).onPurchaseSuccess(purchase);
        assertEquals("Platform.OnPurchaseSuccess(hint_10)", lastSentToUnity());
    }

    /**
     * Certify is static and runs without an activity. The expected argument joins SKU, package
     * name, token and "test" with '#'.
     */
    @Test
    public void certifySendsSkuPackageTokenAndPayload() {
        HintGoods.Certify(purchase);
        assertEquals("Platform.Callback_CertifyPurchase(hint_10#com.cg.hlqp#tok-1#test)", lastSentToUnity());
    }
}
