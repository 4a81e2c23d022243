/*
 * Draws the real PuzzleView of the level 3 inequality puzzle and checks its pixels, under
 * Robolectric with native graphics at a fixed screen size. Before each test the activity starts in
 * value input mode, and moves are played through simulated taps and keyboard clicks. The three
 * cell indexes involved are kept in fields for the tests to read. The first test renders the whole
 * view into a bitmap and samples colours and dark pixels per cell, and the second checks the board
 * image the view exports.
 */
package layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import jp.co.qualano.extremesudoku.R;
import jp.co.qualano.extremesudoku.puzzle.PuzzleActivity;
import jp.co.qualano.extremesudoku.puzzle.puzzleview.PuzzleView;
import util.AppSettings;

/** The board's four layers, drawn on the shipped inequality puzzle (level 3). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoardDrawingTest {

    private PuzzleActivity activity;
    private PuzzleView view;
    /**
     * Row-major cell indexes 0 to 80, set in playSomeMoves: entry gets the value 4, noted gets the
     * note 6, and selected, a given 1, is the cell left selected.
     */
    private int entry;
    private int noted;
    private int selected;

    private void touch(int index) {
        // Centre of the cell in view coordinates: index 10 is column 1, row 1, so the point is
        // offsetX + 1.5 cellSize, offsetY + 1.5 cellSize.
        float x = view.offsetX + (index % 9 + 0.5f) * view.cellSize;
        float y = view.offsetY + (index / 9 + 0.5f) * view.cellSize;
        // A down and an up at the same point, both at time 0, make the view see a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void key(int id) {
        // Clicks the keyboard button with this id as a user would.
        activity.keyboardLayout.keyboardView.findViewById(id).performClick();
    }

    @Before
    public void playSomeMoves() {
        // Stored before the activity is built, so value input mode 1 is already set when the game
        // is created.
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).put("settings_input_mode", 1);
        // setup() takes the activity through create, start and resume, and window focus is then
        // given as on a real screen.
        activity = Robolectric.buildActivity(PuzzleActivity.class, new Intent().putExtra("puzzle_id", 3))
                .setup().windowFocusChanged(true).get();
        // Runs the work queued on the main looper, so start-up is done before the view's offsets
        // and cell size are read.
        shadowOf(Looper.getMainLooper()).idle();
        view = activity.puzzleView;
        String question = activity.game.puzzle.question;
        // entry and noted are the first two empty cells, and selected is the first given 1.
        entry = question.indexOf('0');
        noted = question.indexOf('0', entry + 1);
        selected = question.indexOf('1');
        touch(entry);
        key(R.id.button_number_4);
        touch(noted);
        // The note key makes the next digit go in as a note.
        key(R.id.button_note);
        key(R.id.button_number_6);
        touch(selected);
        // Lets the last tap's queued work finish before a test draws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A pixel in the upper left quarter of a cell, clear of digits and signs. */
    private int cellColor(Bitmap bitmap, int index) {
        // For example, cell 12, at column 3 and row 1, is sampled at offsetX + 3.25 cellSize,
        // offsetY + 1.25 cellSize.
        return bitmap.getPixel((int) (view.offsetX + (index % 9 + 0.25f) * view.cellSize),
                (int) (view.offsetY + (index / 9 + 0.25f) * view.cellSize));
    }

    /**
     * Counts pixels whose red channel is below 100 as ink, skipping a 4-pixel margin on each side
     * so the grid lines are not counted.
     */
    private int darkPixels(Bitmap bitmap, int index) {
        int count = 0;
        int left = (int) (view.offsetX + (index % 9) * view.cellSize);
        int top = (int) (view.offsetY + (index / 9) * view.cellSize);
        for (int x = left + 4; x < left + view.cellSize - 4; x++) {
            for (int y = top + 4; y < top + view.cellSize - 4; y++) {
                count += Color.red(bitmap.getPixel(x, y)) < 100 ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void layersDrawCellsSelectionNumbersLinesAndSigns() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Saves the render as a PNG under target so it can be viewed by eye; nothing is asserted
        // on the file, and since PNG is lossless the quality 100 is ignored.
        try (FileOutputStream out = new FileOutputStream("target/board.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String edit = activity.game.puzzle.edit;
        // The next cell after selected whose edit digit is also 1, which should take the
        // same-number colour.
        int sameValue = edit.indexOf('1', selected + 1);
        // Same row, column moved 4 places with wrap-around: index 12 (row 1, column 3) gives 9 + 7
        // = 16. A shift of 4 always lands in another box, so this cell is highlighted for sharing
        // the row alone.
        int sameRow = selected / 9 * 9 + (selected % 9 + 4) % 9;
        // Starts 40 cells on and steps forward, wrapping at 81, until the cell shares no row,
        // column or box with selected and does not show 1, so it should get the plain cell colour.
        int elsewhere = (selected + 40) % 81;
        while (edit.charAt(elsewhere) == '1' || elsewhere % 9 == selected % 9 || elsewhere / 9 == selected / 9
                || activity.game.cells[elsewhere].group == activity.game.cells[selected].group) {
            elsewhere = (elsewhere + 1) % 81;
        }
        // Four cases come from the one selection: the cell itself, another 1, a cell in its row,
        // and an unrelated cell.
        assertEquals(activity.getColor(R.color.board_selected_lv3), cellColor(bitmap, selected));
        assertEquals(activity.getColor(R.color.board_same_number_lv3), cellColor(bitmap, sameValue));
        assertEquals(activity.getColor(R.color.board_highlight_lv3), cellColor(bitmap, sameRow));
        assertEquals(activity.getColor(R.color.board_cell_lv3), cellColor(bitmap, elsewhere));

        // The entered 4 is a full-size digit and the note 6 a small one, so the noted cell has
        // some ink but less.
        assertTrue(darkPixels(bitmap, entry) > 20);
        assertTrue(darkPixels(bitmap, noted) > 0);
        assertTrue(darkPixels(bitmap, noted) < darkPixels(bitmap, entry));

        // For each cell whose sign says it is greater than its right neighbour, samples mid-height
        // at 0.94 of the cell width, near the shared edge, and counts a red channel below 200 as
        // drawn.
        int signs = 0;
        for (int i = 0; i < 81; i++) {
            if (activity.game.cells[i].inequalityH == 2) {
                int sign = bitmap.getPixel((int) (view.offsetX + (i % 9 + 0.94f) * view.cellSize),
                        (int) (view.offsetY + (i / 9 + 0.5f) * view.cellSize));
                signs += Color.red(sign) < 200 ? 1 : 0;
            }
        }
        // Only more than 10 hits are needed, so samples that miss a sign's stroke do not fail the
        // test.
        assertTrue(signs > 10);
    }

    @Test
    public void boardImageIsTheBoardOnWhite() {
        Bitmap image = view.getBitmap();
        // The exported width is twice offsetX plus lineSize, cut to int: offsetX 20.5 and lineSize
        // 1000 would give 1041.
        assertEquals((int) (view.offsetX * 2 + view.lineSize), image.getWidth());
        // The corner lies in the margin, which is white in the export rather than the board
        // background.
        assertEquals(Color.WHITE, image.getPixel(0, 0));
        // The selection colour is drawn into the export too.
        assertEquals(activity.getColor(R.color.board_selected_lv3), cellColor(image, selected));
        // boardBackgroundPaint carries the board_background colour, and getBitmap leaves the view
        // visible.
        assertEquals(activity.getColor(R.color.board_background), view.boardBackgroundPaint.getColor());
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
