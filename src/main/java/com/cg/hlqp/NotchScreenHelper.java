/*
 * Lets an activity draw into the display cutout and measures the safe insets and full screen size
 * the game has to respect. init resets the four inset fields to zero and then fills them only when
 * a runnable posted to the decor view runs, while the screen size is set at once. Fields read
 * right after init may therefore still be zero, and below API 28 they always stay zero.
 */
package com.cg.hlqp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.List;

public class NotchScreenHelper {
    String TAG = "NotchScreenHelper";
    Activity activity;

    /**
     * Pixel insets from the cutout, written on the UI thread by the posted runnable; they remain
     * zero when there is no cutout.
     */
    public int topSafeHeight = 0;
    public int bottomSafeHeight = 0;
    public int leftSafeWidth = 0;
    public int rightSafeWidth = 0;
    public int screenHeight;
    public int screenWidth;
    public NotchScreenHelper(Activity activity){
        this.activity = activity;
    }

    /**
     * SHORT_EDGES lets the window extend into the cutout on the short edges; the layout flags let
     * content lie behind the system bars, so the insets rather than the layout decide the margins.
     */
    public void enableNotch(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
        }
    }

    /**
     * Keeps content out of the cutout but ORs in the same fullscreen layout flags, never clearing
     * flags set earlier.
     */
    public void disableNotch(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            window.setAttributes(lp);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
        }
    }

    public void init(){
        initSafeArea();
        initScreenSize();
    }

    public void initSafeArea(){
        Log.i(TAG, "initTopSafeHeight:");
        topSafeHeight = 0;
        bottomSafeHeight = 0;
        leftSafeWidth = 0;
        rightSafeWidth = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            View contentView = activity.getWindow().getDecorView();
            // Root window insets are null until the view is attached, so the read is deferred to
            // the view's message queue.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    WindowInsets windowInsets = contentView.getRootWindowInsets();
                    Log.i(TAG, "1 windowInsets: isnull " + (windowInsets == null));
                    if (windowInsets != null) {
                        DisplayCutout cutout = windowInsets.getDisplayCutout();
                        Log.i(TAG, "1 cutout: isnull " + (cutout == null));
                        if (cutout != null) {
                            List<Rect> rects = cutout.getBoundingRects();
                            // Safe insets cover the cutout on each edge; e.g. a top notch 80 px
                            // tall gives topSafeHeight 80 and zero for the other three.
                            topSafeHeight = cutout.getSafeInsetTop();
                            bottomSafeHeight = cutout.getSafeInsetBottom();
                            leftSafeWidth = cutout.getSafeInsetLeft();
                            rightSafeWidth = cutout.getSafeInsetRight();
                            Log.i(TAG, "1 topSafeHeight :" + topSafeHeight + " size= " + rects.size());
                            Log.i(TAG, "1 bottomSafeHeight :" + bottomSafeHeight + " size= " + rects.size());
                            Log.i(TAG, "1 leftSafeWidth :" + leftSafeWidth + " size= " + rects.size());
                            Log.i(TAG, "1 rightSafeWidth :" + rightSafeWidth + " size= " + rects.size());
                        }
                    }
                }
            });
        }

    }
    /**
     * Starts from getMetrics, which can leave out system decorations, then replaces the values
     * with getRealSize called by reflection for the full display size; if that call fails, the
     * metrics values are kept.
     */
    public void initScreenSize(){
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();

        display.getMetrics(metrics);
        int realScreenWidth = metrics.widthPixels;
        int realScreenHeight = metrics.heightPixels;
        try {
            Point point = new Point();
            Display.class.getMethod("getRealSize", Point.class).invoke(display, point);
            realScreenWidth = point.x;
            realScreenHeight = point.y;
        }  catch (Throwable ignored) {}



        screenWidth = realScreenWidth;
        screenHeight = realScreenHeight;
    }
}
