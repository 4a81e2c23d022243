/*
 * Starts from the launcher, follows the intent it fires to the puzzle screen, checks that the
 * screen laid out with the first puzzle, then renders the whole window into a PNG. Native graphics
 * mode makes drawing produce real pixels, and the qualifiers fix a portrait phone size so the
 * laid-out views have nonzero sizes.
 */
package jp.co.qualano.extremesudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import jp.co.qualano.extremesudoku.puzzle.PuzzleActivity;

/** The README's start: the launcher opens the puzzle screen, whose window is written to target/. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void launcherOpensThePuzzleScreen() throws Exception {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The started intent is read from the launcher's shadow and reused below, so the puzzle
        // screen receives exactly the extras the launcher sent.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PuzzleActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // Focus is granted and the main looper drained, so layout work posted during start-up has
        // run before the assertions.
        PuzzleActivity activity = Robolectric.buildActivity(PuzzleActivity.class, next).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.FIRST_PUZZLE_ID, activity.game.puzzle.puzzleId);
        assertEquals(View.VISIBLE, activity.puzzleView.getVisibility());
        assertEquals(View.VISIBLE, activity.keyboardLayout.getVisibility());
        // A positive width shows the board was actually measured and laid out.
        assertTrue(activity.puzzleView.getWidth() > 0);

        View window = activity.getWindow().getDecorView();
        // The bitmap is sized to the decor view, so the whole window, header and keyboard
        // included, is captured.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/puzzle-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);
    }
}
