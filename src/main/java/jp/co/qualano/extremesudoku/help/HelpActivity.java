/*
 * Shows one help text, chosen by the "page" extra, in a padded TextView built in code rather than
 * from a layout.
 */
package jp.co.qualano.extremesudoku.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import jp.co.qualano.extremesudoku.R;

/** A help screen: page 0 the rules, 10 cross, 11 jigsaw, 12 cross jigsaw, 13 inequality. */
public class HelpActivity extends Activity {

    /**
     * Lets callers open a help page by passing only its number.
     */
    public static void show(Activity activity, int page) {
        activity.startActivity(new Intent(activity, HelpActivity.class).putExtra("page", page));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int text;
        // A missing extra defaults to 0, and any page without a case, such as 0 or 14, shows the
        // general help.
        switch (getIntent().getIntExtra("page", 0)) {
            case 10:
                text = R.string.help_cross;
                break;
            case 11:
                text = R.string.help_jigsaw;
                break;
            case 12:
                text = R.string.help_cross_jigsaw;
                break;
            case 13:
                text = R.string.help_inequality;
                break;
            default:
                text = R.string.help_general;
                break;
        }
        TextView view = new TextView(this);
        // Converts 16 density-independent pixels to pixels. At density 2.0 this gives 32, and the
        // cast truncates, so density 1.33 gives 21.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        setContentView(view);
    }
}
