/*
 * Base class for the stacked board layers. Each subclass implements drawLayer, and onDraw calls it
 * only after the PuzzleView has computed boardBaseRect. The cell helpers map a flat row-major cell
 * index to its top-left pixel.
 */
package layer;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import jp.co.qualano.extremesudoku.puzzle.puzzleview.PuzzleView;

/** A layer of the board, drawn with its PuzzleView's game, paints and sizes once they are set. */
public abstract class BoardLayerView extends View {

    /**
     * Must be set through setParent before the view first draws, because onDraw reads it directly.
     */
    public PuzzleView parent;

    public BoardLayerView(Context context) {
        super(context);
    }

    public void setParent(PuzzleView parent) {
        this.parent = parent;
    }

    float cellLeft(int index) {
        // The column is index % boardSize. With boardSize 9, index 20 is column 2, so its left
        // edge is offsetX + 2 * cellSize.
        return parent.offsetX + (index % parent.boardSize) * parent.cellSize;
    }

    float cellTop(int index) {
        // The row is index / boardSize with integer division, so index 20 on a 9-wide board is row
        // 2.
        return parent.offsetY + (index / parent.boardSize) * parent.cellSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (parent.boardBaseRect != null) {
            drawLayer(canvas, parent);
        }
    }

    abstract void drawLayer(Canvas canvas, PuzzleView p);
}
