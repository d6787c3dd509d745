/*
 * Shows a dialog where the user accepts or declines the user agreement and privacy policy, and can
 * open either document. The three constructors chain into the last one, which stores the
 * outside-tap setting and the callback. onCreate later inflates the layout, applies that setting,
 * sizes the width and routes all four views to onClick. onClick dispatches by view id: confirm and
 * cancel dismiss the dialog and notify the callback, while the two text links open
 * PrivateProtocolActivity and leave the dialog showing.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.user.PreferenceStore;
import app.util.ScreenUtils;

import cn.com.pelberio.R;
import cn.com.pelberio.activity.PrivateProtocolActivity;

/**
 * 用户协议与隐私政策弹框
 */
public class PrivacyAgreementDialog extends BaseDialog implements View.OnClickListener {
    /**
     * The constructor's context, kept by BaseDialog, starts the protocol pages and reads their titles.
     */
    private ClickCallback callback;
    /**
     * Stored by the constructor but applied only in onCreate, so it takes effect when the dialog
     * is first created.
     */
    private boolean canceledOnTouchOutside;

    public PrivacyAgreementDialog(Context context, ClickCallback callback) {
        // Defaults to letting an outside tap close the dialog.
        this(context, true, callback);
    }

    public PrivacyAgreementDialog(Context context, boolean canceledOnTouchOutside, ClickCallback callback) {
        this(context, R.style.Dialog, canceledOnTouchOutside, callback);
    }

    public PrivacyAgreementDialog(Context context, int theme, boolean canceledOnTouchOutside, ClickCallback callback) {
        super(context, theme);
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Built on every click, but only the two link cases fill it and start it.
        Intent intent = new Intent(context,PrivateProtocolActivity.class);
        switch (view.getId()) {
            case R.id.ok:
                // onConfirm runs before the agreement flag is saved, and the dialog is dismissed
                // after this block whether or not a callback exists.
                if (callback != null) {
                    callback.onConfirm();
                    PreferenceStore.getInstance().setUserAgreesPrivacy(true);
                }
                dismiss();
                break;
            case R.id.tvUserAgreement:
                intent.putExtra("url", "https://app.example/m/protocol/user");
                intent.putExtra("title",context.getString(R.string.private_user_protocol_title));
                context.startActivity(intent);
                break;
            case R.id.tvUserPrivacy:
                intent.putExtra("url", "https://app.example/m/protocol/privacy");
                intent.putExtra("title",context.getString(R.string.private_provacy_protocol_title));
                context.startActivity(intent);
                break;
            // Unlike confirm, this case dismisses first and notifies the callback afterwards.
            case R.id.cancel:
                dismiss();
                if (callback != null) {
                    callback.cancel();
                }
                break;
        }
    }

    public interface ClickCallback {
        void onConfirm();
        void cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_dialog_user_privacy_agreement);
        this.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Leaves 100 dp of margin across the screen width; for example, if dp2px returns 300, a
        // 1080-pixel-wide screen gives a width of 780.
        int   dialogWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context,100.0F);
        this.setDialogSize(dialogWidth,0);
        this.findViewById(R.id.tvUserAgreement).setOnClickListener(this);
        this.findViewById(R.id.tvUserPrivacy).setOnClickListener(this);
        this.findViewById(R.id.ok).setOnClickListener(this);
        this.findViewById(R.id.cancel).setOnClickListener(this);
    }

}
