package com.applovin.exoplayer2.ui;

import jp.co.qualano.extremesudoku.puzzle.PuzzleActivity;

/** showLoadingDialog: shows the loading dialog. */
public final class o_2 implements Runnable {

    public final PuzzleActivity activity;

    public o_2(PuzzleActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingDialog.show(activity.getFragmentManager(), "loading");
    }
}
