/*
 * Robolectric tests of app start-up against the local game server. The managers load the games
 * list and the top-five ranking, and they read saved favourites back when the application is
 * created again. The splash screen opens the main screen only after four seconds, and not once
 * Back was pressed. On the main screen, the tab icons change tint when a tab is selected and the
 * nav button opens the drawer.
 */
package com.valmeren.litegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.valmeren.litegame.activites.MainActivity;
import com.valmeren.litegame.activites.SplashScreenActivity;
import com.valmeren.litegame.managers.MiniGameManager;
import com.valmeren.litegame.managers.RankingManager;
import com.valmeren.litegame.models.ItemGame;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTest {
    @Test
    public void startLoadsGamesRankingAndSavedFavourites() throws Exception {
        // Makes sure the application exists; the managers fill their lists asynchronously, hence
        // the wait that follows.
        RuntimeEnvironment.getApplication();
        // The server answers top5 with one entry for each of gameId1 to gameId5, so the ranking
        // list has exactly five entries once loaded.
        waitUntil(() -> MiniGameManager.get.getGameMiniList().size() == 8 && RankingManager.get.getTopGames().size() == 5);
        ItemGame first = MiniGameManager.get.getGameMiniList().get(0);
        assertEquals("Cars Movement", first.getNAME());
        assertEquals("1", first.getID());
        assertEquals("https://games.example/Games/contents/CarsMovement_html5/icon-256.png", first.getICON());
        assertEquals("https://games.example/Games/contents/CarsMovement_html5/index.html", first.getURL());
        // The name comes from the gameinfo the server attaches only when the requested id is in
        // its games list.
        assertEquals("Circle Flip", RankingManager.get.getTopGames().get(1).getGameinfo().getGName());

        // Color Tower is saved and then removed only in memory, so the check after onCreate passes
        // only if the saved copy is read back.
        MiniGameManager.get.addGame("Color Tower");
        MiniGameManager.get.saveGame();
        MiniGameManager.get.removeGame("Color Tower");
        shadowOf(Looper.getMainLooper()).idle();
        // Rerunning onCreate imitates a fresh start in the same process.
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(MiniGameManager.get.checkGame("Color Tower"));
    }

    @Test
    public void splashOpensMainScreenOnlyAfterFourSecondsUnlessLeft() {
        // This splash is left with Back and destroyed; the last assertion checks that it never
        // starts anything, even after the delay below has passed.
        ActivityController<SplashScreenActivity> left = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Nothing starts at 3900 ms, and 100 ms more reaches 4000 ms, when the main screen must
        // open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash must also finish, so it does not stay behind the main screen.
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void tabIconsTakeSelectedColourAndNavOpensDrawer() throws Exception {
        MainActivity main = launch();
        TabLayout tabs = main.findViewById(R.id.tabsLayout);
        // PorterDuffColorFilter compares colour and mode in equals, so the assertions check the
        // tint itself rather than the object.
        PorterDuffColorFilter selected = new PorterDuffColorFilter(ContextCompat.getColor(main, R.color.SelectedTabs), PorterDuff.Mode.SRC_IN);
        PorterDuffColorFilter unselected = new PorterDuffColorFilter(ContextCompat.getColor(main, R.color.unSelectedTabs), PorterDuff.Mode.SRC_IN);
        assertEquals(3, tabs.getTabCount());
        // Tab 0 starts selected, so only tab 0 carries the selected tint.
        assertEquals(selected, tabs.getTabAt(0).getIcon().getColorFilter());
        assertEquals(unselected, tabs.getTabAt(2).getIcon().getColorFilter());
        // Selecting tab 2 must swap both tints.
        tabs.getTabAt(2).select();
        assertEquals(unselected, tabs.getTabAt(0).getIcon().getColorFilter());
        assertEquals(selected, tabs.getTabAt(2).getIcon().getColorFilter());

        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        main.findViewById(R.id.imgNav).performClick();
        // The drawer counts as open only once its opening animation has run, so frames are drawn
        // before the check.
        drawFrames(main);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }
}
