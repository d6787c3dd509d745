/*
 * Sets up an Activity's window title. A constructor picks the window feature flags and a title
 * layout. create() then requests that feature on the held Activity and, for the custom-title case,
 * installs the layout and wires the left back button. The setters look up tvTitle, tvTitleRight
 * and ivTitleRight, and they act only when isDefaultTitle is set and the context is an Activity;
 * otherwise they return null. They need create() to have run first so the views exist.
 */
package cn.com.pelberio.core.widget.title;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.foundation.base.BaseFragmentActivity;

public class TitleCustom implements ITitle
{
	/**
	 * Cast to Activity in create(), so it must be an Activity whenever it is non-null.
	 */
	private Context context;

	private int windowFeature;
	/** 是否可以处理标题栏 */
	private boolean isDefaultTitle = false;

	/**
	 * Zero when the window feature is anything other than exactly FEATURE_CUSTOM_TITLE.
	 */
	private int layoutId;

	public TitleCustom(Context context)
	{
		this.context = context;
		// The OR of 7, 2 and 5 is 7, which equals FEATURE_CUSTOM_TITLE, so create() takes its
		// custom-title branch.
		this.windowFeature = Window.FEATURE_CUSTOM_TITLE | Window.FEATURE_PROGRESS | Window.FEATURE_INDETERMINATE_PROGRESS;
		this.layoutId = R.layout.custom_title_bar;
		this.isDefaultTitle = true;
	}

	public TitleCustom(int windowFeature, Context context)
	{
		this.windowFeature = windowFeature;
		this.context = context;
		// Any other feature leaves layoutId 0 and isDefaultTitle false, so create() only requests
		// the feature and the setters return null.
		this.layoutId = windowFeature == Window.FEATURE_CUSTOM_TITLE ? R.layout.custom_title_bar : 0;
		if (layoutId == R.layout.custom_title_bar)
		{
			this.isDefaultTitle = true;
		}
	}

	public TitleCustom(Context context, int layoutId)
	{
		this.context = context;
		this.windowFeature = Window.FEATURE_CUSTOM_TITLE | Window.FEATURE_PROGRESS | Window.FEATURE_INDETERMINATE_PROGRESS;
		this.layoutId = layoutId;
		// Only the built-in layout is known to contain the view ids the setters look up.
		if (layoutId == R.layout.custom_title_bar)
		{
			this.isDefaultTitle = true;
		}
	}

	/**
	 * 自定义标题、进度、忙碌进度条
	 * 
	 * @return
	 * @throws Exception
	 */
	@Override
	public Context create() throws Exception
	{
		// A non-null context that is not an Activity makes these casts throw ClassCastException,
		// which create() passes on to its caller.
		if (windowFeature == Window.FEATURE_CUSTOM_TITLE && context != null)
		{
			((Activity) context).requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

			((Activity) context).setContentView(layoutId);// 需要放在requestWindowFeature后面
			((Activity) context).getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, layoutId);// 需要放在requestWindowFeature后面
			// Runs after setContentView, because findViewById needs the title layout already
			// inflated.
			setTitleBackOnClickListener();
		} else if (context != null)
		{
			((Activity) context).requestWindowFeature(windowFeature);
		}
		// Returns the same context, or null if it was built with null.
		return context;
	}

	/**
	 * 设置左侧返回按钮点击事件
	 */
	private void setTitleBackOnClickListener()
	{
		if (isDefaultTitle && context instanceof Activity)
		{
			((Activity)context).findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					// Activities other than these two base types get no action on a back tap.
					if(context instanceof BaseActivity)
					{
						((BaseActivity)context).onKeyBack();
					}
					else if(context instanceof BaseFragmentActivity)
					{
						((BaseFragmentActivity)context).onKeyBack();
					}
					
				}
			});
		}

	}

	/**
	 * 设置活动窗口的标题。
	 * 
	 * @param title
	 */
	public void setTitle(String title)
	{
		if(isDefaultTitle && context instanceof Activity)
		{
			((TextView) ((Activity) context).findViewById(R.id.tvTitle)).setText(title);
		}
	}

	/**
	 * 设置标题右侧文本及响应事件
	 * 
	 * @param resId
	 * @return
	 */
	public TextView setTitleRightText(int resId)
	{
		// Stays null when the checks fail, so callers must null-check before attaching a listener.
		TextView tvTitleRight = null;
		if (isDefaultTitle && context instanceof Activity)
		{
			tvTitleRight = ((TextView) ((Activity) context).findViewById(R.id.tvTitleRight));
			tvTitleRight.setVisibility(View.VISIBLE);
			// Resolves the string resource through the Activity before setting it.
			tvTitleRight.setText(((Activity) context).getResources().getString(resId));
		}
		return tvTitleRight;
	}

	public TextView setTitleRightText(String rightText)
	{
		TextView tvTitleRight = null;
		if (isDefaultTitle && context instanceof Activity)
		{
			tvTitleRight = ((TextView) ((Activity) context).findViewById(R.id.tvTitleRight));
			tvTitleRight.setVisibility(View.VISIBLE);
			tvTitleRight.setText(rightText);
		}
		return tvTitleRight;
	}

	/**
	 * 设置标题右侧图片及响应事件
	 * 
	 * @param resId
	 * @return
	 */
	public ImageView setTitleRight(int resId)
	{
		ImageView ivTitleRight = null;
		if (isDefaultTitle && context instanceof Activity)
		{
			ivTitleRight = (ImageView) ((Activity) context).findViewById(R.id.ivTitleRight);
			ivTitleRight.setVisibility(View.VISIBLE);
			ivTitleRight.setImageResource(resId);
		}
		return ivTitleRight;
	}

	public ImageView setTitleRight(Drawable drawable)
	{
		ImageView ivTitleRight = null;
		if (isDefaultTitle && context instanceof Activity)
		{
			ivTitleRight = (ImageView) ((Activity) context).findViewById(R.id.ivTitleRight);
			ivTitleRight.setVisibility(View.VISIBLE);
			ivTitleRight.setImageDrawable(drawable);
		}
		return ivTitleRight;
	}

	public boolean isDefaultTitle()
	{
		return isDefaultTitle;
	}

	public int getWindowFeature()
	{
		return windowFeature;
	}

	/**
	 * Only a later create() call reads this, so changing it after create() leaves the window as
	 * already requested.
	 */
	public void setWindowFeature(int windowFeature)
	{
		this.windowFeature = windowFeature;
	}

}
