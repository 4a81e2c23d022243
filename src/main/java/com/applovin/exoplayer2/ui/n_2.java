package com.applovin.exoplayer2.ui;

import jp.co.qualano.extremesudoku.puzzle.PuzzleActivity;

/** exitWithAd: dismisses the loading dialog and leaves the screen. */
public final class n_2 implements Runnable {

    public final PuzzleActivity activity;

    public n_2(PuzzleActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingDialog.dismiss();
        activity.finish();
    }
}
