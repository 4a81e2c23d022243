package androidx.core.widget;

import app.db.schema.Database;
import jp.co.qualano.extremesudoku.puzzle.PuzzleActivity;

/** exitWithAd: writes the game's puzzle to its row. */
public final class b_2 implements Runnable {

    public final PuzzleActivity activity;

    public b_2(PuzzleActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Database database = activity.database;
        database.update(database.puzzleSchema, activity.game.puzzle);
    }
}
