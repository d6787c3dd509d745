/*
 * Base for the app's dialogs. It keeps the creating Context for subclasses and caches the window
 * when the dialog is built. It wraps show and dismiss so they never throw, and so show does
 * nothing over a finishing Activity.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import cn.com.pelberio.R;

public class BaseDialog extends Dialog {

    private Window window = null;

    public Context context = null;

    public BaseDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        window = this.getWindow();
    }

    /**
     * Only an Activity that is not finishing counts as alive. Any other Context, or null, returns
     * false, so show() then does nothing.
     */
    private boolean isActivityAlive() {
        if (this.context != null && this.context instanceof Activity) {
            return !((Activity) context).isFinishing();
        }
        return false;
    }

    /**
     * Width is always applied. A height of zero or less keeps the height already in the window
     * attributes, which is how ConnectFailedDialog keeps its layout height by passing 0.
     */
    public void setDialogSize(int width, int height) {
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            if (height > 0) {
                lp.height = height;
            }
            window.setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        if (isShowing()) {
            return;
        }

        if (isActivityAlive()) {
            try {
                super.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
