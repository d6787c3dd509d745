/*
 * Confirm dialog whose text comes entirely from its layout. Ok and cancel taps report to the
 * Callback and then always dismiss. Closing by back key or outside touch reports nothing, and the
 * short constructor allows outside-touch closing.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.com.pelberio.R;

public class ConfirmInputHintDialog extends BaseDialog implements View.OnClickListener {

  private boolean hideDivider = false;
  private Callback callback;
  private boolean canceledOnTouchOutside = false;
  private boolean showHint;

  public ConfirmInputHintDialog(Context context, Callback callback) {
    this(context, true, callback);
  }

  public ConfirmInputHintDialog(Context context, boolean canceledOnTouchOutside, Callback callback) {
    this(context, R.style.Dialog,canceledOnTouchOutside,callback);
  }


  /**
   * Every constructor ends here. It stores the callback and the touch flag, and onCreate applies
   * the flag later.
   */
  public ConfirmInputHintDialog(Context context, int themeResId, boolean canceledOnTouchOutside, Callback callback) {
    super(context, themeResId);
    this.canceledOnTouchOutside = canceledOnTouchOutside;
    this.callback = callback;
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.ok:
        if(callback != null){
          callback.onConfirm();
        }

        break;
      case R.id.cancel:
        if(callback != null){
          callback.cancel();
        }

        break;
    }
    // Runs after the callback, so the callback sees the dialog still showing.
    dismiss();
  }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_show_input_hint);
        setCanceledOnTouchOutside(canceledOnTouchOutside);


        // The divider shows unless hideDivider is true, and hideDivider starts false.
        findViewById(R.id.viewFgx).setVisibility(hideDivider?View.GONE:View.VISIBLE);
        findViewById(R.id.viewFgx).setVisibility(hideDivider?View.GONE:View.VISIBLE);

        findViewById(R.id.ok).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }


  public interface Callback{
    void onConfirm();

    void cancel();

  }

}
