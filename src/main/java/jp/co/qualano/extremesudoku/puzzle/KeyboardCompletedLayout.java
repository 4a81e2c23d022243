/*
 * Builds one centred text label in code and fills it from the puzzle level. UiUpdateTask makes
 * this view visible at the same moment it hides the keyboard.
 */
package jp.co.qualano.extremesudoku.puzzle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.qualano.extremesudoku.R;

/** The panel shown in the keyboard's place once the puzzle is finished. */
public class KeyboardCompletedLayout extends LinearLayout {

    public final TextView messageText;

    public KeyboardCompletedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        messageText = new TextView(context);
        messageText.setTextSize(22f);
        addView(messageText);
    }

    public void setData(int level) {
        // The level is passed as the format argument of puzzle_completed, so the wording and
        // position of the number come from that string resource.
        messageText.setText(getContext().getString(R.string.puzzle_completed, level));
    }
}
