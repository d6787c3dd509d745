/*
 * Grid adapter binding one image URL per cell; getView reuses a recycled cell when given one and
 * reloads its picture through LoadImageUtils every time.
 */
package cn.com.pelberio.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.framework.LoadImageUtils;

/**
 * 类描述：饮食记录的缩略图网格，每格一张图片
 */
public class DietDetailImgAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private String[] imgUrls;

	public DietDetailImgAdapter(Context context, String[] imgUrls) {
		this.context = context;
		this.imgUrls = imgUrls;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null array yields an empty grid.
		return imgUrls != null ? imgUrls.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return imgUrls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent, so the root layout_ attributes of the item layout are not
			// applied.
			convertView = inflater.inflate(R.layout.pic_item, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.ivPicItem);
		// Loaded on every bind without the cache, so a recycled cell is pointed at this position's
		// URL.
		LoadImageUtils.loadNoCache(context, imgUrls[position], 0.0f, imageView);
		return convertView;
	}
}
