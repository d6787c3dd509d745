/*
 * General two-button message dialog. Callers set texts and flags through the setters, and onCreate
 * reads them once when the dialog is first created, so later changes are not shown. A tap on
 * either button reports to the Callback and then dismisses. Closing by back key or outside touch
 * calls neither method.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.pelberio.R;

public class CommonDialog extends BaseDialog implements View.OnClickListener {

  private String okText = "确定";
  private String cancelText = "取消";
  private boolean hideCancel = false;

  private Callback callback;
  private boolean canceledOnTouchOutside = false;
  private String title;
  private String content;
  private boolean htmlText = false;

  /**
   * The short constructor allows closing by an outside touch. Pass false to the three-argument
   * form to block it.
   */
  public CommonDialog(Context context, Callback callback) {
    this(context, true, callback);
  }

  public CommonDialog(Context context, boolean canceledOnTouchOutside, Callback callback) {
    this(context, R.style.Dialog,canceledOnTouchOutside,callback);
  }


  public CommonDialog(Context context, int themeResId, boolean canceledOnTouchOutside, Callback callback) {
    super(context, themeResId);
    this.canceledOnTouchOutside = canceledOnTouchOutside;
    this.callback = callback;

  }

  public void setCancelText(String text) {
    this.cancelText = text;
  }

  public void setContent(String content) {
    this.content = content;

  }

  public void setTitleAndContent(String title, String content) {
    this.title = title;
    this.content = content;
  }

  public void setHideCancel(boolean hideCancle) {
    this.hideCancel = hideCancle;

  }


  public void setHtmlText(boolean htmlText) {
    this.htmlText = htmlText;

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
    // Dismissal follows every click, even an id that matches no case. It comes after the callback,
    // so the callback runs while the dialog is still showing.
    dismiss();
  }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_common);
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        TextView titleText = (TextView) findViewById(R.id.title);

        // A null or empty title or content leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        TextView contentText = (TextView) findViewById(R.id.content);
        if (!TextUtils.isEmpty(content)) {
            if (htmlText) {
                contentText.setText(Html.fromHtml(content));
            } else {
                contentText.setText(content);
            }
        }

        TextView cancelButton = (TextView) findViewById(R.id.cancel);
        TextView okButton = (TextView) findViewById(R.id.ok);

        cancelButton.setText(this.cancelText);
        // Hiding cancel also hides the divider and clears the ok button's background, leaving ok
        // as the only button.
        cancelButton.setVisibility(hideCancel?View.GONE:View.VISIBLE);
        findViewById(R.id.viewFgx).setVisibility(hideCancel?View.GONE:View.VISIBLE);
        findViewById(R.id.viewFgx).setVisibility(hideCancel?View.GONE:View.VISIBLE);
        if(hideCancel)
            okButton.setBackground(null);
        okButton.setText(this.okText);
        findViewById(R.id.ok).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }



  /**
   * Called on the main thread from onClick, before the dialog is dismissed.
   */
  public interface Callback{
    void onConfirm();

    void cancel();

  }

  public void setOkText(String okText) {
    this.okText = okText;
  }

}
