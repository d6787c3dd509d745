/*
 * Builds its layout in code: a padded vertical LinearLayout holding a centred 17sp title and a
 * list set a padding's height below it. The views go into protected fields, a touch outside closes
 * the dialog, and the width is the screen width less 40dp.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.util.ScreenUtils;

/**
 * Base of the day's record lists: a title above a vertical list. Subclasses set the title text and
 * the list's adapter after calling super.onCreate.
 */
public class RecordDialog extends BaseDialog {

    /**
     * Null until onCreate runs, so subclasses may touch it only after calling super.onCreate.
     */
    protected TextView titleView;
    protected ListView listView;

    public RecordDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One 16dp value serves as the root's padding on all sides and as the gap above the list.
        int padding = ScreenUtils.dp2px(context, 16f);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(17f);
        root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        listView = new ListView(context);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listParams.topMargin = padding;
        root.addView(listView, listParams);

        setContentView(root);
        setCanceledOnTouchOutside(true);
        // For example, a 1080px-wide screen at density 3 takes off 120px, giving a 960px dialog.
        setDialogSize(ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 40f), 0);
    }
}
