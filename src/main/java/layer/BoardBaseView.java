/*
 * Paints the whole view with the background, then the board rectangle in the line colour, then
 * each cell inset by half a thin line. The line colour therefore shows through as gaps between the
 * cells.
 */
package layer;

import android.content.Context;
import android.graphics.Canvas;

import jp.co.qualano.extremesudoku.puzzle.puzzleview.PuzzleView;

/** The board's lowest layer: the background, the board's ground and the cells. */
public class BoardBaseView extends BoardLayerView {

    public BoardBaseView(Context context) {
        super(context);
    }

    @Override
    void drawLayer(Canvas canvas, PuzzleView p) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), p.boardBackgroundPaint);
        canvas.drawRect(p.boardBaseRect, p.lineColorPaint);
        // With a 2 px thin line, inset is 1, so a 40 px cell at x is painted from x+1 to x+39.
        float inset = p.thinLineStroke / 2f;
        for (int i = 0; i < p.game.cells.length; i++) {
            float x = cellLeft(i);
            float y = cellTop(i);
            // rectForColor is a scratch rectangle owned by the PuzzleView, and the other layers
            // reuse it as well.
            p.rectForColor.set(x + inset, y + inset, x + p.cellSize - inset, y + p.cellSize - inset);
            canvas.drawRect(p.rectForColor, p.cellPaint);
        }
    }
}
