/*
 * Checks behaviour of the main screen that no single tab owns: the order in which back closes
 * things, the daily reminder alarm, hiding the keyboard on an outside touch, and ads when none
 * load. Delays are driven through the main looper's clock, so the timings here are simulated
 * rather than waited out.
 */
package com.valmeren.litegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.valmeren.litegame.activites.MainActivity;
import com.valmeren.litegame.adsense.MobileAdsControl;
import com.valmeren.litegame.managers.AlarmEveryDayNotifi;
import com.valmeren.litegame.recievers.AlarmEveryDay8PmNotifi;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTest {
    @Test
    public void backClosesDrawerThenOverlayThenExitsOnSecondPressWithinThreeSeconds() throws Exception {
        MainActivity main = launch();
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        main.findViewById(R.id.imgNav).performClick();
        drawFrames(main);
        main.showPlayingWebGame("https://games.example/x/index.html", "X", "9");
        shadowOf(Looper.getMainLooper()).idle();
        // The first back only closes the open drawer, so the game overlay stays on the back stack.
        main.onBackPressed();
        drawFrames(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        // The second back pops the overlay; neither press counts toward exiting, so no toast has
        // been shown yet.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(0, ShadowToast.shownToastCount());

        // With nothing left to close, back only shows a warning.
        main.onBackPressed();
        assertEquals("Press Again to exit!", ShadowToast.getTextOfLatestToast());
        // 3000 ms later is already outside the exit window, so this press warns again instead of
        // exiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // 2500 ms after the last warning is inside the window, so this press finishes the
        // activity. The window is therefore longer than 2500 ms and no longer than 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void dailyAlarmAtEightPmNotifiesOnlyAfterTwentyHoursAway() throws Exception {
        MainActivity main = launch();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        // Launch schedules an RTC_WAKEUP alarm that repeats daily and first fires at exactly
        // 20:00:00 local time.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE) + at.get(Calendar.SECOND));

        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fired right after launch, while the stored time is recent, the alarm posts no
        // notification.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());

        // The subtraction runs before + "", so the value 21 hours, or 75,600,000 ms, before now
        // becomes the string that setTime takes.
        AlarmEveryDayNotifi.get.setTime(System.currentTimeMillis() - 21 * 3600 * 1000L + "");
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Game Lite", shadowOf(notification).getContentTitle().toString());
    }

    @Test
    public void touchingAnotherViewHidesTheKeyboard() throws Exception {
        MainActivity main = launch();
        EditText search = main.findViewById(R.id.edtSearch);
        search.requestFocus();
        shadowOf(main).setCurrentFocus(search); // the host's part: Robolectric keeps the activity's focus apart
        InputMethodManager keyboard = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(search, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        long now = SystemClock.uptimeMillis();
        // An ACTION_DOWN at (5, 5) on the tab strip, outside the focused field, must close the
        // keyboard.
        main.findViewById(R.id.tabsLayout).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void adsServeNoneSoBannerStaysEmptyNativeRowsHideAndGatePassesOn() throws Exception {
        MainActivity main = launch();
        RelativeLayout banner = main.findViewById(R.id.adView_container);
        // The banner container holds exactly one child, the AdView.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        RecyclerView games = main.findViewById(R.id.rcvGameMini);
        waitUntil(() -> games.getAdapter().getItemCount() == 9);
        // With no ad loaded, both the ad row at position 0 and its native ad view are gone.
        View adRow = row(games, 0);
        assertEquals(View.GONE, adRow.getVisibility());
        assertEquals(View.GONE, adRow.findViewById(R.id.viewAdsNative).getVisibility());
        boolean[] passed = {false};
        // The flag is already set when the call returns, so the gate calls back at once here and
        // does not wait for an ad.
        MobileAdsControl.addFullScreenAds(main, (result, state) -> passed[0] = true);
        assertTrue(passed[0]);
    }
}
