/*
 * Starts the main activity, waits until the games list holds at least two rows, and prints each
 * row's title. It then draws the whole window into a bitmap and saves it as a PNG under target, so
 * a person can look at the screen.
 */
package com.valmeren.litegame;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valmeren.litegame.activites.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the app against the game server stand-in, as Android would run it; prints the Games tab
 * and writes a screenshot of the main screen to target/main-screen.png. Not run by `mvn test`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        MainActivity main = launch();
        RecyclerView games = main.findViewById(R.id.rcvGameMini);
        // The adapter's count can still grow after launch, so the loop below waits for at least
        // two rows before printing.
        waitUntil(() -> games.getAdapter().getItemCount() > 1);
        System.out.println("Games tab (stand-in at http://127.0.0.1:" + server.getPort() + "):");
        for (int i = 0; i < games.getAdapter().getItemCount(); i++) {
            TextView title = row(games, i).findViewById(R.id.tvGameTitle);
            // findViewById gives null when a row has no tvGameTitle view, and such a row prints as
            // an ad row.
            System.out.println("  " + i + ": " + (title == null ? "[ad row]" : title.getText()));
        }
        // Returns to the first row and runs the queued main-thread work, so the scroll is laid out
        // before the window is drawn.
        games.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and at xhdpi each dp is two pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        // FileOutputStream throws if the target folder does not exist, and the try block closes
        // the stream even if compress fails.
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
