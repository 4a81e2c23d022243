package androidx.core.widget;

import com.applovin.exoplayer2.a.r0_2;

import jp.co.qualano.extremesudoku.puzzle.PuzzleActivity;

/** exitWithAd: writes the game's puzzle to its row, as saveState does. */
public final class b_2 implements Runnable {

    public final PuzzleActivity activity;

    public b_2(PuzzleActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new r0_2(activity, 5).run();
    }
}
