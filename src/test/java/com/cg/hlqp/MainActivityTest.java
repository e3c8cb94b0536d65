/*
 * Drives MainActivity through Robolectric. Tests post MessageHandler codes with
 * SendHandlerMessage, then run the main looper so the handler acts. They assert the resulting
 * toasts, started intents, alarms and posted notifications, and the cutout mode and screen size
 * from NotchScreenHelper. Each test gets a new activity plus shadows of the alarm and notification
 * managers.
 */
package com.cg.hlqp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notifications;

    /**
     * setup() runs create, start and resume, so onCreate has built the UnityPlayer and inflated
     * the loading cover before any test.
     */
    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * SendHandlerMessage only queues the message; idling the main looper makes the handler run it
     * before the assertions.
     */
    private void send(int what, String text) {
        activity.SendHandlerMessage(what, text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so consecutive calls read consecutive
     * launches.
     */
    private String startedUri() {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void startShowsUnityViewUnderTheLoadingCover() {
        // The UnityPlayer constructor stores the activity that created it in currentActivity.
        assertSame(activity, UnityPlayer.currentActivity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fake_loading).getVisibility());
    }

    @Test
    public void gameReadyHidesTheLoadingCover() {
        activity.HideFakeLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.fake_loading).getVisibility());
    }

    @Test
    public void toastsShowTheirTextAndNoTextShowsNothing() {
        // A null text must not raise a toast for either duration, so the count stays zero.
        send(MessageHandler.HANDLER_SHOW_TOAST_LONG, null);
        send(MessageHandler.HANDLER_SHOW_TOAST_SHORT, null);
        assertEquals(0, ShadowToast.shownToastCount());

        send(MessageHandler.HANDLER_SHOW_TOAST_LONG, "long one");
        assertEquals("long one", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        send(MessageHandler.HANDLER_SHOW_TOAST_SHORT, "short one");
        assertEquals("short one", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void ratingAndUpdateOpenThisGamesStorePage() {
        // Rating and version update share a target, the store page of this package. Each send is
        // read right after it happens.
        send(MessageHandler.HANDLER_RATING, null);
        assertEquals("market://details?id=com.cg.hlqp", startedUri());
        send(MessageHandler.HANDLER_VERISON_UPDATE, null);
        assertEquals("market://details?id=com.cg.hlqp", startedUri());
    }

    @Test
    public void withoutAMarketAppRatingShowsAToast() {
        // With checkActivities on, startActivity throws when no app resolves the market URI. The
        // handler must catch that and show "Market Not Work".
        shadowOf(activity.getApplication()).checkActivities(true);
        send(MessageHandler.HANDLER_RATING, null);
        assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushGameOpensTheOtherGamesStorePage() {
        send(MessageHandler.HANDLER_PUSH_GAME, "com.other.game");
        assertEquals("market://details?id=com.other.game", startedUri());
    }

    @Test
    public void notifySchedulesAnAlarmWhoseBroadcastPostsTheNotification() throws Exception {
        long at = System.currentTimeMillis() + 60_000;
        // packStr joins id, trigger time, title and content. MainActivity.notifyMsg splits the
        // same string back into four parts with the same separator.
        send(MessageHandler.HANDLER_NOTIFY, NotificationUtil.packStr(12, at, "Come back", "Your fish wait"));

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(at, alarm.getTriggerAtMs());
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(12, intent.getIntExtra("id", 0));
        assertEquals("Come back", intent.getStringExtra("title"));
        assertEquals("Your fish wait", intent.getStringExtra("content"));

        // Firing the PendingIntent delivers the broadcast, and idling lets the receiver post
        // notification 12 built from the intent's extras.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification posted = notifications.getNotification(12);
        assertEquals("hlqp battle_channel_id", posted.getChannelId());
        assertEquals("Come back", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your fish wait", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void cancelAllClearsNotificationsAndTheirAlarms() throws Exception {
        long at = System.currentTimeMillis() + 60_000;
        // Two alarms are scheduled but only one is fired, so exactly one notification exists
        // before cancelling.
        send(MessageHandler.HANDLER_NOTIFY, NotificationUtil.packStr(2, at, "a", "b"));
        send(MessageHandler.HANDLER_NOTIFY, NotificationUtil.packStr(12, at, "c", "d"));
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notifications.size());

        // Cancel-all must remove the posted notification and also the alarm that never fired.
        send(MessageHandler.HANDLER_CANCAL_ALL_NOTIFY, null);
        assertEquals(0, notifications.size());
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void twitterShareOpensATweetOfTheStoreLink() {
        send(MessageHandler.HANDLER_TWITTER_SHARE, null);
        // URLEncoder turns ':' into %3A, '/' into %2F, '?' into %3F and '=' into %3D in the store
        // link built from the package name.
        assertEquals("https://twitter.com/intent/tweet?text="
                + "https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3Dcom.cg.hlqp", startedUri());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void notchHelperSetsCutoutModeAndReadsTheScreenSize() {
        NotchScreenHelper helper = new NotchScreenHelper(activity);
        View decor = activity.getWindow().getDecorView();
        // Hide-navigation is set in advance so the test can check that enableNotch adds
        // layout-fullscreen to the existing flags without clearing them.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        helper.enableNotch();
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);

        helper.disableNotch();
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);

        // init reads the size through the main looper, hence the idle. xxhdpi is density 3.0, so
        // 411dp gives 1233 px and 891dp gives 2673 px.
        helper.init();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1233, helper.screenWidth);
        assertEquals(2673, helper.screenHeight);
    }
}
