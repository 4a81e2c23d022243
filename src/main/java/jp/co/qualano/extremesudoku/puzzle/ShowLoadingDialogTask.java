/*
 * A Runnable that shows the activity's loading dialog fragment under the tag "loading" through the
 * platform fragment manager.
 */
package jp.co.qualano.extremesudoku.puzzle;

/** showLoadingDialog: shows the loading dialog. */
public final class ShowLoadingDialogTask implements Runnable {

    public final PuzzleActivity activity;

    public ShowLoadingDialogTask(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingDialog.show(activity.getFragmentManager(), "loading");
    }
}
