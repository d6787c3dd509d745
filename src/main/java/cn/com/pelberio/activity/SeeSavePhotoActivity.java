/*
 * Shows a swipeable list of images, passed in as JSON in the "photo" intent extra, and closes when
 * an image is tapped. onCreate must run initViews before loadPhotos. loadPhotos fills the
 * photoViews list that the adapter reads, then sets the pager's starting page and the "n/total"
 * counter. bindPageListener then keeps the counter current as the user swipes. The adapter hands
 * out the prebuilt views from photoViews, adding them to and removing them from the pager as it
 * asks.
 */
package cn.com.pelberio.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.pelberio.R;

import com.google.gson.Gson;

import app.image.ImageLoader;
import app.model.ImageListModel;
import app.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看照片的 viewPager
 */
public class SeeSavePhotoActivity extends BaseActivity {
    /**
     * Prebuilt page views, read by position. The list is created in initViews, so it must exist
     * before the pager asks the adapter for a count.
     */
    private List<View> photoViews;
    private PagerAdapter pagerAdapter = new PagerAdapter() {


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Only detaches the view; it stays in photoViews, so the same view is added again when
            // the page comes back.
            container.removeView(photoViews.get(position));

        }

        @Override
        public int getCount() {
            return photoViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(photoViews.get(position));

            return photoViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view itself, so identity is enough to match them.
            return view == object;
        }
    };
    private ViewPager viewPager;
    private TextView pageNumberText;

    /**
     * viewPager 数据动态更新
     */
    public void loadPhotos() {
        Gson gson = new Gson();
        // A missing extra is parsed as "{}", and when that yields no URLs the fallback branch
        // below builds the single page.
        ImageListModel imageListModel = gson.fromJson(getIntent().getStringExtra("photo") != null ? getIntent().getStringExtra("photo") : "{}", ImageListModel.class);

//        处理数据
        if (imageListModel != null &&
                imageListModel.getImageUrls() != null &&
                imageListModel.getImageUrls().size() > 0) {
            for (int i = 0; i < imageListModel.getImageUrls().size(); i++) {

                View photoView = getLayoutInflater().inflate(R.layout.item_see_save_photo_adapter, null);
                ImageView imageView = photoView.findViewById(R.id.img_photo);
                ImageLoader.loadWithPlaceholderAndError(this, imageListModel.getImageUrls().get(i), imageView, R.mipmap.load_photo_icon, R.mipmap.error_icon);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                this.photoViews.add(photoView);
            }
        } else {
            // With no URLs one page is still built, so the pager always has at least one page and
            // the counter total is at least 1. Its image is loaded with only the error icon set.
            View photoView = getLayoutInflater().inflate(R.layout.item_see_save_photo_adapter, null);
            ImageView imageView = photoView.findViewById(R.id.img_photo);
            ImageLoader.loadWithError(this,   "https" + "ssssss", imageView, R.mipmap.error_icon);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            photoViews.add(photoView);
        }
        // Tells the pager that the item count changed now that the pages have been added.
        pagerAdapter.notifyDataSetChanged();

        // Opens on the selected URL's page when that URL is in the list. For example, the third of
        // five URLs gives item 2 and "3/5". Otherwise the pager stays on page 0 and the counter
        // reads "1/total".
        if (imageListModel != null && imageListModel.getSelectedUrl() != null && imageListModel.getImageUrls() != null && imageListModel.getImageUrls().indexOf(imageListModel.getSelectedUrl()) > -1) {
            viewPager.setCurrentItem(imageListModel.getImageUrls().indexOf(imageListModel.getSelectedUrl()));
            pageNumberText.setText((imageListModel.getImageUrls().indexOf(imageListModel.getSelectedUrl()) + 1) + "/" + pagerAdapter.getCount());
        } else {
            pageNumberText.setText("1" + "/" + pagerAdapter.getCount());
        }
        // A single page shows no counter.
        pageNumberText.setVisibility(pagerAdapter.getCount() < 2 ? View.GONE : View.VISIBLE);
    }

    /**
     * 为页面滑动设置监听
     */
    private void bindPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, so with four pages position 0 shows "1/4".
                pageNumberText.setText((position + 1) + "/" + pagerAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 查看保存的照片
     */
    private void initViews() {
        photoViews = new ArrayList<>();
        viewPager = findViewById(R.id.viewpager_photo);
        viewPager.setAdapter(pagerAdapter);

        pageNumberText = findViewById(R.id.tv_number);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_save_photo);
        initViews();
        loadPhotos();
        // Registered after loadPhotos, so the first jump to the selected page does not reach
        // onPageSelected; loadPhotos sets that counter text itself.
        bindPageListener();
    }
}
