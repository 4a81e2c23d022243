package com.applovin.exoplayer2.a;

import app.db.schema.Database;
import jp.co.qualano.extremesudoku.puzzle.PuzzleActivity;

/** saveState: writes the game's puzzle to its row. */
public final class r0_2 implements Runnable {

    public final PuzzleActivity activity;

    public r0_2(PuzzleActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Database database = activity.database;
        database.update(database.puzzleSchema, activity.game.puzzle);
    }
}
