package com.cg.hlqp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.net.URLEncoder;

/**
 * The start: shows the Unity view with the loading cover over it, and takes Unity's calls.
 */
public class MainActivity extends Activity {
    // The Unity object that receives the platform's messages.
    public static final String UnityPlatformObjName = "Platform";

    protected UnityPlayer mUnityPlayer;
    private MessageHandler handler;
    private NotificationUtil notificationUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        getLayoutInflater().inflate(R.layout.activity_main, findViewById(android.R.id.content));
        handler = new MessageHandler(this);
        notificationUtil = new NotificationUtil(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.onResume();
    }

    @Override
    protected void onPause() {
        handler.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        handler.onDestroy();
        super.onDestroy();
    }

    /**
     * Called by Unity: posts a MessageHandler code with an optional text.
     */
    public void SendHandlerMessage(int what, String obj) {
        handler.obtainMessage(what, obj).sendToTarget();
    }

    /**
     * Called by Unity when the game is ready.
     */
    public void HideFakeLoading() {
        handler.obtainMessage(MessageHandler.HANDLER_FAKE_LOADING_HIDE, findViewById(R.id.fake_loading)).sendToTarget();
    }

    /**
     * msg is what NotificationUtil.packStr makes.
     */
    public void notifyMsg(String msg) {
        String[] parts = msg.split(NotificationUtil.split_flag, 4);
        notificationUtil.SetNotification(Integer.parseInt(parts[0]), Long.parseLong(parts[1]), parts[2], parts[3]);
    }

    public void CancelAllNotify() {
        notificationUtil.CancelAllNotify(this);
    }

    public void TwitterShare() {
        try {
            String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + URLEncoder.encode(link, "UTF-8"))));
        } catch (Exception e) {
            Toast.makeText(this, "Twitter Not Work", Toast.LENGTH_LONG).show();
        }
    }
}
