/*
 * Renders medicine records in a ListView through BaseListAdapter, reusing rows through a
 * MedicineHolder kept in the row view's tag. Each call hides the photo views and then shows up to
 * four thumbnails from the record's picture list. It also shows the text content when it is
 * non-empty, plus the formatted record time. Tapping a thumbnail starts SeeSavePhotoActivity with
 * the tapped url and the full url list as JSON.
 */
package app.adapter2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.activity.SeeSavePhotoActivity;
import cn.com.pelberio.entity.MedicineEntity;

import com.google.gson.Gson;

import app.image.ImageLoader;
import app.model.ImageListModel;
import app.util.DateUtil;

import java.util.List;

public class MedicineRecordAdapter extends BaseListAdapter<MedicineEntity> {
    public MedicineRecordAdapter(Context context) {
        super(context);
    }

    public MedicineRecordAdapter(Context context, List<MedicineEntity> list) {
        super(context, list);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MedicineHolder holder;
        // Only a missing convertView is inflated and looked up; a reused row gets its holder back
        // from the tag, which avoids repeated findViewById calls while scrolling.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_record_data_medicine_item, parent, false);
            holder = new MedicineHolder();
            holder.photoLayout = (LinearLayout) convertView.findViewById(R.id.linePhoto);
            holder.descView = (TextView) convertView.findViewById(R.id.desc);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.imageView1 = (ImageView) convertView.findViewById(R.id.image1);
            holder.imageView2 = (ImageView) convertView.findViewById(R.id.image2);
            holder.imageView3 = (ImageView) convertView.findViewById(R.id.image3);
            holder.imageView4 = (ImageView) convertView.findViewById(R.id.image4);
            convertView.setTag(holder);
        } else {
            holder = (MedicineHolder) convertView.getTag();
        }

        // Reset before binding: a reused row may still show images from another record, and only
        // slots with a url are turned back on below.
        holder.imageView1.setVisibility(View.GONE);
        holder.imageView2.setVisibility(View.GONE);
        holder.imageView3.setVisibility(View.GONE);
        holder.imageView4.setVisibility(View.GONE);
        holder.photoLayout.setVisibility(View.GONE);
        final MedicineEntity model = getItem(position);
        if (model != null) {
            List<String> urlList = model.getPicList();
            // With a null list no thumbnail or strip is shown.
            if (urlList != null) {
                int size = urlList.size();
                // Every url is visited but only indices 0 through 3 have a slot, so a list of five
                // shows the first four.
                for (int i = 0; i < size; ++i) {
                    final String photoUrl = urlList.get(i);

                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The photo extra is JSON of an ImageListModel built from the tapped
                            // url and the whole list, so the viewer receives both.
                            context.startActivity(new Intent(context, SeeSavePhotoActivity.class).putExtra("photo", new Gson().toJson(new ImageListModel(photoUrl, urlList))));
                        }
                    };

                    if (i == 0) {
                        ImageLoader.loadIfPresent(context, urlList.get(i), holder.imageView1);
                        holder.imageView1.setVisibility(View.VISIBLE);
                        holder.imageView1.setOnClickListener(listener);
                    }
                    if (i == 1) {
                        ImageLoader.loadIfPresent(context, urlList.get(i), holder.imageView2);
                        holder.imageView2.setVisibility(View.VISIBLE);
                        holder.imageView2.setOnClickListener(listener);
                    }
                    if (i == 2) {
                        ImageLoader.loadIfPresent(context, urlList.get(i), holder.imageView3);
                        holder.imageView3.setVisibility(View.VISIBLE);
                        holder.imageView3.setOnClickListener(listener);
                    }
                    if (i == 3) {
                        ImageLoader.loadIfPresent(context, urlList.get(i), holder.imageView4);
                        holder.imageView4.setVisibility(View.VISIBLE);
                        holder.imageView4.setOnClickListener(listener);
                    }
                }

                // The strip appears only when at least one url exists; an empty list keeps it
                // hidden, just like a null one.
                if (urlList.size() > 0) {
                    holder.photoLayout.setVisibility(View.VISIBLE);
                }
            }

            // Null or empty content hides the text view instead of showing an empty line.
            if (!TextUtils.isEmpty(model.getContent())) {
                holder.descView.setVisibility(View.VISIBLE);
                holder.descView.setText(model.getContent());
            } else {
                holder.descView.setVisibility(View.GONE);
            }

            // Seconds become milliseconds through a long multiplier, so the product is a long
            // before formatting.
            long unixTime = model.getTime() * 1000L;
            holder.timeView.setText(DateUtil.formatDateTime(unixTime));
        }
        return convertView;
    }


    /**
     * Caches one row's child views; it is created once per inflated row and stored in the row's
     * tag.
     */
    public class MedicineHolder {
        public LinearLayout photoLayout;
        public TextView descView;
        public TextView timeView;
        public ImageView imageView1;
        public ImageView imageView2;
        public ImageView imageView3;
        public ImageView imageView4;
    }
}
