/*
 * Holds the state of one puzzle in play: cells built from the puzzle's question, edit and note
 * strings, the selected cell, the active digit, the input modes and an undo/redo history. The
 * constructor takes the board size from the question, calls puzzle.start(), sets status, then
 * initCells builds cells and borders and seeds the history with the loaded state. Each accepted
 * inputNumber changes the selected cell; then saveToPuzzle writes every cell back into puzzle.edit
 * and puzzle.note, and pushHistory records that pair. undo and redo move through the recorded
 * pairs, and refreshCells copies the chosen pair back into the existing cells so cells and strings
 * are brought back in step.
 */
package jp.co.qualano.extremesudoku.puzzle;

import java.util.ArrayList;

import jp.co.qualano.extremesudoku.data.Puzzle;
import model.Cell;

public final class PuzzleGame {
   
    /**
     * Playing is the only state in which PuzzleView selects cells and consumes touches; the
     * constructor picks either Finished or Playing.
     */
    public enum GameStatus {
        NotPlay, Playing, Pause, Finished
    }
   
    /**
     * saveToPuzzle, undo and redo write this object's edit and note strings in place.
     */
    public Puzzle puzzle;
    /**
     * One Cell per square in row-major order, size*size long, so a cell's index is row*size+col.
     */
    public Cell[] cells;
   
    /** Size of puzzle */
    public int size;
    /** Selected cell */
    public int selectedIndex = -1;
    /**
     * Digit entered into each cell tapped while note mode is on (see PuzzleView.onTouchEvent).
     */
    public int currentNumber = 1;
    /** current status */
    public GameStatus status = GameStatus.NotPlay;
   
    /**
     * 1 writes the digit as the cell value and 2 works on notes; it is consulted only when
     * entryMode is not 1 or the digit is 0.
     */
    public int inputMode = 1;

    /**
     * When 1, a nonzero digit goes through the combined value/note toggling in inputNumber ahead
     * of inputMode.
     */
    public int entryMode;
    public boolean noteMode = false;

    /**
     * Pairs of {puzzle.edit, puzzle.note}, oldest first, never more than 100.
     */
    public ArrayList<String[]> history;
    /**
     * Index of the pair matching the current board; pairs after it are redo steps.
     */
    public int historyIndex = -1;
    /**
     * Text of the digit last chosen, entered or found in a selected cell; empty after
     * clearSelection.
     */
    public String lastValue = "";

    public PuzzleGame(final Puzzle puzzle) {

        this.puzzle = puzzle;
        // The question holds one char per cell, so 81 chars give a side of 9.
        this.size = (int) Math.sqrt(puzzle.question.length());
        this.puzzle.start();
        if (this.puzzle.status.equals("")) {
            this.status = GameStatus.Finished;
        } else {
            this.status = GameStatus.Playing;
        }
        // initCells also starts the history, so pushHistory, undo and redo depend on it having
        // run.
        initCells(puzzle.group, puzzle.inequalityH,puzzle.inequalityV);
    }

    /**
     * selected from key
     */
    public final void setCurrentNumber(final int value) {
        this.currentNumber = value;
        lastValue = "" + value;
    }

        public final void setNoteMode(final boolean noteMode) {
        this.noteMode = noteMode;
        // Turning note mode on makes the current number the last value; turning it off leaves
        // lastValue unchanged.
        if(noteMode) {
            lastValue = currentNumber + "";
        }
    }

    public final void inputNumber(final int value) {
        // With no selection or a cell fixed by the question, nothing is changed, saved or
        // recorded.
        if (selectedIndex < 0 || size * size < selectedIndex) {
           return;
        }

        if (!cells[selectedIndex].editable) {
            return;
        }

        // Zero has no note, so in entry mode 1 it is handled as a value below.
        if(entryMode == 1 && value > 0) {

            final Cell cell = cells[selectedIndex];
            final char charValue = String.valueOf(value).charAt(0);
            final int noteIndex = value - 1;
            final char current = cell.value;
            // Empty cell: with no notes at all the digit becomes the value, otherwise the digit's
            // note toggles; e.g. notes "000300000" and digit 3 give value '3' and clear that note.
            if (current == '0') {
                if (String.valueOf(cell.notes).equals("000000000")) {
                    cell.value = charValue;
                } else if (String.valueOf(cell.notes).replace('0', ' ').trim().equals(String.valueOf(charValue))) {
                    // the only remaining note becomes the value
                    cell.notes[noteIndex] = '0';
                    cell.value = charValue;
                } else {
                    final char[] notes = cell.notes;
                    if (notes[noteIndex] == charValue) {
                        notes[noteIndex] = '0';
                    } else {
                        notes[noteIndex] = charValue;
                    }
                }
            } else if (current == charValue) {
                cell.notes[noteIndex] = charValue;
                cell.value = '0';
            } else {
                // move both the new number and the old value into the notes
                final char[] notes = cell.notes;
                notes[noteIndex] = charValue;
                // Example: value '5' and digit 3 give notes[2] = '3', notes[4] = '5' and value
                // '0'.
                notes[Integer.parseInt(String.valueOf(current)) - 1] = cell.value;
                cell.value = '0';
            }

        }  else if (inputMode == 2) {
            final Cell cell = cells[selectedIndex];
            // value + 48 turns 0–9 into '0'–'9'; a filled cell gets the note set (not toggled) and
            // loses its value, while an empty cell toggles the note.
            if (value >= 0 && value <= 9) {
                final char charValue = (char) (value + 48);
                // Zero has no note: it only clears the value.
                if (value > 0 && cell.value != '0') {
                    cell.notes[value - 1] = charValue;
                } else if (value > 0) {
                    final char[] notes = cell.notes;
                    final int noteIndex = value - 1;
                    if (charValue == notes[noteIndex]) {
                        notes[noteIndex] = '0';
                    } else {
                        notes[noteIndex] = charValue;
                    }
                }
                cell.value = '0';
            }
        } else if(inputMode == 1) {
            final Cell cell = cells[selectedIndex];
            if (value >= 0 && value <= 9) {
                // Digit 0 writes '0', emptying the cell.
                cell.value = (char) (value + 48);
                cell.onValueChanged();
            }
        }
        // Saving comes before pushHistory so the snapshot holds this change; a value outside 0–9
        // leaves the cell unchanged but still records an entry.
        lastValue = "" + value;
        saveToPuzzle();
        pushHistory();



        if (selectedIndex >= 0 && size * size >= selectedIndex) {
            cells[selectedIndex].inputFlag = 1;
        }

    }

    /**
     * Rebuilds both strings from scratch by appending each cell's value text and note text in
     * index order.
     */
    public final void saveToPuzzle() {
        puzzle.edit = "";
        puzzle.note = "";
        for(Cell c : cells) {
            puzzle.edit += c.getValueText();
            puzzle.note += c.getNoteText();
        }
    }

    public final void clearSelection() {
        selectedIndex = -1;
        lastValue = "";
    }

   
    /**
     * Builds cells from puzzle.edit (current values), puzzle.question ('0' marks an editable cell)
     * and puzzle.note (9 chars per cell), then sets borders and groups and starts a new history.
     */
    public final void initCells(final String group, final String inequalityH, final String inequalityV) {
        final int cellLength = size * size;
        if (puzzle.note.equals("")) {
           for (int i = 0; i < cellLength; i++) {
              final StringBuilder sb = new StringBuilder();
              puzzle.note = sb.append(puzzle.note).append("").toString();
           }
        }
        // Inequality markers are read only when both inequality strings have exactly one char per
        // cell and the type test holds.
        final boolean isGroup = (puzzle.type.equals("") && cellLength == inequalityH.length() && cellLength == inequalityV.length());
        cells = new Cell[cellLength];
        for (int i = 0; i < cells.length; i++) {
           Cell c;
           if (isGroup) {
              final char val = puzzle.edit.charAt(i);
              final boolean rw = puzzle.question.charAt(i) == '0';
              final String type = puzzle.type;
              final char ih = inequalityH.charAt(i);
              final char iv = inequalityV.charAt(i);
              c = new Cell(val, rw, i ,size, type);
              // '1' maps to 2 and '2' to 3; any other char leaves the Cell's own setting.
              if('1' == ih){
                 c.inequalityH = 2;
              } else if ('2' == ih) {
                 c.inequalityH = 3;
              }
              if('1' == iv){
                 c.inequalityV = 2;
              } else if ('2' == iv) {
                 c.inequalityV = 3;
              }
           } else {
              c = new Cell(puzzle.edit.charAt(i), puzzle.question.charAt(i) == '0',i, size, puzzle.type);
           }
           final char[] cl = new char[9];
           for (int idx = 0; idx < cl.length; idx++) {
              // Cell i owns note chars i*9 to i*9+8, e.g. cell 2 reads indices 18–26.
              cl[idx] = puzzle.note.charAt(i * cl.length + idx);
           }
           c.notes = cl;
           cells[i] = c;
        }

        if("".equals(puzzle.type) || "".equals(puzzle.type)) {
           for(int i = 0; i < cells.length; i++) {

              // Fixed 9-column layout: a border opens every third column and every third row, and
              // n numbers the 3x3 blocks row by row, so i = 40 (x 4, y 4) is block 4.
              if(i % 3 == 0) {
                 cells[i].leftBorder = true;
              }
              if (i / 9 % 3 == 0) {
                 cells[i].topBorder = true;
              }
              final int x = i % 9;
              final int y = i / 9;
              final int n =3 * (y/3) + x / 3;
              cells[i].setGroup(n);
           }
        } else if("".equals(puzzle.type) || "".equals(puzzle.type)) {
           for(int i = 0; i < cells.length; i++) {
              if(i % size == 0) { // 枠の左
                 cells[i].leftBorder = true;
              } else if (i > 0 && group.charAt(i) != group.charAt(i-1)) {
                 cells[i].leftBorder = true;
              }
              // 枠の上
              if(Math.floor(i / size) == 0){
                 cells[i].topBorder = true;
              } else if (group.charAt(i) != group.charAt(i - size)) {
                 cells[i].topBorder = true;
              }
              cells[i].setGroup(Integer.valueOf( "" + group.charAt(i)));
           }
        }
        // The loaded state becomes entry 0, which undo never goes below.
        history = new ArrayList<>();
        pushHistory();
     }

    public final void pushHistory() {
        //直前の履歴より前にさかのぼって入力していた場合、以降の履歴を削除
        for(int i = history.size() - 1; i > historyIndex; i--) {
            history.remove(i);
        }
        // Dropping the oldest entry at 100 keeps the list at most 100 long.
        if(history.size() == 100) {
            history.remove(0);
        }
        history.add(new String[] {puzzle.edit, puzzle.note});
        // last record index.;
        historyIndex = history.size() - 1;
    }

    public final Cell[] undo() {
        // Stops at entry 0, the loaded state.
        if(historyIndex > 0) {
            historyIndex--;
            puzzle.edit = history.get(historyIndex)[0];
            puzzle.note = history.get(historyIndex)[1];
            refreshCells();
        }
        return cells;
    }

    public final Cell[] redo() {
        // Moves forward only when a later entry exists.
        if(historyIndex != history.size() - 1) {
            historyIndex++;
            puzzle.edit = history.get(historyIndex)[0];
            puzzle.note = history.get(historyIndex)[1];
            refreshCells();
        }
        return cells;
    }

    /**
     * Reuses the existing Cell objects and replaces only value and notes, so borders, groups and
     * editability stay as initCells built them; a non-digit char in puzzle.edit makes
     * Integer.valueOf throw NumberFormatException.
     */
    public final void refreshCells() {
        for(int i = 0; i < cells.length; i++) {
            final Cell c = cells[i];
            final int value = Integer.valueOf(""+puzzle.edit.charAt(i));
            if (value >= 0 && value <= 9) {
                c.value = (char) (value + 48);
                c.onValueChanged();
            }
            final char[] cl = new char[9];
            for (int idx = 0; idx < cl.length; idx++) {
                cl[idx] = puzzle.note.charAt(i * cl.length + idx);
            }
            c.notes = cl;
            cells[i] = c;
        }
    }

    public final int getPlaytime() {
        return this.puzzle.getTopPlaytime();
     }


  }
