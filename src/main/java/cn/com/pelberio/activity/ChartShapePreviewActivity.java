/*
 * Builds a shareable card showing the user's avatar, nickname and today's date above a blood sugar
 * chart block and a target block. refreshUser chooses which blocks are visible from the session's
 * period and latest reading, and posts a connection-status notification for three of the four
 * outcomes. Tapping either share button draws the card layout into a bitmap with captureView and
 * sends it to WeChat as an image, to a chat or to the timeline.
 */
package cn.com.pelberio.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.fragment.block.IndexBloodTargetBlock;
import cn.com.pelberio.fragment.block.IndexChartMonitorBlock;
import cn.com.pelberio.model.UserModel;
import cn.com.pelberio.view.CircleImageView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.image.ImageLoader;
import app.sync.BluetoothScanner;
import app.ui.base.BaseBarActivity;
import app.user.NotificationHelper;
import app.user.SessionCache;
import app.util.DateUtil;

import java.util.Date;

public class ChartShapePreviewActivity extends BaseBarActivity {
    /**
     * Created on the first share and reused for later shares.
     */
    private IWXAPI wxApi;

    private IndexChartMonitorBlock chartBlock;
    private IndexBloodTargetBlock targetBlock;

    private CircleImageView headerImage;
    private TextView userNameView;
    private TextView timeView;

    private LinearLayout contentLayout2;

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle("分享血糖");

        chartBlock = findViewById(R.id.chart_layout);
        // The chart's hour range comes from the "hour" extra, 24 when it is absent.
        chartBlock.setHourRange(getIntent().getIntExtra("hour", 24));

        headerImage = findViewById(R.id.imgHeader);
        userNameView = findViewById(R.id.tvUser);
        timeView = findViewById(R.id.tvTime);
        contentLayout2 = findViewById(R.id.lineLayout);
        targetBlock = findViewById(R.id.blood_target_layout);
        // Runtime permission requests only exist from API 23 (M); 123 is the request code handed
        // back to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            };
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }

        // Both buttons go to the same onClick, which tells them apart by view id.
        findViewById(R.id.WXSceneTimeline).setOnClickListener(this::onClick);
        findViewById(R.id.WXSceneSession).setOnClickListener(this::onClick);

        refreshUser();
    }

    /**
     * Decides what the card shows: no period (id 0 or below) gives status 0 with the generic
     * notification; a period with no positive reading gives status 1 with no notification;
     * otherwise status 2 or 3, depending on whether the Bluetooth scanner is connected, each with
     * its own notification.
     */
    private void refreshUser() {
        UserModel.DataEntity user = SessionCache.getUserInfo();
        ImageLoader.loadIfPresent(context, user.getAvatar(), headerImage);
        userNameView.setText(user.getNickName());
        // The card is stamped with the current date, not with the time of any reading.
        timeView.setText(DateUtil.formatDotDate(new Date().getTime()));
        int periodId = SessionCache.getPeriodId();
        if (periodId > 0) {
            if (SessionCache.getBloodSugarValue() <= 0) {
                updateStatusView(1);
            } else {
                if (BluetoothScanner.getInstance().isConnected()) {
                    updateStatusView(2);
                    String title = getString(R.string.notification_connected_title);
                    String content = getString(R.string.notification_connected_content);

                    NotificationHelper.getInstance().notifyConnectStatus(title, content);
                } else {
                    updateStatusView(3);
                    String title = getString(R.string.notification_disconnected_title);
                    String content = getString(R.string.notification_disconnected_content);
                    NotificationHelper.getInstance().notifyConnectStatus(title, content);

                }
            }

        } else {
            updateStatusView(0);
            String title = getString(R.string.notification_title);
            String content = getString(R.string.notification_content);

            NotificationHelper.getInstance().notifyConnectStatus(title, content);
        }
    }

    /**
     * Statuses 0 and 1 hide the chart, while 2 and 3 show it and reload its data. The target block
     * stays visible and is refreshed for every status, including any value without a case.
     */
    private void updateStatusView(int status) {
        switch (status) {
            case 0:
                chartBlock.setVisibility(View.GONE);
                targetBlock.setVisibility(View.VISIBLE);
                break;

            case 1:
                chartBlock.setVisibility(View.GONE);
                targetBlock.setVisibility(View.VISIBLE);
                break;

            case 2:
            case 3:
                chartBlock.setVisibility(View.VISIBLE);
                targetBlock.setVisibility(View.VISIBLE);
                chartBlock.reload();
                break;
        }
        targetBlock.refreshAll();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_shape_preview;
    }


    /**
     * The view must already be laid out, because Bitmap.createBitmap throws
     * IllegalArgumentException when the width or height is 0.
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(),
                Bitmap.Config.ARGB_8888);
        //设置透明
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        //将之前的背景清除掉
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // Draws only the view's own content onto the cleared canvas, so areas it leaves unpainted
        // stay transparent in the bitmap.
        view.draw(canvas);
        return bitmap;
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The scene values 0 and 1 match the WeChat SDK constants
        // SendMessageToWX.Req.WXSceneSession and WXSceneTimeline, so a chat share and a timeline
        // share differ only by this number.
        switch (view.getId()) {
            case R.id.WXSceneSession:
                shareToWeChat(captureView(contentLayout2), 0);
                break;

            case R.id.WXSceneTimeline:
                shareToWeChat(captureView(contentLayout2), 1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    private void shareToWeChat(Bitmap bitmap, int scene) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        }

        // The captured bitmap is wrapped as an image object and becomes the message's only media.
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = this.buildTransaction("miniProgram");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
        wxApi.sendReq(req);
    }

    // The given tag is used unchanged as the transaction id
    public String buildTransaction(String type) {
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
