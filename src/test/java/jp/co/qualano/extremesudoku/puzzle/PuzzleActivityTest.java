/*
 * Drives PuzzleActivity through Robolectric the way a user does, with taps on the board, key
 * clicks, dialog buttons and lifecycle steps, then checks the game, the views and the stored rows.
 * open builds a fresh activity over the same database and preferences, so a row or setting written
 * earlier in a test shapes the next open. idle and flushSaves let work posted to the main looper
 * and saves on the serial executor finish before anything is read. Play time never advances by
 * itself; tests set it or tick it by hand.
 */
package jp.co.qualano.extremesudoku.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.db.schema.Database;
import app.db.schema.DatabaseConfig;
import app.db.schema.PuzzleQuery;
import jp.co.qualano.extremesudoku.R;
import jp.co.qualano.extremesudoku.data.Puzzle;
import jp.co.qualano.extremesudoku.help.HelpActivity;
import util.AppSettings;
import util.UiUtils;

/** The puzzle screen, driven as a user drives it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PuzzleActivityTest {

    /**
     * Holds the controller of the most recently opened activity, so tests can pause, resume, stop
     * or reconfigure it. Each open replaces it.
     */
    private ActivityController<PuzzleActivity> controller;

    /**
     * Runs create on its own first, because the header only exists after create and must be primed
     * before resume would start its timer.
     */
    private PuzzleActivity open(int puzzleId) {
        controller = Robolectric.buildActivity(PuzzleActivity.class, new Intent().putExtra("puzzle_id", puzzleId));
        // The test ticks the play time itself: with an idle timer marked as running, the header's
        // timer is not started.
        HeaderLayout header = controller.create().get().header;
        header.timer = new Timer(true);
        header.timerRunning = true;
        // Runs the rest of the lifecycle through window focus, then drains the main looper so
        // layout and posted UI work are done before the activity is returned.
        controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
        idle();
        return controller.get();
    }

    /**
     * Runs everything posted to the main looper so far. Tests call it after any step whose effect
     * is posted rather than applied at once.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call returns a new wrapper over the same preference file, so values put here are read
     * by every activity opened afterwards.
     */
    private static AppSettings settings() {
        return AppSettings.getInstance(RuntimeEnvironment.getApplication());
    }

    private static Database database() {
        return Database.getInstance(
                new DatabaseConfig.DatabaseConfigBuilder(RuntimeEnvironment.getApplication()).build());
    }

    /**
     * Reads the row straight from the database, independent of any activity's in-memory game.
     * get(0L) is null for an unknown id.
     */
    private static Puzzle stored(int puzzleId) {
        PuzzleQuery query = new PuzzleQuery(database());
        return query.where(query.schema.puzzleId, "=", puzzleId).get(0L);
    }

    /** Waits for the saves queued on the serial executor. */
    private static void flushSaves() throws InterruptedException {
        // The executor runs its tasks one at a time in order, so the latch counts down only after
        // every save queued before it has finished. The 10 s bound turns a stuck save into a
        // failure.
        CountDownLatch latch = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
    }

    private static View key(PuzzleActivity activity, int id) {
        return activity.keyboardLayout.keyboardView.findViewById(id);
    }

    private static void click(PuzzleActivity activity, int id) {
        key(activity, id).performClick();
    }

    /**
     * Maps digits 1 to 9 to the key at index digit-1, so 5 gives button_number_5. Any other digit
     * throws ArrayIndexOutOfBoundsException.
     */
    private static int numberKey(int digit) {
        return new int[]{R.id.button_number_1, R.id.button_number_2, R.id.button_number_3,
                R.id.button_number_4, R.id.button_number_5, R.id.button_number_6,
                R.id.button_number_7, R.id.button_number_8, R.id.button_number_9}[digit - 1];
    }

    /**
     * A press and release at the same point, in the board view's own coordinates.
     */
    private static void touch(PuzzleActivity activity, float x, float y) {
        activity.puzzleView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.puzzleView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Touches the centre of a cell on a 9-wide board. Index 20 is column 2 and row 2, so x =
     * offsetX + 2.5 * cellSize.
     */
    private static void touchCell(PuzzleActivity activity, int index) {
        float cellSize = activity.puzzleView.cellSize;
        touch(activity, activity.puzzleView.offsetX + (index % 9 + 0.5f) * cellSize,
                activity.puzzleView.offsetY + (index / 9 + 0.5f) * cellSize);
    }

    /**
     * '0' in the question marks a cell with no given. The result is -1 if the puzzle has none.
     */
    private static int firstEmpty(PuzzleActivity activity) {
        return activity.game.puzzle.question.indexOf('0');
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Copies the answer into the edit and rebuilds the cells from it, so check runs on a fully
     * correct board. idle then applies the finished-state UI that check posts.
     */
    private static void solve(PuzzleActivity activity) {
        activity.game.puzzle.edit = activity.game.puzzle.answer;
        activity.game.refreshCells();
        click(activity, R.id.button_check);
        idle();
    }

    /**
     * Drains the shadow's queue of started intents, so a later call sees only activities started
     * after this one.
     */
    private static List<Intent> started(PuzzleActivity activity) {
        List<Intent> intents = new ArrayList<>();
        for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null;
             intent = shadowOf(activity).getNextStartedActivity()) {
            intents.add(intent);
        }
        return intents;
    }

    /**
     * Fails if anything but the help screen was started. A page extra that is missing shows up as
     * -1.
     */
    private static List<Integer> helpPages(PuzzleActivity activity) {
        List<Integer> pages = new ArrayList<>();
        for (Intent intent : started(activity)) {
            assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
            pages.add(intent.getIntExtra("page", -1));
        }
        return pages;
    }

    /**
     * Unwraps the inset-around-shape background that UiUtils.applyTint builds and returns its fill
     * colour.
     */
    private static int background(View key) {
        return ((GradientDrawable) ((InsetDrawable) key.getBackground()).getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void opensPuzzleByIdAndEndsOnUnknownOrMissingId() {
        PuzzleActivity activity = open(2);
        assertEquals(2, activity.game.puzzle.puzzleId);
        assertEquals(View.VISIBLE, activity.keyboardLayout.getVisibility());
        for (Intent intent : new Intent[]{new Intent(), new Intent().putExtra("puzzle_id", 99)}) {
            // Without a puzzle_id extra, or with id 99 (no such row among the five), the activity
            // finishes during create.
            assertTrue(Robolectric.buildActivity(PuzzleActivity.class, intent).create().destroy().get().isFinishing());
        }
    }

    @Test
    public void helpShowsOnceAndOnceForEachSpecialType() {
        // The first open shows help page 0 and the second shows none.
        assertEquals(List.of(0), helpPages(open(1)));
        assertEquals(List.of(), helpPages(open(1)));
        String[] types = {"J", "X", "Z", "I"};
        int[] pages = {11, 10, 12, 13};
        for (int i = 0; i < types.length; i++) {
            Puzzle puzzle = stored(1);
            puzzle.type = types[i];
            database().update(database().puzzleSchema, puzzle);
            assertEquals(List.of(pages[i]), helpPages(open(1)));
            assertEquals(List.of(), helpPages(open(1)));
        }
    }

    @Test
    public void settingsAreReportedAsUserProperties() {
        open(1);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        // Unset settings read 0 and are reported as line3, simple and normal. Setting the keyboard
        // to 2 and the other two to 1 reports line2, note and hold.
        assertEquals("line3", analytics.userProperties.get("settings_keyboard"));
        assertEquals("simple", analytics.userProperties.get("settings_input_mode"));
        assertEquals("normal", analytics.userProperties.get("settings_hold_mode"));
        settings().put("settings_keyboard", 2);
        settings().put("settings_input_mode", 1);
        settings().put("settings_hold_mode", 1);
        open(1);
        assertEquals("line2", analytics.userProperties.get("settings_keyboard"));
        assertEquals("note", analytics.userProperties.get("settings_input_mode"));
        assertEquals("hold", analytics.userProperties.get("settings_hold_mode"));
    }

    @Test
    public void eachKeyboardTypeLaysOutItsKeys() {
        PuzzleActivity activity = open(1);
        KeyboardLayout keyboard = activity.keyboardLayout;
        int width = keyboard.getWidth();
        int height = keyboard.getHeight();
        // The board spans the container's width, and the header, board, keyboard and banner
        // together fill its height.
        assertEquals(activity.container.getWidth(), activity.puzzleView.getWidth());
        assertEquals(activity.container.getHeight(), activity.header.getHeight()
                + activity.puzzleView.getHeight() + height + activity.bannerAd.getHeight());
        // The default keyboard sizes a number key as min(height / 3, width / 6); on a 1080 by 540
        // keyboard both are 180. The note key has width 0 in this layout.
        assertEquals(Math.min(height / 3, width / 6), keyboard.numberButtons.get(0).getLayoutParams().width);
        assertEquals(0, key(activity, R.id.button_note).getLayoutParams().width);

        settings().put("settings_keyboard", 2);
        settings().put("settings_input_mode", 1);
        activity = open(1);
        // Keyboard 2 makes each number key a ninth of the keyboard width, for example 120 on a
        // 1080 px keyboard.
        assertEquals(activity.keyboardLayout.getWidth() / 9,
                activity.keyboardLayout.numberButtons.get(0).getLayoutParams().width);
        assertEquals(View.VISIBLE, key(activity, R.id.button_note).getVisibility());

        settings().put("settings_keyboard", 3);
        settings().put("settings_hold_mode", 1);
        activity = open(1);
        keyboard = activity.keyboardLayout;
        // Keyboard 3 sizes a key as min(height / 2, width / 7). This layout has no hold key, and
        // hold mode stays Normal even though the setting holds 1.
        assertEquals(Math.min(keyboard.getHeight() / 2, keyboard.getWidth() / 7),
                keyboard.numberButtons.get(8).getLayoutParams().height);
        assertNull(key(activity, R.id.button_hold));
        assertEquals(PuzzleActivity.HoldMode.Normal, activity.holdMode);
        assertEquals(1, activity.game.entryMode);
    }

    @Test
    public void landscapePutsTheKeyboardBesideTheBoard() {
        PuzzleActivity activity = open(1);
        // Switches the qualifiers to landscape and applies them, so the board and keyboard are
        // laid out again side by side.
        RuntimeEnvironment.setQualifiers("w891dp-h411dp-land");
        controller.configurationChange();
        idle();
        assertEquals(activity.keyboardLayout.getHeight(), activity.puzzleView.getHeight());
        assertEquals(activity.container.getWidth(),
                activity.puzzleView.getWidth() + activity.keyboardLayout.getWidth());
        // The keyboard starts exactly at the board's right edge, and together the two fill the
        // container's width.
        assertEquals(activity.puzzleView.getRight(), activity.keyboardLayout.getLeft());
    }

    @Test
    public void eachLevelHasItsBoardAndKeyPalette() {
        int[] cells = {R.color.board_cell_lv1, R.color.board_cell_lv2, R.color.board_cell_lv3,
                R.color.board_cell_lv4, R.color.board_cell_lv5};
        int[] keys = {R.color.lv1_number_key_bg, R.color.lv2_number_key_bg, R.color.lv3_number_key_bg,
                R.color.lv4_number_key_bg, R.color.lv5_number_key_bg};
        for (int level = 1; level <= 5; level++) {
            // The shipped puzzle with id n has level n, so the loop covers levels 1 to 5, and each
            // level picks index level-1 of both colour tables.
            PuzzleActivity activity = open(level);
            assertEquals(level, activity.game.puzzle.level);
            assertEquals(activity.getColor(cells[level - 1]), activity.puzzleView.cellPaint.getColor());
            assertEquals(activity.getColor(keys[level - 1]), background(key(activity, numberKey(1))));
        }
    }

    @Test
    public void touchSelectsACellAndOutsideTheBoardClears() {
        PuzzleActivity activity = open(1);
        // Selecting a given cell sets lastValue to its digit. A touch at (-100, -100), outside the
        // board, clears the selection to -1.
        int given = activity.game.puzzle.question.indexOf('4');
        touchCell(activity, given);
        assertEquals(given, activity.game.selectedIndex);
        assertEquals("4", activity.game.lastValue);
        touch(activity, -100, -100);
        assertEquals(-1, activity.game.selectedIndex);
    }

    @Test
    public void numberKeysEnterValuesAndNotes() {
        PuzzleActivity activity = open(1);
        int cell = firstEmpty(activity);
        touchCell(activity, cell);
        click(activity, numberKey(5));
        assertEquals('5', activity.game.cells[cell].value);
        // In the default input mode, a second digit on a filled cell turns the cell's value and
        // the new digit into notes: 3 in slot 2 and 5 in slot 4.
        click(activity, numberKey(3));
        assertEquals("003050000", activity.game.cells[cell].getNoteText());

        settings().put("settings_input_mode", 1);
        activity = open(1);
        touchCell(activity, cell);
        click(activity, numberKey(5));
        assertEquals('5', activity.game.cells[cell].value);
        // In input mode 1, a digit sets the value. The note key switches inputMode to 2 and shows
        // ON, and then a digit clears the value and notes only that digit.
        click(activity, R.id.button_note);
        assertEquals(2, activity.game.inputMode);
        assertEquals("ON", ((TextView) key(activity, R.id.button_hold_two_line)).getText().toString());
        click(activity, numberKey(3));
        assertEquals('0', activity.game.cells[cell].value);
        assertEquals("003000000", activity.game.cells[cell].getNoteText());
    }

    @Test
    public void numberKeyTintFollowsTheDigitCount() {
        settings().put("settings_input_mode", 1);
        PuzzleActivity activity = open(1);
        int keyBackground = activity.getColor(R.color.lv1_number_key_bg);
        assertEquals(keyBackground, background(key(activity, numberKey(9))));
        String answer = activity.game.puzzle.answer;
        // Enters 9 in every editable cell whose answer is 9, which completes all nine 9s on the
        // board. Key 9 then turns to the off colour while key 1 keeps the level colour.
        for (int i = 0; i < 81; i++) {
            if (answer.charAt(i) == '9' && activity.game.cells[i].editable) {
                touchCell(activity, i);
                click(activity, numberKey(9));
            }
        }
        assertEquals(activity.getColor(R.color.control_panel_off_bg), background(key(activity, numberKey(9))));
        assertEquals(keyBackground, background(key(activity, numberKey(1))));
    }

    @Test
    public void holdKeyPicksTheNumberThatATouchEnters() {
        PuzzleActivity activity = open(1);
        click(activity, R.id.button_hold);
        assertEquals(PuzzleActivity.HoldMode.Hold, activity.holdMode);
        assertEquals(1, settings().getInt("settings_hold_mode"));
        assertEquals("ON", ((TextView) key(activity, R.id.button_hold_text)).getText().toString());
        String edit = activity.game.puzzle.edit;
        // In hold mode a number key only picks the held digit and leaves the edit unchanged.
        // Touching an empty cell then enters 7, and a long press is not handled.
        click(activity, numberKey(7));
        assertEquals(edit, activity.game.puzzle.edit);
        int cell = firstEmpty(activity);
        touchCell(activity, cell);
        assertEquals('7', activity.game.cells[cell].value);
        assertFalse(key(activity, numberKey(4)).performLongClick());
        // A second press returns the mode to Normal and stores 0 in the setting.
        click(activity, R.id.button_hold);
        assertEquals(0, settings().getInt("settings_hold_mode"));
        assertEquals(PuzzleActivity.HoldMode.Normal, activity.holdMode);
    }

    @Test
    public void longPressTogglesNoteHoldForThatDigit() {
        PuzzleActivity activity = open(1);
        // A long press turns note mode on for that digit. A long press on another digit switches
        // the digit, and a repeat on the same digit turns note mode off.
        key(activity, numberKey(4)).performLongClick();
        assertTrue(activity.game.noteMode);
        assertEquals(4, activity.game.currentNumber);
        key(activity, numberKey(6)).performLongClick();
        assertEquals(6, activity.game.currentNumber);
        key(activity, numberKey(6)).performLongClick();
        assertFalse(activity.game.noteMode);
    }

    @Test
    public void undoRedoEraseAndDeselect() {
        settings().put("settings_input_mode", 1);
        PuzzleActivity activity = open(1);
        int cell = firstEmpty(activity);
        touchCell(activity, cell);
        click(activity, numberKey(5));
        click(activity, numberKey(6));
        // Undo returns the cell to 5 and redo brings back 6. Erase clears both the cell and its
        // char in the edit string, and deselect leaves the selection at -1.
        click(activity, R.id.button_undo);
        assertEquals('5', activity.game.cells[cell].value);
        click(activity, R.id.button_redo);
        assertEquals('6', activity.game.cells[cell].value);
        click(activity, R.id.button_erase);
        assertEquals('0', activity.game.cells[cell].value);
        assertEquals('0', activity.game.puzzle.edit.charAt(cell));
        click(activity, R.id.button_deselect);
        assertEquals(-1, activity.game.selectedIndex);
    }

    @Test
    public void checkReportsIncompleteWrongAndSolved() throws InterruptedException {
        PuzzleActivity activity = open(1);
        click(activity, R.id.button_check);
        assertEquals(activity.getString(R.string.check_puzzle_incomplete_message), dialogMessage());

        String answer = activity.game.puzzle.answer;
        char[] edit = answer.toCharArray();
        int first = firstEmpty(activity);
        int second = activity.game.puzzle.question.indexOf('0', first + 1);
        // Swapping 1 and 2 guarantees each changed char differs from the answer, so the check
        // reports exactly 2 wrong cells and play continues.
        edit[first] = edit[first] == '1' ? '2' : '1';
        edit[second] = edit[second] == '1' ? '2' : '1';
        activity.game.puzzle.edit = String.valueOf(edit);
        activity.game.refreshCells();
        click(activity, R.id.button_check);
        assertEquals(activity.getString(R.string.check_puzzle_content_message, 2), dialogMessage());
        assertEquals(PuzzleGame.GameStatus.Playing, activity.game.status);

        // 65 seconds formats as 1:05 in the clear message.
        activity.game.puzzle.playtime = 65;
        solve(activity);
        assertEquals(activity.getString(R.string.check_puzzle_clear_message, "1:05"), dialogMessage());
        assertEquals(PuzzleGame.GameStatus.Finished, activity.game.status);
        assertFalse(activity.header.timerRunning);
        assertEquals(View.GONE, activity.keyboardLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.keyboardCompletedLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.actionButton.getVisibility());
        // The save is queued on the serial executor, so it is awaited before the row is read.
        flushSaves();
        assertEquals("2", stored(1).status);
        assertEquals(65, stored(1).getTopPlaytime());
    }

    @Test
    public void fasterSolveShowsARecordOnDismiss() {
        Puzzle puzzle = stored(1);
        // Records a completion at 100 seconds, then stores playtime 50 with status "0", so the
        // puzzle is playable again and 50 beats the best time.
        puzzle.playtime = 100;
        puzzle.complete();
        puzzle.playtime = 50;
        puzzle.status = "0";
        database().update(database().puzzleSchema, puzzle);
        PuzzleActivity activity = open(1);
        solve(activity);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle();
        assertEquals(activity.getString(R.string.new_record), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Called directly with 40 and with 0, the listener shows no toast.
        new game.ResultDismissListener(activity, 40).onCancel(null);
        new game.ResultDismissListener(activity, 0).onCancel(null);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hintNeedsATargetAndGivesTheAnswer() {
        settings().put("settings_input_mode", 1);
        PuzzleActivity activity = open(1);
        // With no cell selected, the hint reports that it has no target.
        click(activity, R.id.button_hint);
        assertEquals(activity.getString(R.string.dialog_message_hint_no_target), dialogMessage());

        int cell = firstEmpty(activity);
        char answer = activity.game.puzzle.answer.charAt(cell);
        touchCell(activity, cell);
        click(activity, numberKey(answer == '1' ? 2 : 1));
        click(activity, R.id.button_hint);
        assertEquals(activity.getString(R.string.dialog_message_hint_confirm), dialogMessage());
        // A wrong digit is entered first, so the hint has a target. Confirming it writes the
        // answer into the cell and into the edit.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(answer, activity.game.cells[cell].value);
        assertEquals(answer, activity.game.puzzle.edit.charAt(cell));
        assertEquals(3, activity.game.history.size());
    }

    @Test
    public void playTimeCountsWhilePlayingAndPauses() {
        PuzzleActivity activity = open(1);
        // Clearing the flag lets pause and resume start a real timer. It is cancelled at once so
        // the test can tick by hand.
        activity.header.timerRunning = false;
        controller.pause().resume();
        assertTrue(activity.header.timerRunning);
        activity.header.timer.cancel();
        idle();
        int start = activity.game.puzzle.playtime;
        // Each manual tick is followed by idle, so its effect is applied before playtime is read.
        new RedrawTask(activity.header).run();
        idle();
        assertEquals(start + 1, activity.game.puzzle.playtime);
        assertEquals(UiUtils.formatPlayTime(start + 1, activity), activity.header.playTimeText.getText().toString());
        controller.pause();
        // While paused, the game is not Playing, so this tick is dropped and the time stays the
        // same.
        new RedrawTask(activity.header).run();
        idle();
        assertEquals(start + 1, activity.game.puzzle.playtime);
        controller.resume();
        new RedrawTask(activity.header).run();
        idle();
        assertEquals(start + 2, activity.game.puzzle.playtime);
    }

    @Test
    public void gameIsSavedAndReopensAsSaved() throws InterruptedException {
        settings().put("settings_input_mode", 1);
        PuzzleActivity activity = open(2);
        int cell = firstEmpty(activity);
        touchCell(activity, cell);
        click(activity, numberKey(8));
        activity.game.puzzle.playtime = 42;
        // Pausing saves the edit and the play time. Destroying the activity saves the note entered
        // afterwards, and the reopened activity shows both the note and 0:42.
        controller.pause();
        flushSaves();
        assertEquals(activity.game.puzzle.edit, stored(2).edit);
        assertEquals(42, stored(2).playtime);

        click(activity, R.id.button_note);
        click(activity, numberKey(3));
        controller.stop().destroy();
        flushSaves();
        PuzzleActivity reopened = open(2);
        assertEquals("003000000", reopened.game.cells[cell].getNoteText());
        assertEquals("0:42", reopened.header.playTimeText.getText().toString());
    }

    @Test
    public void backShowsLoadingSavesAndLeaves() throws InterruptedException {
        settings().put("settings_input_mode", 1);
        PuzzleActivity activity = open(3);
        int cell = firstEmpty(activity);
        touchCell(activity, cell);
        click(activity, numberKey(9));
        // Back shows the loading dialog at once but finishes only after the looper has advanced by
        // 100 ms. The entered 9 is saved by then.
        activity.onBackPressed();
        idle();
        assertTrue(activity.loadingDialog.getDialog().isShowing());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
        flushSaves();
        assertEquals('9', stored(3).edit.charAt(cell));
    }

    /**
     * Returns the id from the first started PuzzleActivity intent, or -1 if there is none. The
     * started queue is consumed along the way.
     */
    private static int nextPuzzleId(PuzzleActivity activity) {
        for (Intent intent : started(activity)) {
            if (intent.getComponent().getClassName().equals(PuzzleActivity.class.getName())) {
                return intent.getIntExtra("puzzle_id", -1);
            }
        }
        return -1;
    }

    @Test
    public void actionButtonOpensTheNextPlayablePuzzle() throws InterruptedException {
        PuzzleActivity activity = open(2);
        activity.openNextPuzzle(true);
        // Puzzle 4 ships completed, so a pick passing true lands on one of the other four.
        assertTrue(List.of(1, 2, 3, 5).contains(nextPuzzleId(activity)));

        activity = open(3);
        solve(activity);
        activity.actionButton.performClick();
        // After solving 3, the next button skips the completed 4, opens 5 and finishes this
        // screen. After 5, it wraps around to 1.
        assertEquals(5, nextPuzzleId(activity));
        assertTrue(activity.isFinishing());

        activity = open(5);
        solve(activity);
        activity.actionButton.performClick();
        assertEquals(1, nextPuzzleId(activity));

        activity = open(1);
        solve(activity);
        // Once 1 is saved as solved and 2 is marked done, all five puzzles are complete, so the
        // button shows a toast and the screen stays open.
        flushSaves();
        Puzzle puzzle = stored(2);
        puzzle.status = "2";
        database().update(database().puzzleSchema, puzzle);
        activity.actionButton.performClick();
        assertEquals(activity.getString(R.string.puzzle_not_exists), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        puzzle = stored(5);
        puzzle.status = "0";
        database().update(database().puzzleSchema, puzzle);
        // With only 5 reset to playable, thirty picks all land on 5.
        for (int i = 0; i < 30; i++) {
            activity.openNextPuzzle(true);
            assertEquals(5, nextPuzzleId(activity));
        }
    }
}
