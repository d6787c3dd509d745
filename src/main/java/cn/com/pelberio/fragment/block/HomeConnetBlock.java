/*
 * Shows the latest blood sugar reading, its trend arrow, its status against the user's target
 * range, and the device connection status. loadLatestEntity fetches the latest and second-latest
 * entities on a background thread, keeps the second one's value in `lastBloodSugar`, and passes
 * the latest to setCurrentBloodSugarValue on the main thread; showEntity passes a given entity
 * there directly. refreshConnectStatus starts that load and then sets the status text, dot and
 * notification from the Bluetooth state, the session's first-disconnect time and the device name.
 * The trend arrow compares the new value with the average of the other readings in the scanner's
 * LruCache, and the new reading is then added to that cache.
 */
package cn.com.pelberio.fragment.block;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.PelberioApplication;
import cn.com.pelberio.R;
import cn.com.pelberio.activity.InputBsActivity;
import cn.com.pelberio.entity.PelberioEntity;

import app.data.EntityStore;
import app.sync.BluetoothScanner;
import app.user.NotificationHelper;
import app.user.SessionCache;
import app.util.AppUtils2;
import app.util.DateUtil;
import app.util.WearManager;

import java.util.Date;
import java.util.Map;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class HomeConnetBlock extends LinearLayout implements View.OnClickListener, SkinCompatSupportable {

    /**
     * 血糖数值
     */
    private TextView bloodValueText;
    private ImageView turnImage;

    private TextView timeText;
    private ImageView noConnectImage;
    private TextView inputText;
    private TextView tvChange;
    private TextView connet_status;
    private TextView btn_status;
    private SkinCompatBackgroundHelper skinHelper;
    /**
     * Suffix appended to every text written to the time view, including the placeholder.
     */
    private String bloodUnit = " 血糖值";
    /**
     * Value of the previous reading, where 0 means none is known. loadLatestEntity sets it on a
     * background thread and setChangeUI overwrites it.
     */
    private float lastBloodSugar = 0;

    /**
     * When true, loadLatestEntity's background step returns null without querying, and
     * onPostExecute then clears the flag.
     */
    public boolean isOnLoading = false;


    public HomeConnetBlock(Context context) {
        this(context, null);
    }

    public HomeConnetBlock(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeConnetBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
        initViews();
    }

    @Override
    public void onClick(View v) {
        // Only the manual-entry view is given this listener in initViews, so this is the only
        // click handled.
        if (v.getId() == R.id.tvInputFinger) {
            AppUtils2.startActivityClass(getContext(), InputBsActivity.class);
        }
    }


    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
    }


    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void applySkin() {
        if (skinHelper != null) {
            skinHelper.applySkin();
        }

    }


    private void initViews() {

        // Inflates into this layout, so the lookups below find the children of
        // layout_home_connect.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_connect, this);
        timeText = (TextView) findViewById(R.id.tvTime);
        bloodValueText = (TextView) findViewById(R.id.mBloodSugarValue);
        turnImage = (ImageView) findViewById(R.id.imgArrow);
        btn_status = (TextView) findViewById(R.id.tvStatus);
        inputText = (TextView) findViewById(R.id.tvInputFinger);
        tvChange = (TextView) findViewById(R.id.tvChange);
        connet_status = (TextView) findViewById(R.id.connect_status_text);
        noConnectImage = (ImageView) findViewById(R.id.imgNoCanConnet);
        inputText.setOnClickListener(this);


    }


    public void showEntity(PelberioEntity entity) {
        setCurrentBloodSugarValue(entity);
    }

    public void refreshConnectStatus() {
        updateConnectStatusUi();
    }

    /**
     * Shows the newest stored reading again; the connection status is left as it is.
     */
    public void reload() {
        loadLatestEntity();
    }


    /**
     * 连接状态
     */
    private void updateConnectStatusUi() {
        // The load is asynchronous, so the reading shown may update after the status below has
        // already been set.
        loadLatestEntity();

        boolean connectIsSuccess = false;

        // With Bluetooth off, `connectIsSuccess` stays false and the error state with the
        // disconnected notification is used.
        if (BluetoothScanner.getInstance().isBluetoothEnabled()) {

            // No recorded disconnect time (0) counts as connected.
            if (SessionCache.getFirstDisconnectTime() > 0L) {
                // First disconnect time plus 90 s: a disconnect at T with now at T+91 s shows the error
                // state.
                if (new Date().getTime() > (double) SessionCache.getFirstDisconnectTime() + 90 * 1000) {
                    connectIsSuccess = false;
                    Drawable red = getResources().getDrawable(R.drawable.circle_red);
                    connet_status.setCompoundDrawablesWithIntrinsicBounds(red, null, null, null);
                    connet_status.setText(getContext().getString(R.string.main_index_device_connected_error));
                } else {

                    connectIsSuccess = true;
                }
            } else {

                connectIsSuccess = true;
            }
        }
        // Even when counted as connected, a missing device name still shows the error state and
        // sends the disconnected notification.
        if (connectIsSuccess) {

            if (SessionCache.getDeviceName() != null) {

                Drawable green = getResources().getDrawable(R.drawable.circle_green);
                connet_status.setCompoundDrawablesWithIntrinsicBounds(green, null, null, null);

                connet_status.setText(getContext().getString(R.string.main_index_device_connected_normal));
                String title = getContext().getString(R.string.notification_connected_title);
                String content = getContext().getString(R.string.notification_connected_content);
                // A connection notification is sent on every call, not only when the state
                // changes.
                NotificationHelper.getInstance().notifyConnectStatus(title, content);

            } else {


                Drawable red = getResources().getDrawable(R.drawable.circle_red);
                connet_status.setCompoundDrawablesWithIntrinsicBounds(red, null, null, null);

                connet_status.setText(getContext().getString(R.string.main_index_device_connected_error));
                String title = getContext().getString(R.string.notification_disconnected_title);
                String content = getContext().getString(R.string.notification_disconnected_content);
                NotificationHelper.getInstance().notifyConnectStatus(title, content);
            }
        } else {

            Drawable red = getResources().getDrawable(R.drawable.circle_red);
            connet_status.setCompoundDrawablesWithIntrinsicBounds(red, null, null, null);
            connet_status.setText(getContext().getString(R.string.main_index_device_connected_error));
            String title = getContext().getString(R.string.notification_disconnected_title);
            String content = getContext().getString(R.string.notification_disconnected_content);
            NotificationHelper.getInstance().notifyConnectStatus(title, content);
        }
        // The no-connect image is hidden first, so it stays visible only when the override below
        // applies.
        noConnectImage.setVisibility(GONE);

        // When the device may not connect, this overrides whichever state was set above. It shows the
        // no-connect image and removes the status dot.
        if (!SessionCache.isCanConnectDevice()) {
            connet_status.setText(getContext().getString(R.string.main_index_device_nocan_connected_name));
            Drawable green = getResources().getDrawable(R.drawable.circle_green);
            noConnectImage.setVisibility(VISIBLE);
            connet_status.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

    }

    private void setChangeUI(PelberioEntity pelberioEntityNew) {
        // Needs both a previous value above 0 and a new entity; otherwise only the stored value is
        // updated at the end.
        if (lastBloodSugar > 0 && pelberioEntityNew != null) {
            if (lastBloodSugar <= 0) {
                lastBloodSugar = pelberioEntityNew.getBloodSugar();
            }
            // The difference is rounded to one decimal. Example: a previous value of 5.8 and a new
            // value of 6.2 give +0.4, which is shown in the "high" colour because it is above 0.3.
            float spacing = AppUtils2.round1Decimal(pelberioEntityNew.getBloodSugar() - lastBloodSugar );
            tvChange.setText((spacing >= 0 ? "+" : "-") + Math.abs(spacing));
            if (spacing < -0.3) {
                tvChange.setTextColor(getResources().getColor(R.color.color_blood_low));
            } else if (spacing > 0.3) {
                tvChange.setTextColor(getResources().getColor(R.color.color_blood_high));
            } else {
                tvChange.setTextColor(getResources().getColor(R.color.tv_gray));
            }
            String warn = getContext().getString(R.string.risk_high_blood_sugar);
            StringBuffer message = new StringBuffer();
            message.append("您的血糖极速").append(spacing >= 0 ? "上升" : "下降").append(Math.abs(spacing) + "mmol/L").append("，请持续关注。");
            // The warning is sent only when the size of the change exceeds the session's threshold
            // and the device may connect.
            if (Math.abs(spacing) > SessionCache.getBloodSugarSpeedChangeValue() && SessionCache.isCanConnectDevice()) {
                NotificationHelper.getInstance().notifyDanger(warn, message.toString());

            }
        }
       if (pelberioEntityNew != null){
           // Saved on every call with a non-null entity, so the next call compares against this
           // reading.
           lastBloodSugar = pelberioEntityNew.getBloodSugar();
        }
    }

    /**
     * 设置当前血糖值
     */
    private void setCurrentBloodSugarValue(PelberioEntity pelberioEntityNew) {

        // Placeholder that stays when there is no type-2 entity, or when the reading is not above
        // 0.
        String value = "¯.¯";
        if (pelberioEntityNew != null && pelberioEntityNew.getDataType() == 2) {

            float b2uValue = pelberioEntityNew.getBloodSugar();

            WearManager.getInstance().syncEntities(getContext());

            long time = pelberioEntityNew.getCreateTime() * 1000L;
            // Readings from before the start of today also show the month and day. A non-positive
            // time shows a dashed placeholder instead.
            if (time > 0) {
                if (time > DateUtil.getStartOfToday()) {
                    timeText.setText(DateUtil.formatTime(time) + bloodUnit);
                } else {
                    timeText.setText(DateUtil.formatMonthDayTime(time) + bloodUnit);
                }
            } else {
                timeText.setText("-月-日 --:--" + bloodUnit);
            }
            if (pelberioEntityNew.getBloodSugar() > 0) {
                value = AppUtils2.formatDecimal(pelberioEntityNew.getBloodSugar());
            }


            float targetHigh = 0;
            float targetLow = 0;
            // Without user info both targets stay 0. Example: a reading of 5.5 is then ≥ 0 and
            // gets the "high" status.
            if (SessionCache.getUserInfo() != null) {
                targetHigh = SessionCache.getUserInfo().getTarget_high();
            }
            if (SessionCache.getUserInfo() != null) {
                targetLow = SessionCache.getUserInfo().getTarget_low();
            }
            // The low check runs first and both bounds are inclusive, so a value equal to either
            // target counts as out of range.
            if (pelberioEntityNew.getBloodSugar() <= targetLow) {
                btn_status.setText(getResources().getString(R.string.main_index_device_connected_btn_error_down));
                btn_status.setBackgroundResource(R.drawable.device_unconnected_btn_selector);
            } else if (pelberioEntityNew.getBloodSugar() >= targetHigh) {
                btn_status.setText(getResources().getString(R.string.main_index_device_connected_btn_error_up));
                btn_status.setBackgroundResource(R.drawable.device_unconnected_btn_selector);
            } else {

                btn_status.setText(getResources().getString(R.string.main_index_device_connected_btn));
                btn_status.setBackgroundResource(R.drawable.device_connected_btn_selector);
            }
            LruCache<Integer, PelberioEntity> cache = BluetoothScanner.getInstance().getCache();
            if (cache != null) {
                Map<Integer, PelberioEntity> map = cache.snapshot();
                if (map != null && map.size() > 0) {
                    int count = 0;
                    float sum = 0;
                    for (Map.Entry<Integer, PelberioEntity> entry : map.entrySet()) {
                        // Cache entries with the same package number as the new reading are
                        // skipped, so a repeated reading is not compared with itself.
                        if (entry.getKey().equals(pelberioEntityNew.getPackageNumber())) {
                            continue;
                        }
                        sum += entry.getValue().getBloodSugar();
                        count++;
                    }
                    // With no other readings the difference is 0, which gives the right arrow.
                    // Example: cached 5.0 and 5.4 average to 5.2, so a new 5.6 gives +0.4 and the
                    // up-right arrow.
                    float deltaFromAverage = count > 0 ? pelberioEntityNew.getBloodSugar() - (sum / count) : 0;
                    if (deltaFromAverage > 0) {

                        // Rises up to 0.1 show a flat arrow, rises up to 0.5 show up-right, and
                        // larger rises show straight up.
                        if (deltaFromAverage <= 0.1) {
                            //向右箭头
                            turnImage.setImageResource(R.drawable.ic_arrow_right);
                        } else if (deltaFromAverage > 0.1 && deltaFromAverage <= 0.5) {
                            //向右上箭头
                            turnImage.setImageResource(R.drawable.ic_arrow_ru);
                        } else {
                            //向上箭头
                            turnImage.setImageResource(R.drawable.ic_arrow_up);
                        }

                    } else {
                        // Drops down to -0.1 show a flat arrow, drops between -0.1 and -0.5 (not
                        // including -0.5) show down-right, and -0.5 or lower shows straight down.
                        if (deltaFromAverage >= -0.1) {
                            //向右箭头
                            turnImage.setImageResource(R.drawable.ic_arrow_right);
                        } else if (deltaFromAverage > -0.5 && deltaFromAverage <= -0.1) {
                            //向右下箭头
                            turnImage.setImageResource(R.drawable.ic_arrow_rd);
                        } else {
                            //向下箭头
                            turnImage.setImageResource(R.drawable.ic_arrow_down);
                        }
                    }
                } else {
                    turnImage.setImageResource(R.drawable.ic_arrow_right);
                }
                // The reading is added only after the comparison, so it is part of the average
                // from the next call onward.
                cache.put(pelberioEntityNew.getPackageNumber(), pelberioEntityNew);

            } else {
                turnImage.setImageResource(R.drawable.ic_arrow_right);
            }

        } else {

            btn_status.setText(getResources().getString(R.string.main_index_device_connected_btn));
            btn_status.setBackgroundResource(R.drawable.device_connected_btn_selector);
            turnImage.setImageResource(R.drawable.ic_arrow_right);

            timeText.setText("-月-日 --:--" + bloodUnit);

        }

        bloodValueText.setText(value);
        //刷新全部小部件
        getContext().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        // The change view is hidden after every update, whatever setChangeUI wrote to it.
        tvChange.setVisibility(GONE);
    }


    public void loadLatestEntity() {
        new AsyncTask<Void, Void, PelberioEntity>() {

            @Override
            protected PelberioEntity doInBackground(Void... voids) {

                // Runs off the main thread; it only reads the store and sets `lastBloodSugar`, and
                // leaves view updates to onPostExecute.
                if (isOnLoading) return null;

                PelberioEntity entity = EntityStore.getLatestEntityForPeriod(PelberioApplication.getContext());

                PelberioEntity lastEntity = EntityStore.getSecondLatestActiveEntity(PelberioApplication.getContext());
                if (lastEntity != null) {
                    lastBloodSugar = lastEntity.getBloodSugar();
                }

                return entity;
            }

            @Override
            protected void onPostExecute(PelberioEntity data) {
                super.onPostExecute(data);
                // A null result, whether from an empty store or a busy skip, leaves the display
                // unchanged but still clears the busy flag.
                if (data == null) {
                    isOnLoading = false;
                    return;
                }
                // Runs on the main thread, so the views can be updated here.
                setCurrentBloodSugarValue(data);
                isOnLoading = false;


            }

        }.execute();
    }

}
