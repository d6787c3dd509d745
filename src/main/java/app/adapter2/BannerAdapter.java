/*
 * Feeds banner entries into a Banner carousel adapter. onCreateHolder makes a bare full-size
 * ImageView for each page. onBindView loads the entry's cover into it and sets a click that opens
 * the entry's link, with its title, in WebViewActivity.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.com.pelberio.activity.WebViewActivity;
import cn.com.pelberio.model.BannerModel;

import app.image.ImageLoader;


import java.util.List;

public class BannerAdapter extends com.youth.banner.adapter.BannerAdapter<BannerModel.DataBean, BannerAdapter.BannerHolder> {

    private Context context;

    /**
     * The list goes to the library base class; context is kept for image loading and for starting
     * the web page.
     */
    public BannerAdapter(List<BannerModel.DataBean> datas, Context context) {
        super(datas);
        this.context = context;
    }

    public class BannerHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public BannerHolder(@NonNull ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }

    }

    @Override
    public void onBindView(BannerHolder holder, final BannerModel.DataBean data, int position, int size) {
        ImageLoader.loadIfPresent(context, data.getCover(), holder.imageView);
        // The listener captures this page's entry and is replaced on each bind; when the entry has
        // no url, a tap does nothing.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null && data.getUrl() != null) {
                    WebViewActivity.openWithTitle(context, data.getUrl(), data.getTitle());
                }
            }
        });
    }

    @Override
    public BannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Built in code instead of inflated: it fills the whole page, and center-crop scales the
        // cover to cover the page without distortion, trimming whatever overflows.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerHolder(imageView);
    }


}
