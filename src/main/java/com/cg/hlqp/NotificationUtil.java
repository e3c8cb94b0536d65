/*
 * Schedules and cancels the alarms that make MyReceiver post notifications. Each alarm's
 * PendingIntent uses the notification id as its request code. Setting the same id again therefore
 * replaces the pending alarm, and cancelling needs an intent built the same way. packStr joins the
 * four scheduling values with split_flag.
 */
package com.cg.hlqp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class NotificationUtil {
    public static final String split_flag = "___";
    /**
     * CancelAllNotify cancels alarms only for these ids; an alarm set with any other id stays
     * scheduled.
     */
    private int[] NotifiIds = new int[] {0,2,3,4,5,11,12,13};
    private Context context;
    public NotificationUtil(Context context){
        this.context = context;
    }
    /**
     * millis is wall-clock time in milliseconds and RTC_WAKEUP wakes the device.
     * UnityPlayer.currentActivity is used rather than the stored context, so if it is null the
     * exception is printed and nothing is scheduled.
     */
    public void SetNotification(int id, long millis, String title, String content) {
        try {
            Activity mainActivity = UnityPlayer.currentActivity;
            AlarmManager alarmManager = (AlarmManager)mainActivity.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(mainActivity, MyReceiver.class).setAction(MyReceiver.class.getName());
            intent.putExtra("id", id);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mainActivity, id, intent, PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.set(AlarmManager.RTC_WAKEUP, millis, pendingIntent);
            Log.i("Notification", "Alarm SetNotification " + id + " = " + content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Clears every posted notification, then cancels the alarms of the ids in NotifiIds.
     */
    public void CancelAllNotify(Context context) {
        try {
            //取消所有的通知
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();

            AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            for (int i = 0; i < NotifiIds.length; i++) {
                // PendingIntent matching ignores extras and compares action, component and request
                // code, so this intent finds the alarm set earlier with the same id.
                alarmManager.cancel(makePendingIntent(context, NotifiIds[i], PendingIntent.FLAG_CANCEL_CURRENT));
                Log.i("Notification", "cancel notify id=" + NotifiIds[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static PendingIntent makePendingIntent(Context context, int id, int flags) {
        Intent intent = new Intent(context, MyReceiver.class)
                .setAction(MyReceiver.class.getName())
                .putExtra("id", id);
        // IMMUTABLE is always added to the caller's flags.
        return PendingIntent.getBroadcast(context, id, intent, flags| PendingIntent.FLAG_IMMUTABLE);
    }
    public static String packStr(int id,long millis,String title,String content){
        // E.g. id 3, millis 1000, title "T" and content "C" give "3___1000___T___C"; a "___"
        // inside the title or content would make splitting ambiguous.
        return id + split_flag + millis +split_flag+title+split_flag+content;
    }

}
