package app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.image.ImageLoader;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Pages of images, one per URL string in the list passed to the constructor.
 */
public class ImageAdapter extends BannerAdapter<String, ImageAdapter.ImageHolder> {

    private Context context;

    public ImageAdapter(List<String> datas, Context context) {
        super(datas);
        this.context = context;
    }

    public class ImageHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ImageHolder(@NonNull ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }

    }

    @Override
    public void onBindView(ImageHolder holder, final String data, int position, int size) {
        // Each page loads its URL into the page's ImageView.
        ImageLoader.loadIfPresent(context, data, holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The page is a plain ImageView built in code that fills the parent and is centre-cropped.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }


}
