/*
 * Full-screen viewer for an image bundled as a resource. initView makes the title bar transparent
 * and reads the resource id from the "image" extra. A missing extra gives -1 and no image is
 * loaded. Otherwise getBitmapForImgResourse decodes the raw resource with reduced-memory options,
 * stores the result in the static bitmap field and puts it into the CustomImageView. Because the
 * field is static, the most recently decoded image stays reachable after the activity closes.
 */
package cn.com.pelberio.mine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.widget.customview.CustomImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 展示图片类
 */
public class ShowReportImageActivity extends BaseActivity {
    private Intent intent;
    private CustomImageView imageView;

    /** 图片对象 */
    public static Bitmap bitmap;

    @Override
    public void baseOnCreate(Bundle savedInstanceState) {
        Log.i(ShowReportImageActivity.class.getSimpleName(), "打开放大报告页面");
        setContentView(R.layout.activity_mine_show_image);
    }

    @SuppressLint("InflateParams")
    @Override
    public void initView() {
        RelativeLayout titleRelativeLayout = (RelativeLayout) findViewById(R.id.titleRelativeLayout);
        titleRelativeLayout.setBackgroundColor(Color.TRANSPARENT);

        intent = getIntent();
        // -1 marks an absent extra. Any other value is used as a resource id.
        int showImageId = intent.getIntExtra("image", -1);

        imageView = (CustomImageView) findViewById(R.id.show_fullscreen_CustomImageView);
        if (showImageId != -1) {
            try {
                getBitmapForImgResourse(context, showImageId, imageView);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onKeyBack() {
        finish();
    }

    /**
     * @Description:获取本地的Bitmap对象 下面参数都是为了压缩图片的大小，避免OOM
     * @param mContext
     *            上下文对象
     * @param imgId
     *            资源id
     * @param mImageView
     *            控件
     * @throws IOException
     */
    public void getBitmapForImgResourse(Context mContext, int imgId, ImageView mImageView) throws IOException {
        // openRawResource reads the resource's bytes as stored, and the stream is passed straight
        // to BitmapFactory.
        InputStream is = mContext.getResources().openRawResource(imgId);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha. A 1000×1500 image then
        // takes 3,000,000 bytes instead of 6,000,000.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A sample size of 1 decodes at full resolution, so the only memory saving comes from the
        // pixel format.
        options.inSampleSize = 1;
        // decodeStream returns null for data it cannot decode, and setImageBitmap(null) then shows
        // nothing.
        bitmap = BitmapFactory.decodeStream(is, null, options);
        mImageView.setImageBitmap(bitmap);
        is.close();
    }

}
