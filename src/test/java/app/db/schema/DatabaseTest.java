/*
 * Exercises the schema layer on a Robolectric application: the shipped puzzle rows, filtering and
 * limits in the query builder, writing a puzzle back, and inserting, selecting and updating a
 * user. Each check re-reads rows from the database rather than trusting objects it has already
 * changed.
 */
package app.db.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.qualano.extremesudoku.data.Puzzle;
import jp.co.qualano.extremesudoku.data.User;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private Database database;

    @Before
    public void open() {
        database = Database.getInstance(
                new DatabaseConfig.DatabaseConfigBuilder(RuntimeEnvironment.getApplication()).build());
    }

    /**
     * Builds the query over a raw connection rather than over the Database. get(0L) returns the
     * first matching row, or null when there is none.
     */
    private Puzzle puzzle(int puzzleId) {
        PuzzleQuery query = new PuzzleQuery(database.config.getConnection());
        return query.where(query.schema.puzzleId, "=", puzzleId).limit(1L).get(0L);
    }

    @Test
    public void shippedPuzzlesLoadOnFirstOpen() {
        // Five puzzle rows exist before any test writes one.
        assertEquals(5, new PuzzleQuery(database).count());
        Puzzle puzzle = puzzle(1);
        assertEquals(1, puzzle.level);
        assertEquals(puzzle.question, puzzle.edit);
        // 729 is 81 cells times nine note slots, all '0' on an untouched puzzle.
        assertEquals("0".repeat(729), puzzle.note);
        assertEquals("0", puzzle.status);
        assertNull(puzzle.getStartDate());
        // Puzzle 3 stores one horizontal sign code per cell, while puzzle 1 has no vertical signs
        // and stores an empty string for them.
        assertEquals(81, puzzle(3).inequalityH.length());
        assertEquals("", puzzle(1).inequalityV);
    }

    @Test
    public void queryFiltersByColumnsAndLimit() {
        PuzzleQuery query = new PuzzleQuery(database);
        PuzzleQuery byId = query.where(query.schema.puzzleId, "=", 4);
        assertEquals(1, byId.count());
        PuzzleQuery playable = byId.where(byId.schema.status, "<>", "2").limit(1L);
        // Puzzle 4 ships with status "2", so excluding "2" leaves no row, and reading index 0 of
        // that empty result returns null.
        assertEquals(0, playable.count());
        assertNull(playable.get(0L));
        // The base query is unchanged by the calls made on it.
        assertEquals(5, query.count());
        // limit caps the count at 2 of the 5 rows, so index 2 falls outside them and reads null.
        assertEquals(2, query.limit(2L).count());
        assertNull(query.limit(2L).get(2L));
    }

    @Test
    public void puzzleWrittenThroughUpdaterReadsBack() {
        Puzzle puzzle = puzzle(2);
        puzzle.edit = puzzle.answer;
        puzzle.playtime = 75;
        // start and complete set the dates, status "2", the best time and the completion count
        // that are read back below.
        puzzle.start();
        puzzle.complete();
        // update returns the number of rows it changed.
        assertEquals(1, database.update(database.puzzleSchema, puzzle));

        Puzzle read = puzzle(2);
        assertEquals(puzzle.answer, read.edit);
        assertEquals("2", read.status);
        assertEquals(75, read.getTopPlaytime());
        assertEquals(1, read.getCompleteCount());
        assertEquals(puzzle.getStartDate(), read.getStartDate());
        assertEquals(puzzle.getEndDate(), read.getEndDate());
        // Puzzle 1 still equals its question, so the update touched only puzzle 2's row.
        assertEquals(puzzle(1).question, puzzle(1).edit);
    }

    @Test
    public void userInsertSelectUpdate() {
        User user = new User(0, "uuid-1", "15", "robolectric", "ja", "JP", "1.0", 1, 100L, 200L);
        // insert returns the new row id. It is stored back on the object so the select below can
        // compare against it.
        user.id = Database.insert(database.getWritableDatabase(), database.userSchema, user);

        UserSelector selector = new UserSelector(database);
        User found = selector.where(selector.schema.deviceUuidColumn, "=", "uuid-1").get(0L);
        assertEquals(user.id, found.id);
        assertEquals("JP", found.country);
        assertEquals(100L, found.appUpdatedDate);

        found.appVersion = "1.1";
        found.appVersionCode = 2;
        // The updater also returns the number of rows changed. The count of 1 that follows shows
        // it changed the existing row instead of adding another.
        assertEquals(1, new UserUpdater(database).update(found));
        User updated = new UserSelector(database).get(0L);
        assertEquals("1.1", updated.appVersion);
        assertEquals(2, updated.appVersionCode);
        assertEquals(1, new UserSelector(database).count());
    }
}
