/*
 * Runs UI work, on the looper of the thread that creates the handler, for message codes posted by
 * MainActivity. This covers toasts, hiding a loading view, opening store pages, and passing
 * notification and share requests back to the activity. Only the codes in handleMessage's switch
 * do anything; a message with any other code is ignored.
 */
package com.cg.hlqp;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class MessageHandler extends Handler {

    /**
     * Set by the constructor and cleared by onDestroy; every handled case below uses it.
     */
    private MainActivity activity;
    public final static int HANDLER_RATING = 0;
    public final static int HANDLER_FAKE_LOADING_HIDE = 3;
    public final static int HANDLER_VERISON_UPDATE = 8;
    public final static int HANDLER_HIDE_LOADING = 9;
    public final static int HANDLER_PUSH_GAME = 12;
    public final static int HANDLER_SHOW_TOAST_LONG = 13;
    public final static int HANDLER_SHOW_TOAST_SHORT = 14;

    public final static int HANDLER_FACEBOOK_LINK_CALLBACK = 100;
    public final static int HANDLER_FACEBOOK_UNLINK_CALLBACK = 101;
    public final static int HANDLER_FACEBOOK_LINK = 102;
    public final static int HANDLER_FACEBOOK_UNLINK = 103;

    public final static int HANDLER_FACEBOOK_SHARE = 104;
    public final static int HANDLER_TWITTER_SHARE = 105;
    public final static int HANDLER_UNITY_ADS_PLAY = 106;

    public final static int HANDLER_FACEBOOK_AUTH = 107;
    public final static int HANDLER_FACEBOOK_AUTH_CALLBACK = 108;
    public final static int HANDLER_FACEBOOK_GET_FRIENDS = 109;
    public final static int HANDLER_FACEBOOK_GET_FRIENDS_CALL_BACK = 110;


    public final static int HANDLER_FACEBOOK_LOGIN = 111;
    public final static int HANDLER_FACEBOOK_LOGIN_CALLBACK = 112;
    public final static int HANDLER_FACEBOOK_LOGOUT = 113;
    public final static int HANDLER_FACEBOOK_LOGOUT_CALLBACK = 114;
    public final static int HANDLER_FACEBOOK_GET_USER_AVATAR_URL_CALLBACK = 115;
    public final static int check_has_purchase_need_certify = 116;
    public final static int purchase_certify_success = 117;
    public final static int HANDLER_NOTIFY = 118;
    public final static int HANDLER_CANCAL_ALL_NOTIFY = 119;
    public final static int HANDLER_FACEBOOK_INVITE_FRIENDS = 120;
    public final static int HANDLER_FACEBOOK_INVITE_FRIENDS_CALL_BACK = 121;


    public final static int HANDLER_GET_IP = 1000;

    public MessageHandler(MainActivity activity) {
        this.activity = activity;
    }


    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Drops the activity reference so this handler no longer holds the destroyed activity.
     */
    public void onDestroy() {
        try {
            activity = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_SHOW_TOAST_LONG:
                // A null text is skipped rather than shown.
                if(msg.obj != null){
                    Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
                }
                break;
            case HANDLER_SHOW_TOAST_SHORT:
                if(msg.obj != null){
                    Log.i("fishing", " HANDLER_SHOW_TOAST_SHORT");
                    Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                break;
            case HANDLER_FAKE_LOADING_HIDE:
                if (msg.obj != null)
                    ((RelativeLayout) msg.obj).setVisibility(View.GONE);
                break;
            case HANDLER_RATING:
                // Rating opens the store page like a version update
            case HANDLER_VERISON_UPDATE:
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                try {
                    activity.startActivity(i);
                } catch (Exception e) {
                    Toast.makeText(activity, "Market Not Work", Toast.LENGTH_LONG).show();
                }
                break;
            case HANDLER_PUSH_GAME:

                try {
                    // Same store link, but for the package passed in msg.obj; a non-String obj
                    // throws ClassCastException, which the same toast path catches.
                    String packageName = (String) msg.obj;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + packageName));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(activity, "Market Not Work", Toast.LENGTH_LONG).show();
                }
                break;
            case  HANDLER_NOTIFY:
                // msg.obj is handed over as the notification payload without the null check the
                // toast cases make.
                activity.notifyMsg((String)msg.obj);
                break;
            case HANDLER_CANCAL_ALL_NOTIFY:
                activity.CancelAllNotify();
                break;
            case HANDLER_TWITTER_SHARE:
                activity.TwitterShare();
                break;
        }
    }

}
