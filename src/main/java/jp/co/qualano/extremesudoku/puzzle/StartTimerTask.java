/*
 * Starts the once-a-second play-time tick on the header. The header's timerRunning flag guards it,
 * so repeated resumes never stack a second timer.
 */
package jp.co.qualano.extremesudoku.puzzle;

import java.util.Timer;

/** onResume: starts the header's timer unless it runs or the game is finished. */
public final class StartTimerTask implements Runnable {

    public final PuzzleActivity activity;

    public StartTimerTask(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HeaderLayout header = activity.header;
        // A finished game keeps its final time, so no timer is started for it.
        if (header.timerRunning || activity.game.status == PuzzleGame.GameStatus.Finished) {
            return;
        }
        // The timer runs on a daemon thread. Its first tick comes one second after start and then
        // every second, each one running a RedrawTask for this header.
        header.timer = new Timer(true);
        header.timer.schedule(new RedrawTask(header), 1000L, 1000L);
        header.timerRunning = true;
    }
}
