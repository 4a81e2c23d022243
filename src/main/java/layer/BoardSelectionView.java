/*
 * Paints the selection overlays in a fixed order, each on top of the last: the peers of the
 * selected cell, the cells matching lastValue, then the selected cell itself with an optional dot.
 */
package layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import jp.co.qualano.extremesudoku.puzzle.PuzzleGame;
import jp.co.qualano.extremesudoku.puzzle.puzzleview.PuzzleView;
import model.Cell;

/**
 * The selection layer: the selected cell's row, column and box, the cells holding the last value,
 * the selected cell, and in hold mode a mark on it.
 */
public class BoardSelectionView extends BoardLayerView {

    public BoardSelectionView(Context context) {
        super(context);
    }

    @Override
    void drawLayer(Canvas canvas, PuzzleView p) {
        PuzzleGame game = p.game;
        int selected = game.selectedIndex;
        Cell[] cells = game.cells;
        for (int i = 0; i < cells.length; i++) {
            // selectedIndex -1 means nothing is selected. A peer shares the row (index /
            // boardSize), the column (index % boardSize) or the group. With 9 columns, selecting
            // 40 highlights row 4, column 4 and its group, including cell 40 itself.
            if (selected >= 0 && (i / p.boardSize == selected / p.boardSize
                    || i % p.boardSize == selected % p.boardSize || cells[i].group == cells[selected].group)) {
                drawCell(canvas, i, p.highlightPaint);
            }
            // A lastValue of "0" is skipped; empty cells also read "0", so they would otherwise
            // all be marked.
            if (!game.lastValue.equals("0") && cells[i].getValueText().equals(game.lastValue)) {
                drawCell(canvas, i, p.sameNumberPaint);
            }
        }
        if (selected >= 0) {
            drawCell(canvas, selected, p.selectedPaint);
            // The dot is drawn whenever noteMode is set. It reads rectForColor, which drawCell has
            // just set to the selected cell, so the dot lands near that cell's top-right corner
            // with a radius of a quarter of noteModeScale.
            if (game.noteMode) {
                canvas.drawCircle(p.rectForColor.right - p.noteModeScale / 2f,
                        p.rectForColor.top + p.noteModeScale / 2f, p.noteModeScale / 4f, p.markPaint);
            }
        }
    }

    private void drawCell(Canvas canvas, int index, Paint paint) {
        PuzzleView p = parent;
        float x = cellLeft(index);
        float y = cellTop(index);
        // Unlike the base layer, this rectangle covers the whole cell with no inset.
        p.rectForColor.set(x, y, x + p.cellSize, y + p.cellSize);
        canvas.drawRect(p.rectForColor, paint);
    }
}
