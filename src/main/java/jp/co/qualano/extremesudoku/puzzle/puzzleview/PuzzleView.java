/*
 * Square board view that stacks four full-size layer views, each given this view as parent, and
 * exposes the game, paints, bitmaps and geometry as public fields. setData must supply the game
 * before layout, because onSizeChanged reads the puzzle and sizes the paints. onSizeChanged
 * derives strokes, cell size, board offsets and text placement from the smaller side, then
 * redraws. While the game is Playing, touches map pixel positions to a cell index in PuzzleGame,
 * and a release in note mode enters the current digit. getBitmap renders the whole stack into an
 * offscreen image with a white board background.
 */
package jp.co.qualano.extremesudoku.puzzle.puzzleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import jp.co.qualano.extremesudoku.puzzle.PuzzleActivity;
import jp.co.qualano.extremesudoku.puzzle.PuzzleGame;

import layer.BoardBaseView;
import layer.BoardFrameView;
import layer.BoardNumberView;
import layer.BoardSelectionView;

import timber.log.Timber;

public class PuzzleView extends RelativeLayout {

    /**
     * Taken from the constructor's context, so the view must be inflated inside a PuzzleActivity;
     * used for colors, drawables and the keyboard layout.
     */
    public PuzzleActivity activity;
    /** Game info */
    public PuzzleGame game;
    /**
     * The selection and number layers are kept as fields because invalidateViews and onTouchEvent
     * redraw them; the base and frame layers are reachable only as children.
     */
    public BoardSelectionView selectionView;

    public BoardNumberView numberView;
    /** Size of board */
    public int boardSize;

    // drawing res.
    public float lineStroke = -1.0F;
    public float thinLineStroke = -1.0F;
    /** Board size(without mark) */
    public float lineSize = -1.0F;
    /**
     * Top-left corner of the board in view pixels, -1 until onSizeChanged; selectCell and
     * getBitmap both depend on it.
     */
    public float offsetX = -1.0F;
    public float offsetY = -1.0F;
    /**
     * Side of one cell: lineSize / boardSize.
     */
    public float cellSize = -1.0F;
    /**
     * 35% of cellSize, set together with the other geometry.
     */
    public float noteModeScale;
    /**
     * Square from (offsetX, offsetY) spanning lineSize, rebuilt on every size change.
     */
    public RectF boardBaseRect;

    /**
     * Offsets inside a cell that center a digit drawn with numberPaint (numberX/Y) or
     * candidatePaint (candidateX/Y).
     */
    public int numberX = -1, numberY = -1;
    public int candidateX = -1, candidateY = -1;
    // drawing res. end
    public RectF rectForColor = new RectF(), rectForClick = new RectF();


    // drawing resources
    public Paint cellPaint;
    public Paint boardBackgroundPaint;
    public Paint selectedPaint;
    public Paint lineColorPaint;
    public Paint thinLinePaint;
    public Paint thickLinePaint;
    public Paint sameNumberPaint;
    public Paint highlightPaint;
    public Paint markPaint;
    public Paint numberPaint;
    public Paint candidatePaint;
    public Paint notePaint;
    /**
     * Rotated copies of one drawable, built in setData; they and bitmapPaint stay null if that
     * drawable cannot be loaded.
     */
    public Bitmap baseBitmap;
    public Bitmap bitmap90;
    public Bitmap bitmap180;
    public Bitmap bitmap270;
    public Paint bitmapPaint;

    public PuzzleView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);

        // The layout-editor preview skips setup, since its context is no PuzzleActivity and no
        // game exists there.
        if (isInEditMode()) {
            return;
        }

        this.activity = (PuzzleActivity) context;

        RelativeLayout.LayoutParams params;
        // Children draw in the order they are added, so the stack from bottom to top is base,
        // selection, numbers, frame.
        BoardBaseView cp = new BoardBaseView(context);
        cp.setParent(this);
        this.addView(cp);
        // addView without params gives the child default RelativeLayout params, so this cast
        // holds; the four ALIGN_PARENT rules make each layer fill this view.
        params = (LayoutParams) cp.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        selectionView = new BoardSelectionView(context);
        selectionView.setParent(this);
        this.addView(selectionView);
        params = (LayoutParams) selectionView.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        numberView = new BoardNumberView(context);
        numberView.setParent(this);
        this.addView(numberView);
        params = (LayoutParams) numberView.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


        BoardFrameView fv = new BoardFrameView(context);
        fv.setParent(this);
        this.addView(fv);
        params = (LayoutParams) fv.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    /**
     * Only the selection and number layers change during play, so the base and frame layers are
     * not redrawn here.
     */
    public final void invalidateViews() {
            this.selectionView.invalidate();
            this.numberView.invalidate();

    }


    /**
     * Selects the cell at the touched position, or clears the selection when outside the board.
     */
    public final void selectCell(final int x, final int y) {
        if (this.game.status != PuzzleGame.GameStatus.Playing) {
            return;
        }
        // Math.floor keeps a touch just left of or above the board at -1 where an int cast would
        // round it to 0; e.g. offsetX 5, cellSize 50 and x 130 give col 2.
        final int col = (int) Math.floor((x - offsetX) / cellSize);
        final int row = (int) Math.floor((y - offsetY) / cellSize);
        Timber.d("setSelectedIndex called. col:%d row:%d", col, row);
        PuzzleGame g = this.game;
        if (0 <= col && g.size > col && 0 <= row && g.size > row) {
            // Row-major index, e.g. row 3, col 2 on a 9-wide board gives 29.
            g.selectedIndex = row * g.size + col;
            // An empty cell leaves lastValue as it was.
            if (!g.cells[g.selectedIndex].getValueText().equals("0")) {
                g.lastValue = g.cells[g.selectedIndex].getValueText();
            }
        } else {
            g.selectedIndex = -1;
            // A touch outside the board clears the selection.
            g.lastValue = "0";
        }
    }

    /**
     * Must run before the view is sized or touched, because onSizeChanged and onTouchEvent read
     * game and these paints.
     */
    public void setData(final PuzzleGame game) {
        // set data
        this.game = game;
        this.boardSize = game.size;

        this.setBackgroundColor(Color.TRANSPARENT);


        this.boardBackgroundPaint = new Paint();
        boardBackgroundPaint.setColor(ContextCompat.getColor(activity, 2131100397));
        boardBackgroundPaint.setAntiAlias(true);

        this.selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);

        this.cellPaint = new Paint();
        cellPaint.setAntiAlias(true);

        this.markPaint = new Paint();
        this.markPaint.setColor(ContextCompat.getColor(activity, 2131100369));
        markPaint.setAntiAlias(true);

        this.lineColorPaint = new Paint();
        this.lineColorPaint.setColor(ContextCompat.getColor(activity, 2131100370));
        lineColorPaint.setAntiAlias(true);

        this.thinLinePaint = new Paint();
        thinLinePaint.setStyle(Paint.Style.STROKE);
        thinLinePaint.setAntiAlias(true);


        this.thickLinePaint = new Paint();
        thickLinePaint.setStyle(Paint.Style.STROKE);
        thickLinePaint.setAntiAlias(true);

        this.sameNumberPaint = new Paint();
        sameNumberPaint.setAntiAlias(true);

        this.highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);

        numberPaint = new Paint();
        // Fonts are loaded from the app's assets on every call.
        numberPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/Quando.ttf"));
        numberPaint.setAntiAlias(true);

        candidatePaint = new Paint();
        candidatePaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/Laila-Light.ttf"));
        candidatePaint.setAntiAlias(true);

        notePaint = new Paint();
        notePaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/Signika.otf"));
        notePaint.setAntiAlias(true);



        int filterColor;



        // The puzzle level picks one color set for cells, selection, highlights, lines and the
        // bitmap tint; any level other than 2–5 uses the last set, and the digit paints share one
        // color in every set.
        if (2 == this.game.puzzle.level) {
            cellPaint.setColor(ContextCompat.getColor(activity, 2131100388));
            selectedPaint.setColor(ContextCompat.getColor(activity, 2131100383));
            sameNumberPaint.setColor(ContextCompat.getColor(activity, 2131100365));
            highlightPaint.setColor(ContextCompat.getColor(activity, 2131100399));
            thinLinePaint.setColor(ContextCompat.getColor(activity, 2131100377));
            thickLinePaint.setColor(ContextCompat.getColor(activity, 2131100377));
            filterColor = ContextCompat.getColor(activity, 2131100372);
            numberPaint.setColor(ContextCompat.getColor(activity, 2131099726));
            candidatePaint.setColor(ContextCompat.getColor(activity, 2131099726));
            notePaint.setColor(ContextCompat.getColor(activity, 2131099726));


        } else if (3 == this.game.puzzle.level) {
            cellPaint.setColor(ContextCompat.getColor(activity, 2131100389));
            selectedPaint.setColor(ContextCompat.getColor(activity, 2131100384));
            sameNumberPaint.setColor(ContextCompat.getColor(activity, 2131100366));
            highlightPaint.setColor(ContextCompat.getColor(activity, 2131100400));
            thinLinePaint.setColor(ContextCompat.getColor(activity, 2131100378));
            thickLinePaint.setColor(ContextCompat.getColor(activity, 2131100378));
            filterColor = ContextCompat.getColor(activity, 2131100373);
            numberPaint.setColor(ContextCompat.getColor(activity, 2131099726));
            candidatePaint.setColor(ContextCompat.getColor(activity, 2131099726));
            notePaint.setColor(ContextCompat.getColor(activity, 2131099726));

        } else if (4 == this.game.puzzle.level) {
            cellPaint.setColor(ContextCompat.getColor(activity, 2131100390));
            selectedPaint.setColor(ContextCompat.getColor(activity, 2131100385));
            sameNumberPaint.setColor(ContextCompat.getColor(activity, 2131100367));
            highlightPaint.setColor(ContextCompat.getColor(activity, 2131100401));
            thinLinePaint.setColor(ContextCompat.getColor(activity, 2131100379));
            thickLinePaint.setColor(ContextCompat.getColor(activity, 2131100379));
            filterColor = ContextCompat.getColor(activity, 2131100374);
            numberPaint.setColor(ContextCompat.getColor(activity, 2131099726));
            candidatePaint.setColor(ContextCompat.getColor(activity, 2131099726));
            notePaint.setColor(ContextCompat.getColor(activity, 2131099726));
        } else if (5 == this.game.puzzle.level) {
            cellPaint.setColor(ContextCompat.getColor(activity, 2131100391));
            selectedPaint.setColor(ContextCompat.getColor(activity, 2131100386));
            sameNumberPaint.setColor(ContextCompat.getColor(activity, 2131100368));
            highlightPaint.setColor(ContextCompat.getColor(activity, 2131100402));
            thinLinePaint.setColor(ContextCompat.getColor(activity, 2131100380));
            thickLinePaint.setColor(ContextCompat.getColor(activity, 2131100380));
            filterColor = ContextCompat.getColor(activity, 2131100375);
            numberPaint.setColor(ContextCompat.getColor(activity, 2131099726));
            candidatePaint.setColor(ContextCompat.getColor(activity, 2131099726));
            notePaint.setColor(ContextCompat.getColor(activity, 2131099726));

        } else {
            cellPaint.setColor(ContextCompat.getColor(activity, 2131100387));
            selectedPaint.setColor(ContextCompat.getColor(activity, 2131100382));
            sameNumberPaint.setColor(ContextCompat.getColor(activity, 2131100364));
            highlightPaint.setColor(ContextCompat.getColor(activity, 2131100398));
            thinLinePaint.setColor(ContextCompat.getColor(activity, 2131100376));
            thickLinePaint.setColor(ContextCompat.getColor(activity, 2131100376));
            filterColor = ContextCompat.getColor(activity, 2131100371);
            numberPaint.setColor(ContextCompat.getColor(activity, 2131099726));
            candidatePaint.setColor(ContextCompat.getColor(activity, 2131099726));
            notePaint.setColor(ContextCompat.getColor(activity, 2131099726));

        }

        BitmapDrawable bmp;
        // API 21 and later use Context.getDrawable; older versions go through
        // Resources.getDrawable.
        if(Build.VERSION.SDK_INT>=21){
            bmp = (BitmapDrawable) activity.getDrawable(2131230998);
        }else{
            bmp = (BitmapDrawable) activity.getResources().getDrawable(2131230998);
        }

        if(bmp != null) {

            // Each copy applies the rotation matrix to the full source, with filtering on to
            // smooth the result.
            baseBitmap = bmp.getBitmap();
            Matrix mat;

            mat = new Matrix();
            mat.postRotate(90);
            bitmap90 = Bitmap.createBitmap(bmp.getBitmap(), 0, 0, baseBitmap.getWidth(), baseBitmap.getHeight(),
                    mat, true);

            mat = new Matrix();
            mat.postRotate(180);
            bitmap180 = Bitmap.createBitmap(bmp.getBitmap(), 0, 0, baseBitmap.getWidth(), baseBitmap.getHeight(),
                    mat, true);

            mat = new Matrix();
            mat.postRotate(270);
            bitmap270 = Bitmap.createBitmap(bmp.getBitmap(), 0, 0, baseBitmap.getWidth(), baseBitmap.getHeight(),
                    mat, true);

            bitmapPaint = new Paint();
            bitmapPaint.setFilterBitmap(true);

            // The tint multiplies each pixel by the bitmap's top-left pixel color and adds the
            // level's filterColor; alpha 200 of 255 leaves it partly transparent.
            LightingColorFilter colorFilter = new LightingColorFilter(baseBitmap.getPixel(0, 0), filterColor);
            bitmapPaint.setColorFilter(colorFilter);
            bitmapPaint.setAlpha(200);
        }
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Both sides take the smaller measured side, so the board is always square.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int size = Math.min(this.getMeasuredWidth(), this.getMeasuredHeight());
        setMeasuredDimension(size, size);
    }


    /**
     * Change of display size of Puzzle.
     * call from Android system
     */
    @Override
    public final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // don't use size etc. to ensure insure by onSizeChanged when you create view from layout.xml.
        if (isInEditMode()) {
            return;
        }
        Timber.d("puzzleSize width:%d height:%d oldw:%d oldh:%d", w, h, oldw, oldh);

        // Geometry is recalculated only when the size actually changes.
        if (w == oldw && h == oldh) {
            return;
        }


        final int size = Math.min(w, h);
        final float f_size = size;

        // Strokes scale with the board: an 810 px side gives max(5, 2) = 5, and the thin line uses
        // a quarter of that ratio, 1.25 px, with a 0.5 px floor.
        this.lineStroke = Math.max(f_size / 162f, 2f);
        if(game.puzzle.type.equals("") || game.puzzle.type.equals("")){
            this.lineStroke = Math.max(f_size / 120f, 3f);
        }
        this.thinLineStroke = Math.max(f_size / 162f / 4f, 0.5f);

        this.thickLinePaint.setStrokeWidth(lineStroke);
        this.thinLinePaint.setStrokeWidth(thinLineStroke);

        // The int cast drops each stroke's fraction: 810 - 2*5 = 800, so a 9-wide board gets
        // cellSize 800/9 ≈ 88.9.
        lineSize = f_size - (int) lineStroke * 2;

        this.cellSize = lineSize / boardSize;
        this.noteModeScale = cellSize * 0.35f;

        Timber.d("puzzleSize board:%f cell:%f thick:%f thin:%f", lineSize, cellSize, lineStroke, thinLineStroke);
        // set rectangle
        this.offsetX = (w - size) / 2 + (int) lineStroke;
        this.offsetY = (h - size) / 2 + (int) lineStroke;
        this.boardBaseRect = new RectF(offsetX, offsetY, offsetX + lineSize, offsetY + lineSize);

        // Text sizes follow cellSize; the note size is a third of 0.75 cell, so three note digits
        // fit across a cell.
        numberPaint.setTextSize(cellSize * 0.68f);
        candidatePaint.setTextSize(cellSize * 0.7f);
        notePaint.setTextSize(cellSize * 0.75f / 3f);

        // The horizontal inset uses the width of "9"; the vertical value puts the text's middle on
        // the cell's middle, since ascent is negative and descent positive.
        numberX = (int) ((cellSize - numberPaint.measureText("9")) / 2);
        numberY = (int) (cellSize / 2f - (numberPaint.ascent() + numberPaint.descent()) / 2);
        candidateX = (int) ((cellSize - candidatePaint.measureText("9")) / 2);
        candidateY = (int) (cellSize / 2f - (candidatePaint.ascent() + candidatePaint.descent()) / 2);

        // Redraws the selection and number layers with the new geometry.
        invalidateViews();

    }


    /**
     * Touch event
     * call from Android system
     */
    @Override
    public final boolean onTouchEvent(final MotionEvent event) {

        // Outside Playing, touches are not consumed and pass on to other views.
        if (this.game.status == PuzzleGame.GameStatus.Playing) {

            final int x = (int) event.getX();
            final int y = (int) event.getY();

            switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                selectCell(x, y);
                break;

            // Dragging moves the selection with the finger.
            case MotionEvent.ACTION_MOVE:
                selectCell(x, y);
                break;
            case MotionEvent.ACTION_UP:
                selectCell(x, y);
                // In note mode a tap enters currentNumber into the cell just selected, so one
                // digit can be placed on many cells by tapping.
                if(this.game.noteMode) {
                    this.game.inputNumber(this.game.currentNumber);
                }
                // Number buttons and digits refresh only on release, while the selection layer
                // below redraws on every action.
                activity.keyboardLayout.refreshNumberButtons();
                numberView.invalidate();

            default:

            }


            this.selectionView.invalidate();
            return true;
        } else {
            return false;
        }
    }


    /**
     * Return image of puzzle
     *
     * @return bitmap image
     */
    public Bitmap getBitmap() {

        // The board background is made white only for this capture and restored afterward.
        int orgcolor = boardBackgroundPaint.getColor();
        boardBackgroundPaint.setColor(Color.WHITE);

        // create bitmap
        final Bitmap bitmap = Bitmap.createBitmap((int) (offsetX * 2.0F + lineSize),
                (int) (offsetY * 2.0F + lineSize), Bitmap.Config.ARGB_8888);
        // create canvas
        Canvas canvas = new Canvas(bitmap);
        // The bitmap spans the board plus a margin on each side (offsetX 5 and lineSize 800 give
        // 810 px), and draw() renders this view and its layer children onto it.
        this.draw(canvas);
        boardBackgroundPaint.setColor(orgcolor);
        return bitmap;
    }

}
