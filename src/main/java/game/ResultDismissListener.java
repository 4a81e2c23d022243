/*
 * Runs when the congratulation dialog is cancelled. It compares the puzzle's playtime with the
 * best time captured before this solve.
 */
package game;

import android.content.DialogInterface;

import jp.co.qualano.extremesudoku.R;
import jp.co.qualano.extremesudoku.puzzle.PuzzleActivity;
import util.UiUtils;

/** The cancel of the congratulation dialog: a new best time is announced. */
public final class ResultDismissListener implements DialogInterface.OnCancelListener {

    public final PuzzleActivity activity;

    /** The best time before this solve; 0 when there was none. */
    public final int oldPlayTime;

    public ResultDismissListener(PuzzleActivity activity, int oldPlayTime) {
        this.activity = activity;
        this.oldPlayTime = oldPlayTime;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The 0 guard skips a first solve. For example, an old best of 300 with a playtime of 250
        // shows the new-record message, while 300 against 300 shows nothing.
        if (oldPlayTime > 0 && activity.game.puzzle.playtime < oldPlayTime) {
            UiUtils.showMessage(activity, R.string.new_record);
        }
    }
}
