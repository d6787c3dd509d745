/*
 * Builds a loading dialog in code: a spinner above a centered white message, using the
 * DialogCustom style. Touches outside it do not close it. setMessage can change the text and
 * returns the dialog for chaining.
 */
package cn.com.pelberio.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pelberio.R;

/**
 * 类描述：正在加载对话框(转圈+提示文字)，不可点外部取消
 */
public class ProgressDialogCustom extends Dialog {

    private TextView messageTextView;

    /**
     * Private, so createDialog is the only way in, and messageTextView is always set before
     * setMessage can run.
     */
    private ProgressDialogCustom(Context context, int theme) {
        super(context, theme);
    }

    public static ProgressDialogCustom createDialog(Context context) {
        ProgressDialogCustom dialog = new ProgressDialogCustom(context, R.style.DialogCustom);
        // 16dp of padding around the content, converted to pixels.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        dialog.messageTextView = new TextView(context);
        dialog.messageTextView.setTextColor(Color.WHITE);
        dialog.messageTextView.setGravity(Gravity.CENTER);
        layout.addView(dialog.messageTextView);
        dialog.setContentView(layout);
        // Centers the dialog window on the screen.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // Only outside touches are blocked; the back key is not disabled here.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 设置提示内容
     */
    public ProgressDialogCustom setMessage(String strMessage) {
        messageTextView.setText(strMessage);
        return this;
    }
}
