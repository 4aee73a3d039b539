/*
 * Checks the ranking tab's list of top games, and the per-game ranking overlay it opens, against
 * scores seeded before each test. Rows of the top-games list start at 1, after the ad row: row 1
 * is game 1, row 2 is game 2 and row 3 is a game with no scores. Players are ordered by score,
 * highest first.
 */
package com.valmeren.litegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valmeren.litegame.activites.MainActivity;
import com.valmeren.litegame.adapters.RankingGameAdapter;
import com.valmeren.litegame.fragments.FragmentRankingGame;
import com.valmeren.litegame.fragments.FragmentRankingUser;
import com.valmeren.litegame.retrofit.ApiUtils;
import com.valmeren.litegame.retrofit.MiniGameService;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RankingTest extends AppTest {
    /** Six players of game 1 (device-1 third), two of game 2, none of the others. */
    @Before
    public void players() throws Exception {
        MiniGameService service = ApiUtils.getMiniGameService();
        for (int i = 1; i <= 6; i++) {
            service.PostUser("Player " + i, "mobile-" + i).execute();
            // Player i scores i * 100 in game 1, so Player 6 leads with 600 and Player 1 trails
            // with 100.
            service.postScore("mobile-" + i, "1", String.valueOf(i * 100)).execute();
        }
        // 450 falls between Player 5's 500 and Player 4's 400, which puts device-1, the ANDROID_ID
        // that launch sets, third.
        service.postScore("device-1", "1", "450").execute();
        service.postScore("mobile-1", "2", "7").execute();
        service.postScore("mobile-2", "2", "9").execute();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Waits for six rows, counting the ad row, then runs the looper 100 ms more so that rows are
     * laid out before they are read.
     */
    private static RecyclerView topGames(MainActivity main) throws InterruptedException {
        RecyclerView list = tab(main, FragmentRankingGame.class).findViewById(R.id.rcvTopPlayer);
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    private static Fragment gameRanking(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(FragmentRankingUser.class.getName());
    }

    @Test
    public void topGamesShowPlayerCountsAndUpToFivePlayers() throws Exception {
        RecyclerView list = topGames(launch());
        assertEquals(RankingGameAdapter.AD_TYPE, list.getAdapter().getItemViewType(0));
        View first = row(list, 1);
        assertEquals("Cars Movement", text(first, R.id.tvGameTop));
        assertEquals("7 players", text(first, R.id.tvCountUser));
        assertEquals("Player 6", text(first, R.id.tvUser1));
        assertEquals("600", text(first, R.id.tvPoint1));
        // The row shows only the top five: 600, 500, 450, 400 and 300, so slot 3 is device-1's 450
        // and slot 5 is 300.
        assertEquals("450", text(first, R.id.tvPoint3));
        assertEquals("300", text(first, R.id.tvPoint5));
        View second = row(list, 2);
        assertEquals("2 players", text(second, R.id.tvCountUser));
        // Game 2 has two players, Player 2 with 9 ahead of Player 1 with 7, so the third slot is
        // hidden.
        assertEquals("Player 1", text(second, R.id.tvUser2));
        assertEquals(View.VISIBLE, second.findViewById(R.id.tvUser2).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tvUser3).getVisibility());
        View third = row(list, 3);
        assertEquals("0 players", text(third, R.id.tvCountUser));
        // A game without scores hides even the first player slot.
        assertEquals(View.GONE, third.findViewById(R.id.tvUser1).getVisibility());
    }

    @Test
    public void tappingTopGameShowsItsPlayersAndOwnScoreAndRank() throws Exception {
        MainActivity main = launch();
        // Tapping game 1 opens its ranking overlay. Its title is set at once, while the players
        // load behind the progress bar.
        row(topGames(main), 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View ranking = gameRanking(main).getView();
        assertEquals("Cars Movement", text(ranking, R.id.tvTitleTop));
        waitUntil(() -> ranking.findViewById(R.id.progressBarTop).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, ranking.findViewById(R.id.layoutYourInfo).getVisibility());
        assertEquals("450", text(ranking, R.id.tvYouScore));
        assertEquals("3", text(ranking, R.id.tvYourRank));
        RecyclerView players = ranking.findViewById(R.id.rcvTopUser);
        // The full table lists all seven players with no ad row, so position 6 holds the lowest,
        // Player 1.
        assertEquals(7, players.getAdapter().getItemCount());
        assertEquals("Player 6", text(row(players, 0), R.id.tvUserTop));
        assertEquals("450", text(row(players, 2), R.id.tvUserPoint));
        assertEquals("Player 1", text(row(players, 6), R.id.tvUserTop));

        ranking.findViewById(R.id.imgBackTop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(gameRanking(main));
    }

    @Test
    public void serverDownHidesProgressBarAndToasts() throws Exception {
        MainActivity main = launch();
        RecyclerView list = topGames(main);
        // The top-games list has already loaded, so only the ranking request for the tapped game
        // reaches a port where nothing listens.
        serverDown();
        row(list, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sleep gives the failed call time to return, then idling again runs its handler on
        // the main thread.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        View ranking = gameRanking(main).getView();
        assertEquals(View.GONE, ranking.findViewById(R.id.progressBarTop).getVisibility());
        assertEquals(View.GONE, ranking.findViewById(R.id.rcvTopUser).getVisibility());
        assertEquals("Load Ranking Failed! Please Check Your Internet.", ShadowToast.getTextOfLatestToast());
    }
}
