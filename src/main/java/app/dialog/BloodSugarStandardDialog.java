/*
 * Shows a single image, built in code instead of from a layout and scaled to fit, under the Dialog
 * style that BaseDialog uses by default.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import cn.com.pelberio.R;

public class BloodSugarStandardDialog extends BaseDialog {

  public BloodSugarStandardDialog(Context context) {
    super(context);
  }

  public BloodSugarStandardDialog(Context context, int theme) {
    super(context, theme);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Uses the context field kept by BaseDialog to create the view.
    ImageView view = new ImageView(context);
    view.setScaleType(ImageView.ScaleType.FIT_CENTER);
    view.setImageResource(R.drawable.ic_blood_sugar_standrd);
    setContentView(view);
  }

}
