/*
 * Fills the two hooks of TimeValueListAdapter for medicine records: the time column gets the
 * record's time and the value column gets the medicine name.
 */
package cn.com.pelberio.mine.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.com.pelberio.mine.entity.MedicinesBean;

import java.util.List;

/**
 * One row per medicine record, showing its time and medicine name.
 */
public class MyDataMedicineAdapter extends TimeValueListAdapter<MedicinesBean>
{
	public MyDataMedicineAdapter(Context context, List<MedicinesBean> list)
	{
		super(context, list);
	}

	@Override
	protected String getTime(MedicinesBean bean)
	{
		return bean.getTime();
	}

	@Override
	protected void bindValue(TextView valueTextView, MedicinesBean bean)
	{
		valueTextView.setText(bean.getName());
	}
}
