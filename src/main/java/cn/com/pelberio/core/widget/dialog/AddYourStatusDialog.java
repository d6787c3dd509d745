/*
 * Shows a full-width dialog anchored to the bottom of the screen, holding a grid of data types.
 * Tapping an item closes the dialog and starts the matching add-data activity. The first item
 * starts its activity only after the user confirms an alert. One shared instance lives in a static
 * field: getInstance reuses it for the same activity and replaces it for another, and dismiss
 * clears it. Both constructors cast the context to TabActivity, and show resizes the window of the
 * static instance.
 */
package cn.com.pelberio.core.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.util.Log4jUtils;
import cn.com.pelberio.homepage.activity.AddBloodPressureDataActivity;
import cn.com.pelberio.homepage.activity.AddBloodSugarDataActivity;
import cn.com.pelberio.activity.AddFoodActivity;
import cn.com.pelberio.homepage.activity.AddDrugDataActivity;
import cn.com.pelberio.activity.AddReportActivity;
import cn.com.pelberio.homepage.activity.AddGlycosylatedBloodSugarDataActivity;
import cn.com.pelberio.homepage.activity.AddInsulinActivity;
import cn.com.pelberio.homepage.activity.AddSportsDataActivity;
import cn.com.pelberio.homepage.activity.AddWeightDataActivity;
import cn.com.pelberio.homepage.adapter.PersonalDataAdapter;
import cn.com.pelberio.main.activity.TabActivity;

/**
 *
 * 添加状态的对话框
 * 
 */
public class AddYourStatusDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * 启动该对话框的Activity
	 */
	private TabActivity activity;
	/**
	 * Keeps a reference to its activity until dismiss sets it back to null.
	 */
	private static AddYourStatusDialog dialog = null;
	
	/**
	 * Replaces the shared instance directly, without getInstance's activity check.
	 */
	public static void setDialog(AddYourStatusDialog dialog) {
		AddYourStatusDialog.dialog = dialog;
	}

	public AddYourStatusDialog(Context context) {
		super(context);
		// A context that is not a TabActivity throws ClassCastException here.
		activity = (TabActivity) context;
	}

	public AddYourStatusDialog(Context context, int theme) {
		super(context, theme);
		activity = (TabActivity) context;
	}

	/**
	 * 获取本类的单例对象
	 * 
	 * @param context
	 * @return
	 */
	public static AddYourStatusDialog getInstance(Context context) {
		// A dialog built for another activity is replaced, so the current activity is used.
		if (dialog == null || dialog.activity != context) {
			dialog = new AddYourStatusDialog(context, R.style.Dialog_Add_Status_Fullscreen);
		}
		return dialog;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void show() {
		// Called first so onCreate has run before the window attributes change.
		super.show();
		
		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// Works on the static instance rather than this, so show belongs on the object getInstance
		// returned; a null field throws NullPointerException.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		// 宽度铺满屏幕
		Point size = new Point();  
		display.getSize(size);  
		// Only the width is set, to the display width in pixels (for example 1080); the height is
		// left as it was.
		lp.width = size.x;  
		dialog.getWindow().setAttributes(lp);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log4jUtils.info(activity.getClass().getSimpleName(),"打开添加状态的对话框");
		// Must come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_add_your_status);
		this.initView();
	}

	/**
	 * 初始化数据项网格和关闭按钮
	 */
	public void initView() {
		GridView personalDataGridView = (GridView) findViewById(R.id.addPersonalDataGridView);
		// The adapter's item order has to match the position cases in onItemClick.
		PersonalDataAdapter adapter = new PersonalDataAdapter(activity);
		personalDataGridView.setAdapter(adapter);
		personalDataGridView.setOnItemClickListener(this);
		ImageView exitDialogImageView = (ImageView) findViewById(R.id.exitDialogImageView);
		exitDialogImageView.setOnClickListener(this);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Clearing the field makes the next getInstance call build a new dialog.
		dialog = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the grid is handled; clicks from other adapters are ignored.
		switch (parent.getId()) {
		case R.id.addPersonalDataGridView:
			// Dismissing first also clears the static instance before the next screen opens.
			this.dismiss();
			switch (position) {
			case 0:
				// Built on the activity, since this dialog has just been dismissed.
				AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DisconnectDialogCustom);
				builder.setTitle("参比血糖输入提示");
				
				builder.setMessage("请确保输入的是当前时间点的空腹血糖！随机血糖和餐后血糖不可输入！");
				builder.setPositiveButton("确定",
	            		new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int whichButton) {
	                        	// Blood sugar entry opens only after confirming; cancel just
	                        	// closes the alert.
	                        	Intent i = new Intent(activity, AddBloodSugarDataActivity.class);
	                            activity.startActivity(i);
	                            // Here dialog is the alert passed in, not the static field.
	                            dialog.dismiss();
	                       }
	                     });
	            
	            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                        dialog.dismiss();
	                    }
	                 }); 
	            Dialog NoticeDialog = builder.create();
	            NoticeDialog.show();
				break;
			case 1:
				Intent intent = new Intent(activity, AddFoodActivity.class);
				activity.startActivity(intent);
				break;
			case 2:
				intent = new Intent(activity, AddBloodPressureDataActivity.class);
				activity.startActivity(intent);
				break;
			case 3:
				intent = new Intent(activity, AddDrugDataActivity.class);
				activity.startActivity(intent);
				break;
			case 4:
				intent = new Intent(activity, AddInsulinActivity.class);
				activity.startActivity(intent);
				break;
			case 5:
				intent = new Intent(activity, AddSportsDataActivity.class);
				activity.startActivity(intent);
				break;
			case 6:
				intent = new Intent(activity, AddReportActivity.class);
				activity.startActivity(intent);
				break;
			case 7:
				intent = new Intent(activity, AddWeightDataActivity.class);
				activity.startActivity(intent);
				break;
			case 8:
				intent = new Intent(activity, AddGlycosylatedBloodSugarDataActivity.class);
				activity.startActivity(intent);
				break;
			// Positions past 8 only close the dialog.
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the exit image closes the dialog; other ids do nothing.
		case R.id.exitDialogImageView:
			this.dismiss();
			break;
		default:
			break;
		}
	}

}
