/*
 * Checks the rules of PuzzleGame on puzzles read from the app database by id, running under
 * Robolectric so the database can use the test application as its context. The helper game(id)
 * builds a new game for each test, and onFirstEmptyCell also sets the two mode fields and selects
 * the first empty cell. Tests then drive inputNumber, undo and redo, and read back the cell, the
 * puzzle's edit and note strings, the history list, or the borders and signs.
 */
package jp.co.qualano.extremesudoku.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.schema.Database;
import app.db.schema.DatabaseConfig;
import app.db.schema.PuzzleQuery;
import model.Cell;

/** The rules of play, on the shipped puzzles. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleGameTest {

    /**
     * Looks up the stored puzzle whose puzzleId matches and hands the row from get(0L) to a new
     * PuzzleGame; tests use id 1, which has no signs, and id 3, which has inequality signs.
     */
    static PuzzleGame game(int puzzleId) {
        Database database = Database.getInstance(
                new DatabaseConfig.DatabaseConfigBuilder(RuntimeEnvironment.getApplication()).build());
        PuzzleQuery query = new PuzzleQuery(database);
        return new PuzzleGame(query.where(query.schema.puzzleId, "=", puzzleId).get(0L));
    }

    private static PuzzleGame onFirstEmptyCell(int entryMode, int inputMode) {
        PuzzleGame game = game(1);
        game.entryMode = entryMode;
        game.inputMode = inputMode;
        // In question a '0' marks a cell with no given digit, so this picks the first empty cell
        // in row-major order.
        game.selectedIndex = game.puzzle.question.indexOf('0');
        return game;
    }

    @Test
    public void openingStartsPlay() {
        PuzzleGame game = game(1);
        assertEquals(PuzzleGame.GameStatus.Playing, game.status);
        assertEquals(9, game.size);
        assertTrue(game.puzzle.getStartDate() != null);
    }

    @Test
    public void entryModeOneMovesDigitsBetweenValueAndNotes() {
        // Trace in entry mode 1: 5 sets the value; 3 on a filled cell turns both 3 and 5 into
        // notes; 3 again drops that note; 5 on a lone note 5 makes it the value; 5 once more turns
        // the value back into a note.
        PuzzleGame game = onFirstEmptyCell(1, 1);
        Cell cell = game.cells[game.selectedIndex];
        game.inputNumber(5);
        assertEquals('5', cell.value);
        game.inputNumber(3);
        assertEquals('0', cell.value);
        // Note text has nine characters, with digit d at position d-1 and '0' elsewhere, so notes
        // 3 and 5 read 003050000.
        assertEquals("003050000", cell.getNoteText());
        game.inputNumber(3);
        assertEquals("000050000", cell.getNoteText());
        game.inputNumber(5);
        assertEquals('5', cell.value);
        assertEquals("000000000", cell.getNoteText());
        game.inputNumber(5);
        assertEquals('0', cell.value);
        assertEquals("000050000", cell.getNoteText());
        assertEquals("000050000", game.puzzle.note.substring(game.selectedIndex * 9, game.selectedIndex * 9 + 9));
        // The puzzle keeps 9 note characters for each of the 81 cells, and 81 times 9 is 729; a
        // cell's block starts at its index times 9.
        assertEquals(729, game.puzzle.note.length());
        // In this mode 0 clears both the value and the notes.
        game.inputNumber(0);
        assertEquals('0', cell.value);
        assertEquals("000000000", cell.getNoteText());
    }

    @Test
    public void noteModeTogglesNotesAndValueModeClearsThem() {
        PuzzleGame game = onFirstEmptyCell(2, 2);
        Cell cell = game.cells[game.selectedIndex];
        // Each digit toggles its note, so 4, 6, 4 leaves only 6.
        game.inputNumber(4);
        game.inputNumber(6);
        game.inputNumber(4);
        assertEquals("000006000", cell.getNoteText());
        // Input mode 1 enters values: 7 wipes the notes and is written into edit at the cell's
        // index.
        game.inputMode = 1;
        game.inputNumber(7);
        assertEquals('7', cell.value);
        assertEquals("000000000", cell.getNoteText());
        assertEquals('7', game.puzzle.edit.charAt(game.selectedIndex));
        game.inputMode = 2;
        // Back in note mode, a note on a filled cell clears the value, leaving 2 as the only note.
        game.inputNumber(2);
        assertEquals('0', cell.value);
        assertEquals("020000000", cell.getNoteText());
        // Unlike entry mode 1, 0 in note mode leaves the notes as they are.
        game.inputNumber(0);
        assertEquals('0', cell.value);
        assertEquals("020000000", cell.getNoteText());
    }

    @Test
    public void givenCellsAndNoSelectionTakeNoInput() {
        PuzzleGame game = onFirstEmptyCell(2, 1);
        String edit = game.puzzle.edit;
        // A '4' in question is a given digit, which inputNumber must leave alone, as it must when
        // nothing is selected at -1.
        game.selectedIndex = game.puzzle.question.indexOf('4');
        game.inputNumber(1);
        game.selectedIndex = -1;
        game.inputNumber(1);
        assertEquals(edit, game.puzzle.edit);
        // History holds one entry before any move, and the ignored input adds none.
        assertEquals(1, game.history.size());
    }

    @Test
    public void undoAndRedoFollowTheHistory() {
        PuzzleGame game = onFirstEmptyCell(2, 1);
        Cell cell = game.cells[game.selectedIndex];
        game.inputNumber(1);
        game.inputNumber(2);
        // Two moves sit on top of the opening entry: undo goes back to 1, then to empty, and the
        // third undo at the oldest entry changes nothing.
        game.undo();
        assertEquals('1', cell.value);
        game.undo();
        game.undo();
        assertEquals('0', cell.value);
        game.redo();
        assertEquals('1', cell.value);
        // A new move drops what could be redone, so this redo leaves 3 in place.
        game.inputNumber(3);
        game.redo();
        assertEquals('3', cell.value);
        for (int i = 0; i < 150; i++) {
            game.inputNumber(1 + i % 9);
        }
        // After 150 moves the history stays capped at 100 entries.
        assertEquals(100, game.history.size());
    }

    @Test
    public void boxesAndInequalitySignsFollowThePuzzle() {
        PuzzleGame game = game(3);
        String answer = game.puzzle.answer;
        int signs = 0;
        for (int i = 0; i < 81; i++) {
            Cell cell = game.cells[i];
            // On a 9-wide board i % 9 % 3 equals i % 3, so left box borders fall at columns 0, 3
            // and 6 and top borders at rows 0, 3 and 6.
            assertEquals(i % 3 == 0, cell.leftBorder);
            assertEquals(i / 9 % 3 == 0, cell.topBorder);
            // Box number in row-major order: cell 40 gives 40 / 27 * 3 + 4 / 3 = 3 + 1 = 4, the
            // centre box.
            assertEquals(i / 27 * 3 + i % 9 / 3, cell.group);
            if (cell.inequalityH != 0) {
                signs++;
                // A sign value of 2 means this cell's answer is greater than its right
                // neighbour's, or for inequalityV greater than the cell below; any other nonzero
                // value means the reverse.
                assertEquals(answer.charAt(i) > answer.charAt(i + 1), cell.inequalityH == 2);
            }
            if (cell.inequalityV != 0) {
                assertEquals(answer.charAt(i) > answer.charAt(i + 9), cell.inequalityV == 2);
            }
        }
        // 54 is 9 rows times 6, the number of side-by-side pairs in a row that share a box.
        assertEquals(54, signs);
        // Puzzle 1 carries no signs at all.
        for (Cell cell : game(1).cells) {
            assertFalse(cell.inequalityH != 0 || cell.inequalityV != 0);
        }
    }
}
