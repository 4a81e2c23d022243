package layer;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import jp.co.qualano.extremesudoku.puzzle.puzzleview.PuzzleView;

/** The board's lowest layer: the background, the board's ground and the cells. */
public class BoardBaseView extends View {

    public PuzzleView parent;

    public BoardBaseView(Context context) {
        super(context);
    }

    public void setParent(PuzzleView parent) {
        this.parent = parent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PuzzleView p = parent;
        if (p.boardBaseRect == null) {
            return;
        }
        canvas.drawRect(0, 0, getWidth(), getHeight(), p.boardBackgroundPaint);
        canvas.drawRect(p.boardBaseRect, p.lineColorPaint);
        float inset = p.thinLineStroke / 2f;
        for (int i = 0; i < p.game.cells.length; i++) {
            float x = p.offsetX + (i % p.boardSize) * p.cellSize;
            float y = p.offsetY + (i / p.boardSize) * p.cellSize;
            p.rectForColor.set(x + inset, y + inset, x + p.cellSize - inset, y + p.cellSize - inset);
            canvas.drawRect(p.rectForColor, p.cellPaint);
        }
    }
}
