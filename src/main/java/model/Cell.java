/*
 * Mutable per-cell state shared by the game and the board layers. The layers read value, notes,
 * group, borders and sign codes on every draw.
 */
package model;

import java.util.Arrays;

/** One cell of the board: its digit ('0' empty), its nine notes ('0' no note) and its frame. */
public class Cell {

    public char value;

    /**
     * Nine slots, where slot d-1 holds digit d's char when that digit is noted. Notes 3 and 5
     * therefore read "003050000".
     */
    public char[] notes = "000000000".toCharArray();

    public boolean editable;

    public int index;

    public int size;

    public String type;

    /** The box (or jigsaw piece) the cell belongs to. */
    public int group;

    public boolean leftBorder;

    public boolean topBorder;

    /** The sign between this cell and its right neighbour: 0 none, 2 or 3 for its two directions. */
    public int inequalityH;

    /** The sign between this cell and its lower neighbour: 0 none, 2 or 3 for its two directions. */
    public int inequalityV;

    public int inputFlag;

    public int inputState;

    /**
     * group, the border flags and the sign codes keep their defaults (0 or false) until they are
     * set after construction.
     */
    public Cell(char value, boolean editable, int index, int size, String type) {
        this.value = value;
        this.editable = editable;
        this.index = index;
        this.size = size;
        this.type = type;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public String getValueText() {
        // An empty cell yields "0", and the selection layer relies on this to skip empty cells.
        return String.valueOf(value);
    }

    public String getNoteText() {
        // Returns the nine slots as one string, in the same format the tests compare against.
        return String.valueOf(notes);
    }

    /** A digit was set: its notes are cleared. */
    public void onValueChanged() {
        Arrays.fill(notes, '0');
    }

    /** Erased: its notes are cleared. */
    public void reset() {
        Arrays.fill(notes, '0');
    }
}
