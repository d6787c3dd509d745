/*
 * Dialog that only shows when its context is an Activity that isn't finishing, swallows exceptions
 * from show and dismiss, and lets callers resize its window.
 */
package app.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

public class PlacePicker extends Dialog {
	
	public Context context;
	private Window window = null;

	public PlacePicker(Context context) {
		this(context, ResourceIds.style.dialogTheme);
	}

	/**
	 * A context that is not an Activity counts as inactive, so such a dialog never shows.
	 */
	private boolean isHostActive() {
		if (context != null && context instanceof Activity) {
			if (!((Activity) context).isFinishing()) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	public PlacePicker(Context context, int theme) {
		super(context, theme);
		this.context = context;
		window = getWindow();
	}

	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A height of zero or less leaves the window's current height unchanged; the width is always
	 * applied.
	 */
	public void setSize(int width, int height) {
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
	public void show() {
		if (!isHostActive()) {
			return;
		}
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
