/*
 * Fills the hooks of TimeValueListAdapter for report records. The time column shows the record's
 * time, and the value column becomes a 查看 link that opens ShowImageActivity with the photo URL
 * under the extra key imageUrl.
 */
package cn.com.pelberio.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.pelberio.mine.entity.UserReportBean;
import cn.com.pelberio.mine.util.ShowImageActivity;

import java.util.List;

/**
 * One row per uploaded report, showing its time; tapping "查看" opens the photo full screen in ShowImageActivity.
 */
public class MyDataReportAdapter extends TimeValueListAdapter<UserReportBean>
{
	public MyDataReportAdapter(Context context, List<UserReportBean> list)
	{
		super(context, list);
	}

	@Override
	protected String getTime(UserReportBean bean)
	{
		return bean.getTime();
	}

	@Override
	protected void bindValue(TextView valueTextView, UserReportBean bean)
	{
		// 点击查看报告图片
		final String imgUrl = bean.getImgUrl();
		valueTextView.setText("查看");
		// A new listener is set on every bind, replacing the one a recycled row carried.
		valueTextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The clicked view's context starts the activity, so the adapter needs no stored
				// context.
				Intent intent = new Intent(v.getContext(), ShowImageActivity.class);
				intent.putExtra("imageUrl", imgUrl);
				v.getContext().startActivity(intent);
			}
		});
	}
}
