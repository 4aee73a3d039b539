/*
 * Exercises the Games and Favourites tabs of the launched main screen against the test game
 * server. Both lists put an ad row at position 0, so every count is the number of games plus one.
 * The full list of eight games shows 9 rows, and an empty Favourites tab shows 1. The list arrives
 * asynchronously, so tests wait on adapter counts before reading rows.
 */
package com.valmeren.litegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valmeren.litegame.activites.MainActivity;
import com.valmeren.litegame.adapters.MiniGameAdapter;
import com.valmeren.litegame.fragments.FragmentFavorite;
import com.valmeren.litegame.fragments.FragmentMiniGame;
import com.valmeren.litegame.managers.MiniGameManager;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GamesTest extends AppTest {
    /**
     * Both tabs use a list with this id, so the helper works on either tab's root view.
     */
    private static RecyclerView list(View tab) {
        return tab.findViewById(R.id.rcvGameMini);
    }

    /**
     * Filtering happens after the text changes, so the helper waits until the count, ad row
     * included, equals rows.
     */
    private static void search(View tab, String text, int rows) throws InterruptedException {
        ((EditText) tab.findViewById(R.id.edtSearch)).setText(text);
        waitUntil(() -> list(tab).getAdapter().getItemCount() == rows);
    }

    @Test
    public void progressBarShowsUntilListArrivesThenAdRowAndCardsInTwoColumns() throws Exception {
        // With the server unreachable at launch, the first fetch fails and the tab shows only its
        // ad row and the progress bar.
        serverDown();
        MainActivity main = launch();
        View games = tab(main, FragmentMiniGame.class);
        assertEquals(View.VISIBLE, games.findViewById(R.id.progressBar).getVisibility());
        assertEquals(1, list(games).getAdapter().getItemCount());

        serverUp();
        // syn makes the manager fetch again now that the server is back, and the tab fills once
        // that answer lands.
        MiniGameManager.get.syn();
        waitUntil(() -> list(games).getAdapter().getItemCount() == 9);
        assertEquals(View.GONE, games.findViewById(R.id.progressBar).getVisibility());
        GridLayoutManager grid = (GridLayoutManager) list(games).getLayoutManager();
        assertEquals(2, grid.getSpanCount());
        // The ad row spans both columns and each card spans one, so cards sit two to a row and can
        // be at most half the list's width.
        assertEquals(MiniGameAdapter.AD_TYPE, list(games).getAdapter().getItemViewType(0));
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
        View card = row(list(games), 8);
        assertEquals("Stack Tower", ((TextView) card.findViewById(R.id.tvGameTitle)).getText().toString());
        assertTrue(card.getWidth() <= list(games).getWidth() / 2);
        // Not a favourite yet, so the heart shows its unchecked drawable.
        assertEquals(R.drawable.ic_heart_no_check, shadowOf(card.findViewById(R.id.checkGame).getBackground()).getCreatedFromResId());
    }

    @Test
    public void searchFiltersByNameInBothTabsAndDeleteClears() throws Exception {
        MainActivity main = launch();
        View games = tab(main, FragmentMiniGame.class);
        waitUntil(() -> list(games).getAdapter().getItemCount() == 9);
        // Matching ignores case: COLOR finds two games, plus the ad row that stays at 0.
        search(games, "COLOR", 3);
        assertEquals(MiniGameAdapter.AD_TYPE, list(games).getAdapter().getItemViewType(0));
        assertEquals("Color Circle", ((TextView) row(list(games), 1).findViewById(R.id.tvGameTitle)).getText().toString());
        search(games, "zzz", 1);
        // The delete button empties the field, which brings the full list back.
        games.findViewById(R.id.delete).performClick();
        assertEquals("", ((EditText) games.findViewById(R.id.edtSearch)).getText().toString());
        waitUntil(() -> list(games).getAdapter().getItemCount() == 9);

        // The favourite is added straight in the manager, so updateFavorite is called to refresh
        // the Favourites tab from it.
        MiniGameManager.get.addGame("Snake Trail");
        main.updateFavorite();
        View favourites = tab(main, FragmentFavorite.class);
        search(favourites, "snake", 2);
        // This search covers favourites only, so color matches nothing here even though color
        // games exist in the Games tab.
        search(favourites, "color", 1);
        favourites.findViewById(R.id.delete).performClick();
        waitUntil(() -> list(favourites).getAdapter().getItemCount() == 2);
    }

    @Test
    public void heartAddsAndRemovesFavouriteAndFavouritesSurviveRestart() throws Exception {
        MainActivity main = launch();
        View games = tab(main, FragmentMiniGame.class);
        RecyclerView favourites = list(tab(main, FragmentFavorite.class));
        waitUntil(() -> list(games).getAdapter().getItemCount() == 9);
        // Row 2 of the full list is Circle Flip, and its heart checkbox toggles that favourite.
        CheckBox heart = row(list(games), 2).findViewById(R.id.checkGame);
        heart.performClick();
        assertTrue(MiniGameManager.get.checkGame("Circle Flip"));
        assertEquals(R.drawable.ic_heart_check, shadowOf(heart.getBackground()).getCreatedFromResId());
        // Favourites updates at once, without waiting: the ad row plus Circle Flip.
        assertEquals(2, favourites.getAdapter().getItemCount());
        assertEquals("Circle Flip", ((TextView) row(favourites, 1).findViewById(R.id.tvGameTitle)).getText().toString());

        heart.performClick();
        assertFalse(MiniGameManager.get.checkGame("Circle Flip"));
        assertEquals(1, favourites.getAdapter().getItemCount());

        // Adds Circle Flip back, then removes it from the Favourites tab's own heart; the Games
        // tab heart must turn unchecked too, so both tabs stay in step.
        heart.performClick();
        row(favourites, 1).findViewById(R.id.checkGame).performClick();
        assertFalse(MiniGameManager.get.checkGame("Circle Flip"));
        assertEquals(R.drawable.ic_heart_no_check,
                shadowOf(row(list(games), 2).findViewById(R.id.checkGame).getBackground()).getCreatedFromResId());

        row(list(games), 3).findViewById(R.id.checkGame).performClick();
        // Ends the activity, drops Color Circle from the manager's memory and creates the
        // application again, as a new process would. A count of 2 after relaunch then shows that
        // Color Circle was restored at startup.
        mainScreen.pause().stop().destroy();
        MiniGameManager.get.removeGame("Color Circle");
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity next = launch();
        assertEquals(2, list(tab(next, FragmentFavorite.class)).getAdapter().getItemCount());
        RecyclerView restored = list(tab(next, FragmentMiniGame.class));
        waitUntil(() -> restored.getAdapter().getItemCount() == 9);
        // The restored favourite shows as checked, so tapping its heart removes it.
        row(restored, 3).findViewById(R.id.checkGame).performClick();
        assertFalse(MiniGameManager.get.checkGame("Color Circle"));
        // A tap on the layout around the heart toggles the favourite as well.
        row(restored, 4).findViewById(R.id.layoutCheck).performClick();
        assertTrue(MiniGameManager.get.checkGame("Color Tower"));
    }
}
