/*
 * Draws on top of the other layers in two passes. The first draws each cell's thin outline, thick
 * left and top edges where flagged, and then the board's thick outline. The second runs only when
 * the sign bitmaps exist and draws one sign for each flagged right or lower edge.
 */
package layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import jp.co.qualano.extremesudoku.puzzle.puzzleview.PuzzleView;
import model.Cell;

/**
 * The top layer: thin lines between cells, thick lines on box borders and round the board, and
 * the inequality signs. The sign points away from the larger digit: 2 means this cell is larger
 * than its right (or lower) neighbour, 3 smaller.
 */
public class BoardFrameView extends BoardLayerView {

    /**
     * One rectangle is reused for every sign, so drawing creates no new rectangles.
     */
    private final RectF signRect = new RectF();

    public BoardFrameView(Context context) {
        super(context);
    }

    @Override
    void drawLayer(Canvas canvas, PuzzleView p) {
        float size = p.cellSize;
        for (int i = 0; i < p.game.cells.length; i++) {
            Cell cell = p.game.cells[i];
            float x = cellLeft(i);
            float y = cellTop(i);
            canvas.drawRect(x, y, x + size, y + size, p.thinLinePaint);
            // Only the left and top thick edges are drawn per cell. A border on a cell's right or
            // bottom is its neighbour's left or top, and the board's outer right and bottom edges
            // come from the outline drawn after the loop.
            if (cell.leftBorder) {
                canvas.drawLine(x, y, x, y + size, p.thickLinePaint);
            }
            if (cell.topBorder) {
                canvas.drawLine(x, y, x + size, y, p.thickLinePaint);
            }
        }
        canvas.drawRect(p.boardBaseRect, p.thickLinePaint);
        // Without the base bitmap no signs are drawn, but the lines above are already on the
        // canvas.
        if (p.baseBitmap == null) {
            return;
        }
        for (int i = 0; i < p.game.cells.length; i++) {
            Cell cell = p.game.cells[i];
            float x = cellLeft(i);
            float y = cellTop(i);
            // Codes other than 2 and 3 draw nothing. The horizontal sign is centred on the cell's
            // right edge at mid-height, using baseBitmap for 2 and bitmap180 for 3.
            if (cell.inequalityH == 2 || cell.inequalityH == 3) {
                drawSign(canvas, cell.inequalityH == 2 ? p.baseBitmap : p.bitmap180, x + size, y + size / 2f);
            }
            if (cell.inequalityV == 2 || cell.inequalityV == 3) {
                // The vertical sign is centred on the cell's bottom edge at mid-width, using
                // bitmap90 for 2 and bitmap270 for 3.
                drawSign(canvas, cell.inequalityV == 2 ? p.bitmap90 : p.bitmap270, x + size / 2f, y + size);
            }
        }
    }

    private void drawSign(Canvas canvas, Bitmap bitmap, float centerX, float centerY) {
        // The sign's square is 30% of a cell. With a 100 px cell, half is 15, so a sign centred at
        // (200, 150) fills 185..215 across and 135..165 down.
        float half = parent.cellSize * 0.15f;
        signRect.set(centerX - half, centerY - half, centerX + half, centerY + half);
        canvas.drawBitmap(bitmap, null, signRect, parent.bitmapPaint);
    }
}
