/*
 * Lists the plans the user has bought, handing the list straight to MyDataAdapter and adding no
 * behaviour of its own.
 */
package cn.com.pelberio.mine.adapter;

import android.content.Context;

import cn.com.pelberio.mine.entity.MyPackageBean;

import java.util.List;

/**
 * 类描述：我的套餐列表，与我的数据页的套餐列表(MyDataAdapter)行布局相同
 */
public class MyPackageAdapter extends MyDataAdapter {

	public MyPackageAdapter(Context context, List<MyPackageBean> packageList) {
		super(context, packageList);
	}
}
