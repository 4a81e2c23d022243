package androidx.appcompat.widget;

import java.util.Timer;

import jp.co.qualano.extremesudoku.puzzle.HeaderLayout;
import jp.co.qualano.extremesudoku.puzzle.PuzzleActivity;
import jp.co.qualano.extremesudoku.puzzle.PuzzleGame;
import jp.co.qualano.extremesudoku.puzzle.RedrawTask;

/** onResume: starts the header's timer unless it runs or the game is finished. */
public final class e implements Runnable {

    public final PuzzleActivity activity;

    public e(PuzzleActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HeaderLayout header = activity.header;
        if (header.timerRunning || activity.game.status == PuzzleGame.GameStatus.Finished) {
            return;
        }
        header.timer = new Timer(true);
        header.timer.schedule(new RedrawTask(header), 1000L, 1000L);
        header.timerRunning = true;
    }
}
