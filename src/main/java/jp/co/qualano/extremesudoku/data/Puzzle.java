/*
 * A mutable model of one puzzle row, holding the grids, status and timing. Database.onCreate
 * builds it from a CSV line, and PuzzleTableSchema.fromCursor builds it from a cursor. Callers
 * change the public fields directly. start and complete update the private timing fields, which
 * the schema reads back through the getters.
 */
package jp.co.qualano.extremesudoku.data;

import androidx.annotation.Nullable;

/**
 * One puzzle and its play state: one row of the Puzzle table. The grids are strings of one digit
 * a cell, '0' for empty; note holds nine characters a cell.
 */
public class Puzzle {

    /** The status of a solved puzzle. */
    public static final String STATUS_SOLVED = "2";

    /**
     * The row id assigned by SQLite. It is 0 on puzzles built from the CSV, because inserts leave
     * the id out.
     */
    public int id;

    /**
     * The puzzle number from the CSV's first field, which is separate from id.
     */
    public int puzzleId;

    public String type;

    public int level;

    public String question;

    public String answer;

    /**
     * The player's working grid, which starts as a copy of question.
     */
    public String edit;

    public String note;

    public String status;

    /** Seconds played. */
    public int playtime;

    public String group;

    public String inequalityH;

    public String inequalityV;

    /**
     * Null until it is set; it is written to the nullable updated_datetime column.
     */
    @Nullable
    public Long updatedDate;

    @Nullable
    private Long startDate;

    @Nullable
    private Long endDate;

    /**
     * First, last and top playtime and the completion count change only in the constructor and in
     * complete. A value of 0 means not yet solved.
     */
    private int firstPlaytime;

    private int lastPlaytime;

    private int topPlaytime;

    private int completeCount;

    public Puzzle(int id, int puzzleId, String type, int level, String question, String answer,
                  String edit, String note, String status, int playtime, String group,
                  String inequalityH, String inequalityV, @Nullable Long startDate,
                  @Nullable Long endDate, int firstPlaytime, int lastPlaytime, int topPlaytime,
                  int completeCount, @Nullable Long updatedDate) {
        this.id = id;
        this.puzzleId = puzzleId;
        this.type = type;
        this.level = level;
        this.question = question;
        this.answer = answer;
        this.edit = edit;
        this.note = note;
        this.status = status;
        this.playtime = playtime;
        this.group = group;
        this.inequalityH = inequalityH;
        this.inequalityV = inequalityV;
        this.startDate = startDate;
        this.endDate = endDate;
        this.firstPlaytime = firstPlaytime;
        this.lastPlaytime = lastPlaytime;
        this.topPlaytime = topPlaytime;
        this.completeCount = completeCount;
        this.updatedDate = updatedDate;
    }

    /** The first start stamps the start date. */
    public void start() {
        // Later calls keep the first stamp, so starting the puzzle again does not reset it.
        if (startDate == null) {
            startDate = System.currentTimeMillis();
        }
    }

    /** A solved check: records the end, the count and the play times; the top time is the lowest. */
    public void complete() {
        // Each call counts as one more solve and overwrites endDate and lastPlaytime.
        status = STATUS_SOLVED;
        endDate = System.currentTimeMillis();
        completeCount++;
        // For example, solves of 400, then 350, then 380 seconds leave first at 400, last at 380
        // and top at 350.
        if (firstPlaytime == 0) {
            firstPlaytime = playtime;
        }
        lastPlaytime = playtime;
        if (topPlaytime == 0 || playtime < topPlaytime) {
            topPlaytime = playtime;
        }
    }

    @Nullable
    public Long getStartDate() {
        return startDate;
    }

    @Nullable
    public Long getEndDate() {
        return endDate;
    }

    public int getFirstPlaytime() {
        return firstPlaytime;
    }

    public int getLastPlaytime() {
        return lastPlaytime;
    }

    public int getTopPlaytime() {
        return topPlaytime;
    }

    public int getCompleteCount() {
        return completeCount;
    }
}
