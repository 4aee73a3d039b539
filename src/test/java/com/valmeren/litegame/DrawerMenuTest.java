/*
 * Checks the navigation drawer's menu on the launched main screen. Each item is fired through the
 * menu, then the intent the activity started is read back from Robolectric's record. Rate and the
 * second store item both open the store page, share goes through a chooser, and home closes an
 * open drawer without a toast or finishing.
 */
package com.valmeren.litegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.valmeren.litegame.activites.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DrawerMenuTest extends AppTest {
    @Test
    public void menuOpensStoreSharesAppAndHomeClosesDrawer() throws Exception {
        MainActivity main = launch();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // getNextStartedActivity consumes what it returns, so each pass of the loop checks its own
        // intent.
        for (int item : new int[]{R.id.nav_rate, R.id.nav_subPro}) {
            nav.getMenu().performIdentifierAction(item, 0);
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.vt.game.lite", store.getDataString());
        }

        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The chooser carries the real share intent in EXTRA_INTENT, so the test unwraps it first.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.vt.game.lite"));

        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        main.findViewById(R.id.imgNav).performClick();
        // The drawer slides open over time; drawing frames lets the slide finish, so home has an
        // open drawer to close.
        drawFrames(main);
        nav.getMenu().performIdentifierAction(R.id.nav_home, 0);
        drawFrames(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
