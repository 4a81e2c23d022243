/*
 * Handles the hint dialog's confirm button. It copies the answer digit at the selected index into
 * that cell, then saves the game to the puzzle, records history and refreshes the activity's
 * views.
 */
package game;

import android.content.DialogInterface;

import jp.co.qualano.extremesudoku.puzzle.PuzzleActivity;
import jp.co.qualano.extremesudoku.puzzle.PuzzleGame;
import model.Cell;

/** The OK of the hint dialog: the selected cell gets its answer digit. */
public final class HintConfirmListener implements DialogInterface.OnClickListener {

    public final PuzzleActivity activity;

    public HintConfirmListener(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PuzzleGame game = activity.game;
        Cell cell = game.cells[game.selectedIndex];
        // The answer string holds one character per cell, so the selected index addresses the same
        // cell in both the answer and cells.
        cell.value = game.puzzle.answer.charAt(game.selectedIndex);
        cell.onValueChanged();
        game.saveToPuzzle();
        game.pushHistory();
        // The redraw comes after the model and history are updated, so the views draw the new
        // digit.
        activity.puzzleView.invalidateViews();
        activity.keyboardLayout.refreshNumberButtons();
    }
}
