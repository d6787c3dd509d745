package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelberio.R;

import app.util.ScreenUtils;

/**
 * Reminder shown on the login screen while the agreement box is unticked: login goes on only
 * after the user agrees to the user agreement and the privacy policy. The button only closes it.
 */
public class LoadingDialog2 extends BaseDialog {

    public LoadingDialog2(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = ScreenUtils.dp2px(context, 20f);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(context);
        message.setText("请先阅读并同意《用户协议》和《隐私政策》");
        message.setGravity(Gravity.CENTER);
        root.addView(message);

        TextView ok = new TextView(context);
        ok.setText(R.string.common_ok);
        ok.setGravity(Gravity.CENTER);
        ok.setPadding(0, padding, 0, 0);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(ok);

        setContentView(root);
        setDialogSize(ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 80f), 0);
    }
}
