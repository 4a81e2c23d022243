/*
 * Plain unit tests of Puzzle's own bookkeeping, without Android: start keeps the first start date,
 * and complete marks the puzzle done while keeping the first, last and best play times.
 */
package jp.co.qualano.extremesudoku.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class PuzzleTest {

    /**
     * Only playtime varies between calls; the other arguments are fixed values shared by every
     * puzzle built here.
     */
    private static Puzzle puzzle(int playtime) {
        return new Puzzle(1, 1, "", 1, "0", "1", "0", "000000000", "0", playtime, "", "", "",
                null, null, 0, 0, 0, 0, null);
    }

    @Test
    public void startStampsOnlyTheFirstStart() throws InterruptedException {
        Puzzle puzzle = puzzle(0);
        puzzle.start();
        Long first = puzzle.getStartDate();
        assertNotNull(first);
        // The pause lets the clock move on, so a second stamp would differ from the first and the
        // assertion would catch it.
        Thread.sleep(2);
        puzzle.start();
        assertEquals(first, puzzle.getStartDate());
    }

    @Test
    public void completeKeepsFirstLastAndBestTimes() {
        Puzzle puzzle = puzzle(300);
        puzzle.complete();
        assertEquals("2", puzzle.status);
        assertNotNull(puzzle.getEndDate());
        puzzle.playtime = 200;
        puzzle.complete();
        puzzle.playtime = 250;
        puzzle.complete();
        assertEquals(3, puzzle.getCompleteCount());
        assertEquals(300, puzzle.getFirstPlaytime());
        assertEquals(250, puzzle.getLastPlaytime());
        // After runs of 300, 200 and 250, first is 300, last is 250 and best is the lowest, 200.
        assertEquals(200, puzzle.getTopPlaytime());
    }
}
