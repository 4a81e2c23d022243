/*
 * Click handler for the finished puzzle's action button. It always passes false to openNextPuzzle.
 */
package listener;

import android.view.View;

import jp.co.qualano.extremesudoku.puzzle.PuzzleActivity;

/** The action button of a finished puzzle: opens the next one. */
public final class ButtonClickListener implements View.OnClickListener {

    public final PuzzleActivity activity;

    public ButtonClickListener(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openNextPuzzle(false);
    }
}
