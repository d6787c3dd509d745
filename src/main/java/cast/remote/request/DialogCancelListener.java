/*
 * Click handler that cancels the progress dialog stored in a ProgressDialogHolder and then clears
 * the holder's reference, so a later click finds null and does nothing.
 */
package cast.remote.request;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {

    private ProgressDialogHolder dialogHolder;

    public DialogCancelListener(ProgressDialogHolder dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (ProgressDialogHolder.getDialog(dialogHolder) != null) {
            ProgressDialogHolder.getDialog(dialogHolder).cancel();
            ProgressDialogHolder.setDialog(dialogHolder, null);
        }
    }
}
