package com.applovin.exoplayer2.f;

import android.view.View;

import jp.co.qualano.extremesudoku.puzzle.HeaderLayout;
import jp.co.qualano.extremesudoku.puzzle.PuzzleActivity;
import jp.co.qualano.extremesudoku.puzzle.PuzzleGame;
import jp.co.qualano.extremesudoku.puzzle.RedrawTask;
import util.UiUtils;

/** 5: one second of play time (RedrawTask); 6: the finished state is shown (refreshUi). */
public final class o_2 implements Runnable {

    public final Object target;
    public final int action;

    public o_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 5) {
            HeaderLayout header = ((RedrawTask) target).layout;
            if (header.game.status == PuzzleGame.GameStatus.Playing) {
                header.game.puzzle.playtime++;
                header.playTimeText.setText(UiUtils.formatPlayTime(header.game.puzzle.playtime, header.context));
            }
        } else {
            PuzzleActivity activity = (PuzzleActivity) target;
            activity.keyboardLayout.setVisibility(View.GONE);
            activity.keyboardCompletedLayout.setVisibility(View.VISIBLE);
            activity.actionButton.setVisibility(View.VISIBLE);
            activity.puzzleView.invalidateViews();
        }
    }
}
