/*
 * Store item that reports purchase events to the Unity object named by
 * MainActivity.UnityPlatformObjName. A successful purchase sends only the SKU, while Certify sends
 * a '#'-separated string of SKU, package name, purchase token and payload for the Unity side to
 * check.
 */
package com.cg.hlqp;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.dm.doodlestorelibrary.Goods;
import com.unity3d.player.UnityPlayer;

public class HintGoods extends Goods {
    private Activity mainActivity;
    private int increment;
    private boolean adFree;

    public HintGoods(Activity activity, String sku, int increment, boolean adFree){
        super(sku);
        mainActivity = activity;
        this.increment = increment;
        this.adFree = adFree;
    }

    @Override
    public final void onPurchaseSuccess(Purchase purchase) {
        UnityPlayer.UnitySendMessage(MainActivity.UnityPlatformObjName, "OnPurchaseSuccess", sku);
    }

    /**
     * Certify purchase.
     * @param purchase item infos
     */
    public static void Certify(Purchase purchase) {

        // Only the first SKU of the purchase is used.
        String sku = purchase.getSkus().get(0);
        String packageName = purchase.getPackageName();
        String purchaseToken = purchase.getPurchaseToken();

        String payLoad = "test";
        Log.i("archery purchase", "payLoad:"+payLoad);
        // E.g. sku "a", package "p" and token "t" give "a#p#t#test".
        String cbInfo = sku + "#" + packageName + "#" + purchaseToken+"#"+payLoad;
        Log.i("archery purchase", "goodsInfo:"+ cbInfo);
        Log.i("archery purchase", "android call Unity Platform");

        UnityPlayer.UnitySendMessage(MainActivity.UnityPlatformObjName, "Callback_CertifyPurchase", cbInfo);
    }

}
