package com.valmeren.litegame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valmeren.litegame.activites.MainActivity;
import com.valmeren.litegame.managers.MiniGameManager;
import com.valmeren.litegame.managers.RankingManager;
import com.valmeren.litegame.models.ItemGame;

import com.valmeren.litegame.retrofit.ApiUtils;
import com.valmeren.litegame.retrofit.MiniGameService;

import gameserver.GameServer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Runs the app as Android would, from the launcher, against the game server stand-in. The application is
 * created when a test first asks for it, so that a test can take the server down before.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTest {
    protected static GameServer server;
    protected ActivityController<MainActivity> mainScreen;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new GameServer(0);
        serverUp();
    }

    protected static void serverUp() {
        System.setProperty("litegame.api", "http://127.0.0.1:" + server.getPort());
    }

    /** Points the app at a port of this machine where nothing listens. */
    protected static void serverDown() {
        System.setProperty("litegame.api", "http://127.0.0.1:1");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** On a device the process, and the managers' memory with it, ends between launches. */
    @After
    public void endProcess() throws InterruptedException {
        // Answers still on their way land now, not in the next test.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        serverUp();
        for (ItemGame game : MiniGameManager.get.getGameMiniList()) {
            MiniGameManager.get.removeGame(game.getNAME());
        }
        MiniGameManager.get.getGameMiniList().clear();
        MiniGameManager.get.setOnListen(null);
        RankingManager.get.getTopGames().clear();
        RankingManager.get.setOnListen(null);
    }

    /** The name that the stand-in ranks this device under, once sent a score for game 8. */
    protected static String nameOnServer() throws IOException {
        MiniGameService service = ApiUtils.getMiniGameService();
        service.postScore("device-1", "8", "1").execute();
        return service.getTopUser("device-1", "8").execute().body().getRankTable().get(0).getName();
    }

    /** The launcher activity of the manifest, then, after its 4 s, the activity it starts. */
    protected MainActivity launch() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> splashClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(splashClass, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        mainScreen = Robolectric.buildActivity(MainActivity.class, next).setup();
        return mainScreen.get();
    }

    /** The display's part: draws frames for 600 ms, so that animations such as the drawer's slide run. */
    protected static void drawFrames(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** The view of the tab whose fragment is of that class. */
    protected static View tab(MainActivity main, Class<?> fragment) {
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment::isInstance).findFirst().get().getView();
    }

    /** The row at that position of the list, scrolled to and laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets the main looper run until the condition holds, as server answers arrive. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
