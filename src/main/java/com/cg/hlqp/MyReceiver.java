/*
 * Turns a scheduled broadcast into a posted notification whose tap opens MainActivity. The
 * intent's extras supply the notification id and content. On API 26 and up, a high-importance
 * channel is created on first use and the title comes from the extras. Older versions ignore the
 * title extra and use the app name. Posting with an id already in use replaces the earlier
 * notification with that id.
 */
package com.cg.hlqp;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class MyReceiver extends BroadcastReceiver {
    /**
     * createNotificationChannel looks the channel up by this id and creates it only when absent,
     * so a different id would create a second channel.
     */
    private final  String channel_id = "hlqp battle_channel_id";
    private final  String channel_name = "hlqp battle_channel_title";
    String ColorStr = "#53c95b";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(manager);
            // A missing id extra defaults to 0, so all such broadcasts share notification 0.
            int id = intent.getIntExtra("id", 0);
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");
            NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(context, channel_id);
            Intent openintent = new Intent(context, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward instead of
            // stacking a new one.
            openintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent =null;
            // From API 31 a mutability flag must be given, so IMMUTABLE is added there; request
            // code 0 with UPDATE_CURRENT makes every notification share one content PendingIntent.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                pendingIntent =PendingIntent.getActivity(context,0,openintent,PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
            }else{
                pendingIntent =PendingIntent.getActivity(context,0,openintent,PendingIntent.FLAG_UPDATE_CURRENT);

            }

            notificationCompat.setSmallIcon(R.drawable.app_icon_mipmap);
            notificationCompat.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon));
            notificationCompat.setContentIntent(pendingIntent);
            notificationCompat.setContentTitle(title);
            notificationCompat.setContentText(content);
            // parseColor throws IllegalArgumentException on a malformed string, so ColorStr has to
            // stay a valid #RRGGBB value.
            notificationCompat.setColor(Color.parseColor(ColorStr));

            manager.notify(id, notificationCompat.build());
            Log.i("Notification", "onReceive" + content);
        }else {
            // Before API 26 the builder needs no channel; this path also sets no launch flags on
            // the open intent.
            NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(context);
            Intent openintent = new Intent(context, MainActivity.class);

            PendingIntent pendingIntent = PendingIntent.getActivity(context,0,openintent,PendingIntent.FLAG_UPDATE_CURRENT);

            int id = intent.getIntExtra("id", 0);
            String content = intent.getStringExtra("content");
            String title = context.getResources().getString(R.string.app_name);
            notificationCompat.setSmallIcon(R.drawable.app_icon_mipmap);
            notificationCompat.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon));
            notificationCompat.setContentIntent(pendingIntent);
            notificationCompat.setContentTitle(title);
            notificationCompat.setContentText(content);
            notificationCompat.setColor(Color.parseColor(ColorStr));

            manager.notify(id, notificationCompat.build());
            Log.i("Notification", "id=" + id +" ,onReceive" + content);
        }
    }
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(NotificationManager manager) {
        // Repeats the caller's version check, so the channel APIs are never reached on older
        // versions if this is called from elsewhere.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = manager.getNotificationChannel(channel_id);
            if (channel == null) {
                channel = new NotificationChannel(channel_id, channel_name, NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);
            }
        }
    }
}
