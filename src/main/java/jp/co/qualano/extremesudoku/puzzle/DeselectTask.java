/*
 * Holds its PuzzleActivity and, when run, changes the activity's game and views, so it must run on
 * the main thread like any other view update.
 */
package jp.co.qualano.extremesudoku.puzzle;

/** The deselect key: clears the selection; board and keys redraw. */
public final class DeselectTask implements Runnable {

    public final PuzzleActivity activity;

    public DeselectTask(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.game.clearSelection();
        // The selection is cleared first so that the redraw and the key refresh both read a
        // selection that is already empty.
        activity.puzzleView.invalidateViews();
        activity.keyboardLayout.refreshNumberButtons();
    }
}
