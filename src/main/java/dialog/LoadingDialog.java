/*
 * A fragment-managed dialog that builds a plain AlertDialog showing the "message" string from its
 * arguments.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/** A dialog that shows its "message" argument while the screen saves and closes. */
public class LoadingDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Neither Back nor a touch outside closes it, so code must dismiss it. An arguments Bundle
        // must be set before the dialog is shown.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("message"))
                .create();
    }
}
