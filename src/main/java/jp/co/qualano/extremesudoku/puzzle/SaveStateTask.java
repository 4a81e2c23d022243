/*
 * A Runnable that writes the activity's current puzzle object, with its edits and play time,
 * through the database's puzzle schema.
 */
package jp.co.qualano.extremesudoku.puzzle;

import app.db.schema.Database;

/** saveState and exitWithAd: writes the game's puzzle to its row. */
public final class SaveStateTask implements Runnable {

    public final PuzzleActivity activity;

    public SaveStateTask(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Database database = activity.database;
        // This is a blocking database write. The tests wait for it on AsyncTask's serial executor
        // before they read the row back.
        database.update(database.puzzleSchema, activity.game.puzzle);
    }
}
