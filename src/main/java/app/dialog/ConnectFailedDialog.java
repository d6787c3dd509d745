/*
 * Connection-failure notice with a single retry button. It cannot be closed by touching outside.
 * Retry dismisses first, then calls Callback.onRetry if a callback was given.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.com.pelberio.R;

import app.util.ScreenUtils;

public class ConnectFailedDialog extends BaseDialog {

  private Callback callback;

  public ConnectFailedDialog(Context context, Callback callback) {
    super(context);
    this.callback = callback;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_dialog_connect_failed);
    setCanceledOnTouchOutside(false);
    int width = ScreenUtils.getScreenWidth(context);

    // Width is the screen width less 80 dp converted to pixels, leaving side margins. A height of
    // 0 keeps the layout's own height.
    setDialogSize(width - ScreenUtils.dp2px(context, 80f), 0);

    findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ConnectFailedDialog.this.dismiss();
        if (callback != null) {
          callback.onRetry();
        }
      }
    });
  }

  public interface Callback {

    void onRetry();

  }
}
