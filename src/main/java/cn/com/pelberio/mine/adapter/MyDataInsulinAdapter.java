/*
 * Fills the two hooks of TimeValueListAdapter for insulin records: the time column gets the
 * record's time and the value column gets the insulin name.
 */
package cn.com.pelberio.mine.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.com.pelberio.mine.entity.InsulinBean;

import java.util.List;

/**
 * One row per insulin record, showing its time and insulin name.
 */
public class MyDataInsulinAdapter extends TimeValueListAdapter<InsulinBean>
{
	public MyDataInsulinAdapter(Context context, List<InsulinBean> list)
	{
		super(context, list);
	}

	@Override
	protected String getTime(InsulinBean bean)
	{
		return bean.getTime();
	}

	@Override
	protected void bindValue(TextView valueTextView, InsulinBean bean)
	{
		valueTextView.setText(bean.getName());
	}
}
