/*
 * For each cell, draws either its digit or, when the cell is empty, its notes; a cell that holds a
 * digit never shows notes. Givens use numberPaint with the number offsets, and editable cells use
 * candidatePaint with the candidate offsets.
 */
package layer;

import android.content.Context;
import android.graphics.Canvas;

import jp.co.qualano.extremesudoku.puzzle.puzzleview.PuzzleView;
import model.Cell;

/** The number layer: givens and entries in their two paints, and each empty cell's notes in a 3x3 grid. */
public class BoardNumberView extends BoardLayerView {

    public BoardNumberView(Context context) {
        super(context);
    }

    @Override
    void drawLayer(Canvas canvas, PuzzleView p) {
        // Each note owns a third of the cell. Ascent is negative, so subtracting the average of
        // ascent and descent moves the baseline until the text's vertical centre sits in the
        // middle of the slot.
        float noteSize = p.cellSize / 3f;
        float noteY = noteSize / 2f - (p.notePaint.ascent() + p.notePaint.descent()) / 2f;
        for (int i = 0; i < p.game.cells.length; i++) {
            Cell cell = p.game.cells[i];
            float x = cellLeft(i);
            float y = cellTop(i);
            // '0' marks an empty cell; a filled cell skips the note loop through continue.
            if (cell.value != '0') {
                if (cell.editable) {
                    canvas.drawText(cell.getValueText(), x + p.candidateX, y + p.candidateY, p.candidatePaint);
                } else {
                    canvas.drawText(cell.getValueText(), x + p.numberX, y + p.numberY, p.numberPaint);
                }
                continue;
            }
            // Slot n is drawn at column n % 3 and row n / 3. The notes "003050000" draw 3 at the
            // top right (n = 2) and 5 in the centre (n = 4).
            for (int n = 0; n < cell.notes.length; n++) {
                if (cell.notes[n] != '0') {
                    String note = String.valueOf(cell.notes[n]);
                    // Centres the note's measured width inside its slot.
                    float noteX = (noteSize - p.notePaint.measureText(note)) / 2f;
                    canvas.drawText(note, x + (n % 3) * noteSize + noteX, y + (n / 3) * noteSize + noteY, p.notePaint);
                }
            }
        }
    }
}
