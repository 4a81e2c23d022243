/*
 * The entry activity: it immediately starts PuzzleActivity with puzzle_id 1 and closes itself.
 */
package jp.co.qualano.extremesudoku;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import jp.co.qualano.extremesudoku.puzzle.PuzzleActivity;

/** The launcher: opens the puzzle screen on the first shipped puzzle. */
public class MainActivity extends Activity {

    public static final int FIRST_PUZZLE_ID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, PuzzleActivity.class).putExtra("puzzle_id", FIRST_PUZZLE_ID));
        // Finishing removes this activity from the back stack, so Back from the puzzle screen does
        // not return to this empty screen.
        finish();
    }
}
