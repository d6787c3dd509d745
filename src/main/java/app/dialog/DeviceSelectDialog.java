/*
 * Choice dialog with two options and a close icon. A tap on tvPhone or tvConfirm reports to the
 * Callback, and every tap then dismisses. The short constructor allows closing by an outside
 * touch, and the three-argument form sets that rule under the default Dialog style.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelberio.R;

public class DeviceSelectDialog extends BaseDialog implements View.OnClickListener {

    private boolean phoneVisible;
    private Callback callback;
    private boolean canceledOnTouchOutside = false;

    public DeviceSelectDialog(Context context, Callback callback) {
        this(context, true, callback);
    }

    public DeviceSelectDialog(Context context, boolean canceledOnTouchOutside, Callback callback) {
        this(context, R.style.Dialog, canceledOnTouchOutside, callback);
    }


    /**
     * All constructors end here. The stored touch flag is applied only in onCreate, so it must be
     * chosen before the dialog is first shown.
     */
    public DeviceSelectDialog(Context context, int themeResId, boolean canceledOnTouchOutside, Callback callback) {
        super(context, themeResId);
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.callback = callback;

    }

    public void setPhoneVisible(boolean visible) {
        this.phoneVisible = visible;

    }


    @Override
    public void onClick(View v) {
        // tvPhone reports through onConfirm and tvConfirm through cancel. imgCancle matches no case, so
        // it only dismisses, like back or an outside touch, with no callback.
        switch (v.getId()) {
            case R.id.tvPhone:
                if (callback != null) {
                    callback.onConfirm();
                }

                break;
            case R.id.tvConfirm:
                if (callback != null) {
                    callback.cancel();
                }

                break;
        }
        // Runs after any callback, so a callback that opens another screen does so while this
        // dialog is still up.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_device_select);
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        TextView phoneText = (TextView) findViewById(R.id.tvPhone);
        TextView confirmText = (TextView) findViewById(R.id.tvConfirm);
        ImageView imgCancle = (ImageView) findViewById(R.id.imgCancle);

        findViewById(R.id.tvPhone).setOnClickListener(this);
        findViewById(R.id.tvConfirm).setOnClickListener(this);
        findViewById(R.id.imgCancle).setOnClickListener(this);
    }

    public interface Callback {

        void onConfirm();

        void cancel();

    }
}
