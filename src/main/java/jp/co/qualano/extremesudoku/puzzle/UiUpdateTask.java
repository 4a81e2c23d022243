/*
 * Carries one UI change to run on the main thread. action picks the case and target is cast to
 * match: a RedrawTask for 5, and a PuzzleActivity for any other value.
 */
package jp.co.qualano.extremesudoku.puzzle;

import android.view.View;

import util.UiUtils;

/** 5: one second of play time (RedrawTask); 6: the finished state is shown (refreshUi). */
public final class UiUpdateTask implements Runnable {

    public final Object target;
    public final int action;

    public UiUpdateTask(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 5) {
            HeaderLayout header = ((RedrawTask) target).layout;
            // Ticks that arrive outside the Playing state are dropped, so only play counts. For
            // example, 59 becomes 60 and the label then reads 1:00.
            if (header.game.status == PuzzleGame.GameStatus.Playing) {
                header.game.puzzle.playtime++;
                header.playTimeText.setText(UiUtils.formatPlayTime(header.game.puzzle.playtime, header.context));
            }
        } else {
            // Every action other than 5 takes this branch, so target must be a PuzzleActivity
            // here.
            PuzzleActivity activity = (PuzzleActivity) target;
            activity.keyboardLayout.setVisibility(View.GONE);
            activity.keyboardCompletedLayout.setVisibility(View.VISIBLE);
            activity.actionButton.setVisibility(View.VISIBLE);
            activity.puzzleView.invalidateViews();
        }
    }
}
