/*
 * Holds the play-time label and the Timer state that StartTimerTask and UiUpdateTask read and
 * write through public fields. setData must run before the first tick, because every tick reads
 * game through this view.
 */
package jp.co.qualano.extremesudoku.puzzle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;

import util.UiUtils;

/** The bar above the board: shows the play time, which its Timer redraws each second. */
public class HeaderLayout extends LinearLayout {

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Timer timer;
    public boolean timerRunning = false;
    public final TextView playTimeText;
    /**
     * Null until setData runs; UiUpdateTask dereferences it on every tick.
     */
    public PuzzleGame game;

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setGravity(Gravity.CENTER);
        playTimeText = new TextView(context);
        playTimeText.setTextSize(20f);
        addView(playTimeText);
    }

    public void setData(PuzzleGame game) {
        this.game = game;
        // Shows the stored time at once, so 75 seconds reads 1:15 without waiting a second for the
        // first tick.
        playTimeText.setText(UiUtils.formatPlayTime(game.puzzle.playtime, context));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // timer is null if StartTimerTask never started one. Clearing timerRunning lets
        // StartTimerTask build a fresh Timer when the view is attached again.
        if (timer != null) {
            timer.cancel();
            timerRunning = false;
        }
    }
}
