/*
 * Holds its PuzzleActivity and, when run, closes the loading dialog before finishing the activity,
 * so it runs on the main thread.
 */
package jp.co.qualano.extremesudoku.puzzle;

/** exitWithAd: dismisses the loading dialog and leaves the screen. */
public final class FinishTask implements Runnable {

    public final PuzzleActivity activity;

    public FinishTask(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingDialog.dismiss();
        activity.finish();
    }
}
