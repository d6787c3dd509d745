/*
 * Fills the two hooks of TimeValueListAdapter for messages: each row's first line is the message
 * title and its second line the content.
 */
package cn.com.pelberio.mine.adapter;

import android.content.Context;

import cn.com.pelberio.mine.entity.MyMessageListBean;

import java.util.List;

/**
 * 类描述：我的消息列表：标题和内容
 */
public class MyMessageAdapter extends TwoLineListAdapter<MyMessageListBean> {

	public MyMessageAdapter(Context context, List<MyMessageListBean> list) {
		super(context, list);
	}

	@Override
	protected CharSequence getTitle(MyMessageListBean item) {
		return item.getTitle();
	}

	@Override
	protected CharSequence getSubtitle(MyMessageListBean item) {
		return item.getContent();
	}
}
