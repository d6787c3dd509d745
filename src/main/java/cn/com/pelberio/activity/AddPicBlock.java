/*
 * Shows chosen pictures in a grid followed by an add cell, and opens the gallery picker when that
 * cell is tapped. The hosting activity must forward onActivityResult to onPickResult, which
 * replaces the selection and refreshes the adapter. maxCount, read from XML, bounds both the
 * picker and the number of grid cells. Each picture cell has a delete button that removes it from
 * the adapter's list.
 */
package cn.com.pelberio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.core.widget.customview.CustomGridView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import app.adapter2.BaseListAdapter;
import app.util.AppUtils2;
import app.util.GlideImageEngine;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AddPicBlock extends LinearLayout {
    private int maxCount;
    private CustomGridView gridView;
    private PicAdapter adapter;
    private List<LocalMedia> selectList;
    private OnDataChangedListener dataListener;

    public interface OnDataChangedListener {
        void onDataChanged();
    }

    public AddPicBlock(Context context) {
        this(context, null);
    }

    public AddPicBlock(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddPicBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_add_pic, this);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AddPicBlock);
        // The limit comes from the maxCount attribute and defaults to 3.
        maxCount = array.getInteger(R.styleable.AddPicBlock_maxCount, 3);
        array.recycle();
        gridView = (CustomGridView) findViewById(R.id.grid_view);
        adapter = new PicAdapter(getContext(), new ArrayList<LocalMedia>());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing cell reacts, and only while canAddMore is true. Once the grid
                // is full that cell shows a picture, and tapping it does nothing.
                if (position == adapter.getCount() - 1 && adapter.canAddMore()) {
                    openPicker();
                }
            }
        });
    }

    /**
     * Request code PictureConfig.CHOOSE_REQUEST must match the one passed to forResult in openPicker.
     */
    public void onPickResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // The result replaces the whole selection rather than adding to it. openPicker
                    // passes the current items in as preselected, so the user starts from the
                    // existing set.
                    selectList = images;
                    adapter.setItems(selectList);
                    // Listeners are told only about non-empty results.
                    if (dataListener != null && images != null && images.size() > 0)
                        dataListener.onDataChanged();
                    break;
            }
        }
    }

    public void openPicker() {
        // The cast assumes the view sits inside an Activity, because the result comes back through
        // that activity's onActivityResult. The camera button is shown, and pictures under 400 KB
        // are left uncompressed.
        PictureSelector.create((Activity) getContext())
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideImageEngine.getInstance())// 外部传入图片加载引擎
                .selectionData(adapter.getItems())
                .maxSelectNum(maxCount)// 最大图片选择数量 int
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isCompress(true)// 是否压缩 true or false
                .minimumCompressSize(400)// 小于多少kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public List<LocalMedia> getSelectList() {
        return selectList;
    }

    public void setOnDataListener(OnDataChangedListener onDataListener) {
        this.dataListener = onDataListener;
    }

    /**
     * The count includes one extra add cell after the pictures while fewer than maxCount are held.
     */
    public class PicAdapter extends BaseListAdapter<LocalMedia> {

        public PicAdapter(Context context, List<LocalMedia> datas) {
            super(context, datas);
        }

        public boolean canAddMore() {
            // A null list counts as room to add.
            return items == null || items.size() < maxCount;
        }

        @Override
        public int getCount() {
            // With maxCount 3: no list gives 1 (only the add cell), and two pictures give 3. Three
            // pictures give 4, which is cut back to 3, so the add cell disappears.
            int count = items == null ? 1 : (items.size() + 1);
            if (count > maxCount) count = items.size();
            return count;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            // New cells get a holder stored with setTag, and recycled cells reuse it instead of
            // searching the views again.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_pic_item, parent, false);
                holder = new ItemHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                holder.deleteView = (ImageView) convertView.findViewById(R.id.delete);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            // Positions past the list are the add cell, which shows the add icon and hides the
            // delete button.
            if (items != null && position < items.size()) {
                final LocalMedia item = getItem(position);
                if (item != null) {
                    // Decoded synchronously from the file path. A null bitmap from loadBitmap
                    // leaves the image empty.
                    holder.imageView.setImageBitmap(loadBitmap(AppUtils2.getMediaPath(item)));
                }
                holder.deleteView.setVisibility(VISIBLE);
                holder.deleteView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the item from the adapter's list and redraws, which brings the
                        // add cell back if the grid was full.
                        items.remove(getItem(position));
                        notifyDataSetChanged();
                    }
                });
            } else {
                holder.imageView.setImageResource(R.mipmap.ic_pic_add);
                holder.deleteView.setVisibility(GONE);
            }
            return convertView;
        }

        public Bitmap loadBitmap(String url) {
            Bitmap bitmap = null;
            // Returns null when the file cannot be opened or decoded. try-with-resources closes
            // the stream on both paths.
            try (FileInputStream in = new FileInputStream(url)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
            }
            return bitmap;
        }
    }

    /**
     * Holds the two views of one recycled cell.
     */
    public class ItemHolder {
        private ImageView imageView;
        private ImageView deleteView;

    }
}
