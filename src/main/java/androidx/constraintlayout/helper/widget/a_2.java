package androidx.constraintlayout.helper.widget;

import android.app.Activity;

import jp.co.qualano.extremesudoku.puzzle.PuzzleActivity;

/** The deselect key: clears the selection; board and keys redraw. */
public final class a_2 implements Runnable {

    public final PuzzleActivity activity;

    public a_2(Activity activity, int action) {
        this.activity = (PuzzleActivity) activity;
    }

    @Override
    public void run() {
        activity.game.clearSelection();
        activity.puzzleView.invalidateViews();
        activity.keyboardLayout.refreshNumberButtons();
    }
}
