/*
 * A home-screen card that shows the latest blood sugar reading, its change since the previous
 * reading, a trend arrow and the device's connection state. refresh and refreshIfVisible go
 * through refreshConnectStatus, which starts loadBloodSugarAsync and then draws the connection
 * state. The background load reads the two newest stored entities and keeps the older value as the
 * change baseline. On the main thread, setCurrentBloodSugarValue then draws the newer one, and
 * updateBloodSugar feeds pushed readings to the same method. lastBloodSugar is shared by the
 * loader and setChangeUI, and the trend arrow averages the scanner's LruCache before the new
 * reading is added to it.
 */
package cn.com.pelberio.fragment.block;

import android.annotation.SuppressLint;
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
import cn.com.pelberio.entity.PelberioEntity;
import cn.com.pelberio.view.SpannableTextView;

import app.data.EntityStore;
import app.dialog.BloodSugarStandardDialog;
import app.sync.BluetoothScanner;
import app.user.NotificationHelper;
import app.user.PreferenceStore;
import app.user.SessionCache;
import app.util.AppUtils2;
import app.util.DateUtil;
import app.util.PelberioLog;
import app.util.ToastUtil;
import app.util.WearManager;

import java.util.Date;
import java.util.Map;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

@SuppressWarnings("FieldCanBeLocal")
public class IndexConnectedBlock extends LinearLayout implements View.OnClickListener, SkinCompatSupportable {
    private static final String TAG = IndexConnectedBlock.class.getSimpleName();
    /**
     * 当前血塘时间
     */
    private TextView timeText;
    /**
     * 当前血塘值
     */
    private SpannableTextView bloodSugarValue;
    /**
     * 当前血塘变化
     */
    private TextView changeText;
    /**
     * 连接状态
     */
    private TextView connectStatusText;
    /**
     * 设备名称
     */
    private TextView deviceNameText;
    /**
     * 连接状态icon
     */
    private ImageView statusImage;
    /**
     * Baseline for the change display; 0 means no baseline, and setChangeUI then shows no change.
     * It is written both by the background loader and by setChangeUI on the main thread.
     */
    private float lastBloodSugar = 0;
    /**
     * Id of the entity that last raised a rapid-change notification, so redrawing the same reading
     * does not notify twice.
     */
    private int lastNotifiedId = 0;
    /**
     * While true, the background load returns null and nothing is redrawn; each completed load
     * sets it back to false.
     */
    public boolean loading = false;
    private ImageView arrowImage;
    /**
     * 未开启监测时显示
     */
    private ImageView noConnectImage;
    private BloodSugarStandardDialog standardDialog;
    private SkinCompatBackgroundHelper skinHelper;
    private TextView actionButton;

    public IndexConnectedBlock(Context context) {
        this(context, null);
    }

    public IndexConnectedBlock(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The skin helper is created before initViews so that the background set there passes through
     * the setBackgroundResource override and is recorded by the helper.
     */
    public IndexConnectedBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
        initViews();
    }

    @SuppressLint("StaticFieldLeak")
    private void initViews() {
        // Inflates into this view, so the findViewById calls below search the card's own layout.
        LayoutInflater.from(this.getContext()).inflate(R.layout.layout_monitor_connected, this);
        setBackgroundResource(R.drawable.bg_white_shape_radius_10);
        setOrientation(HORIZONTAL);
        final float minHeight = getResources().getDimension(R.dimen.pelberio_158);
        setMinimumHeight((int) minHeight);

        //上次时间
        timeText = findViewById(R.id.blood_sugar_time);
        //血塘值
        bloodSugarValue = findViewById(R.id.blood_sugar_value);
        //按钮
        actionButton = findViewById(R.id.blood_sugar_btn);
        noConnectImage = findViewById(R.id.imgNoCanConnet);
        // The button and the device picture area share this listener, but onClick only acts on
        // device_pic_layout.
        actionButton.setOnClickListener(this);
        //箭头
        arrowImage = findViewById(R.id.blood_sugar_arrow);
        //变化值
        changeText = findViewById(R.id.tvChange);
        //连接状态 与 设备名称
        connectStatusText = findViewById(R.id.connect_status_text);
        deviceNameText = findViewById(R.id.device_name);
        findViewById(R.id.device_pic_layout).setOnClickListener(this);
        statusImage = findViewById(R.id.connect_status_image);
    }

    /**
     * 刷新连接状态
     */
    private void refreshConnectStatus() {
        // Starts the asynchronous reading load first; its result is drawn later on the main
        // thread, after the status below is already set.
        loadBloodSugarAsync();
        statusImage.setVisibility(View.VISIBLE);
        //蓝牙未开启、断开超过90秒或没有设备名称时显示未连接
        if (!BluetoothScanner.getInstance().isBluetoothEnabled() || (SessionCache.getFirstDisconnectTime() > 0 && new Date().getTime() > (SessionCache.getFirstDisconnectTime() + 1000 * 90)) || SessionCache.getDeviceName() == null) {
            Drawable drawable = getResources().getDrawable(R.drawable.circle_red);
            //设置 图标
            connectStatusText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            connectStatusText.setText(getContext().getString(R.string.main_index_device_connected_error));
            deviceNameText.setText(getContext().getString(R.string.main_index_device_connected_error_tip));
            statusImage.setImageResource(R.mipmap.ic_connect_error);
            String title = getContext().getString(R.string.notification_disconnected_title);
            String content = getContext().getString(R.string.notification_disconnected_content);
            // Each branch posts a status notification on every refresh, not only when the state
            // changes.
            NotificationHelper.getInstance().notifyConnectStatus(title, content);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.circle_green);
            //设置 图标
            connectStatusText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            connectStatusText.setText(getContext().getString(R.string.main_index_device_connected_normal));
            deviceNameText.setText(getContext().getString(R.string.main_index_device_connected_normal_tip, SessionCache.getDeviceName()));
            statusImage.setImageResource(R.mipmap.ic_connect_normal);
            String title = getContext().getString(R.string.notification_connected_title);
            String content = getContext().getString(R.string.notification_connected_content);
            NotificationHelper.getInstance().notifyConnectStatus(title, content);
        }
        //根据是否开启血塘监测 显示连接状态
        noConnectImage.setVisibility(View.GONE);
        // When monitoring is off, this overwrites the texts chosen above; the notification from
        // the branch above has already been posted.
        if (!SessionCache.isCanConnectDevice()) {//如果没开启监测，显示未开启监测的状态
            deviceNameText.setText(getContext().getString(R.string.main_index_device_nocan_connected_message));
            connectStatusText.setText(getContext().getString(R.string.main_index_device_nocan_connected_name));
            Drawable drawable = getResources().getDrawable(R.drawable.circle_green);
            noConnectImage.setVisibility(View.VISIBLE);
            connectStatusText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            statusImage.setImageResource(R.mipmap.ic_connect_normal);
        }
    }

    /**
     * 设置变化值UI
     */
    private void setChangeUI(PelberioEntity pelberioEntityNew) {
        //血塘变化值 提醒
        //大于0才行
        if (lastBloodSugar > 0 && pelberioEntityNew != null) {
            if (lastBloodSugar <= (float) 0.0) {
                lastBloodSugar = pelberioEntityNew.getBloodSugar();
            }

            float change = AppUtils2.round1Decimal(pelberioEntityNew.getBloodSugar() - lastBloodSugar);
            //有正负号的
            String changeStr = (change >= 0 ? "+" : "-") + Math.abs(change);
            changeText.setText(changeStr);
            //下降较多为低值颜色，上升较多为高值颜色，否则为灰色
            if (change < -0.3) {
                changeText.setTextColor(getResources().getColor(R.color.color_blood_low));
            } else if (change > 0.3) {
                changeText.setTextColor(getResources().getColor(R.color.color_blood_high));
            } else {
                changeText.setTextColor(getResources().getColor(R.color.tv_gray));
            }
            // Builds a danger text that says whether the level rose or fell and by how much.
            String dangerTitle = getContext().getString(R.string.risk_high_blood_sugar);
            StringBuffer dangerContent = new StringBuffer();
            dangerContent.append("您的血糖极速");
            if (change >= 0) {
                dangerContent.append("上升");
            } else {
                dangerContent.append("下降");
            }

            //大于0，就显示上升，否则显示下降
            dangerContent.append(Math.abs(change) + "mmol/L").append("，请持续关注。");

            //设置警告值后 如果变动大于参数，就需要通知
            if (Math.abs(change) > SessionCache.getBloodSugarSpeedChangeValue()) {
                if (SessionCache.isCanConnectDevice() && lastNotifiedId != pelberioEntityNew.getId()) {//有传id进去，不会重复通知
                    NotificationHelper.getInstance().notifyDanger(dangerTitle, dangerContent.toString());
                    lastNotifiedId = pelberioEntityNew.getId();
                }
            }
        }
        //先赋值
        if (pelberioEntityNew != null) {
            lastBloodSugar = pelberioEntityNew.getBloodSugar();
        }
    }

    /**
     * 设置当前血塘值
     */
    private void setCurrentBloodSugarValue(PelberioEntity pelberioEntityNew) {
        String value = "¯.¯" + "mmol/L";//默认值 没有值时这样显示
        if (pelberioEntityNew != null && pelberioEntityNew.getDataType() == 2) {
            //如果是血糖，就显示血糖，否则显示默认值
            //取最新的一笔计算
            setChangeUI(pelberioEntityNew);
            //设置最新值
            float bloodSugar = pelberioEntityNew.getBloodSugar();
            //手环同步只在有值是才同步
            WearManager.getInstance().syncEntities(getContext());//数据进来就实时同步到手环
            // The creation time is stored in seconds and turned into milliseconds for formatting;
            // 0 or less shows the placeholder date.
            long createTime = pelberioEntityNew.getCreateTime() * 1000L;
            //设置最新时间
            if (createTime > 0) {
                timeText.setText(getContext().getString(R.string.main_index_device_connected_bg_time, DateUtil.formatMonthDayTime(createTime)));//时间同步
            } else {
                timeText.setText(getContext().getString(R.string.main_index_device_connected_bg_time, "-月-日 --:--"));//时间没有就显示默认
            }
            if (pelberioEntityNew.getBloodSugar() > 0) {
                value = AppUtils2.formatDecimal(pelberioEntityNew.getBloodSugar()) + "mmol/L";
            }
            //设置按钮颜色
            float target_high = SessionCache.getUserInfo() != null ? SessionCache.getUserInfo().getTarget_high() : 0;
            float target_low = SessionCache.getUserInfo() != null ? SessionCache.getUserInfo().getTarget_low() : 0;
            if (pelberioEntityNew.getBloodSugar() <= target_low) {
                actionButton.setText(getResources().getString(R.string.main_index_device_connected_btn_error_down));
                actionButton.setBackgroundResource(R.drawable.device_unconnected_btn_selector);
            } else if (pelberioEntityNew.getBloodSugar() >= target_high) {
                actionButton.setText(getResources().getString(R.string.main_index_device_connected_btn_error_up));
                actionButton.setBackgroundResource(R.drawable.device_unconnected_btn_selector);
            } else {
                actionButton.setText(getResources().getString(R.string.main_index_device_connected_btn));
                actionButton.setBackgroundResource(R.drawable.device_connected_btn_selector);
            }
            LruCache<Integer, PelberioEntity> cache = BluetoothScanner.getInstance().getCache();
            //根据箭头
            if (cache != null) {
                // The arrow compares the new value with the average of the cached readings,
                // skipping any entry with the same package number.
                Map<Integer, PelberioEntity> pelberioEntityMap = cache.snapshot();
                //求出平均值
                if (pelberioEntityMap != null && pelberioEntityMap.size() > 0) {
                    float total = 0;
                    int size = 0;
                    for (Map.Entry<Integer, PelberioEntity> entry : pelberioEntityMap.entrySet()) {
                        if (entry.getKey().equals(pelberioEntityNew.getPackageNumber())) {
                            continue;
                        }
                        total += entry.getValue().getBloodSugar();
                        size++;
                    }
                    // Example: cached 5.0 and 5.4 average 5.2. New values 5.9, 5.5 and 5.25 give
                    // diffs of 0.7, 0.3 and 0.05, which show up, up-right and right. A diff of
                    // -0.3 shows down-right. A diff of exactly -0.5 fails the > -0.5 test and
                    // shows down. If every entry was skipped, size is 0, the diff is 0, and the
                    // arrow points right.
                    float diffFromAverage = size > 0 ? pelberioEntityNew.getBloodSugar() - (total / size) : 0;
                    if (diffFromAverage > 0) {//最新值大于平均值
                        if (diffFromAverage <= 0.1) {
                            arrowImage.setImageResource(R.drawable.ic_arrow_right);
                        } else if (diffFromAverage > 0.1 && diffFromAverage <= 0.5) {
                            arrowImage.setImageResource(R.drawable.ic_arrow_ru);
                        } else {
                            arrowImage.setImageResource(R.drawable.ic_arrow_up);
                        }
                    } else {
                        if (diffFromAverage >= -0.1) {
                            arrowImage.setImageResource(R.drawable.ic_arrow_right);
                        } else if (diffFromAverage > -0.5 && diffFromAverage <= -0.1) {
                            arrowImage.setImageResource(R.drawable.ic_arrow_rd);
                        } else {
                            arrowImage.setImageResource(R.drawable.ic_arrow_down);
                        }
                    }
                } else {
                    arrowImage.setImageResource(R.drawable.ic_arrow_right);
                }
                // Stored only after the average is taken, so the new reading never counts towards
                // its own comparison.
                cache.put(pelberioEntityNew.getPackageNumber(), pelberioEntityNew);//存入数据
            } else {
                arrowImage.setImageResource(R.drawable.ic_arrow_right);
            }
        } else {
            actionButton.setText(getResources().getString(R.string.main_index_device_connected_btn));
            actionButton.setBackgroundResource(R.drawable.device_connected_btn_selector);
            arrowImage.setImageResource(R.drawable.ic_arrow_right);
            timeText.setText(getContext().getString(R.string.main_index_device_connected_bg_time, "-月-日 --:--"));//时间没有就显示默认
        }
        //显示血塘值
        bloodSugarValue.setText(value);
        //发送小部件广播
        getContext().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        //是否显示变化值
        changeText.setVisibility(PreferenceStore.getInstance().isNotifyNewBloodSugarChange() ? View.VISIBLE : View.GONE);
    }


    @Override
    public void applySkin() {
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(resid);
        }
    }

    /**
     * 更新当前血糖值
     */
    public void updateBloodSugar(PelberioEntity pelberioEntityNew) {
        setCurrentBloodSugarValue(pelberioEntityNew);
    }

    /**
     * 刷新连接状态，并异步加载血塘值
     */
    public void refresh() {
        refreshConnectStatus();
    }

    /**
     * Skips the refresh when the card is INVISIBLE or GONE.
     */
    public void refreshIfVisible() {
        if (this.getVisibility() == View.VISIBLE) {
            refreshConnectStatus();
        }
    }

    /**
     * 加载血塘值 异步
     */
    @SuppressLint("StaticFieldLeak")
    public void loadBloodSugarAsync() {
        // The two store reads run off the main thread. The second-newest active entity becomes the
        // baseline, so the drawn change compares the newest stored reading with the one before it.
        new AsyncTask<Void, Void, PelberioEntity>() {
            @Override
            public PelberioEntity doInBackground(Void... voids) {
                if (loading) {
                    return null;
                }
                PelberioEntity pelberioEntityNew = EntityStore.getLatestEntityForPeriod(PelberioApplication.getAppContext());
                PelberioEntity pelberioEntityOld = EntityStore.getSecondLatestActiveEntity(PelberioApplication.getAppContext());
                if (pelberioEntityOld != null) {
                    lastBloodSugar = pelberioEntityOld.getBloodSugar();
                }
                return pelberioEntityNew;
            }

            @Override
            public void onPostExecute(PelberioEntity entity) {
                super.onPostExecute(entity);
                // A null result leaves the current display unchanged.
                if (entity == null) {
                    loading = false;
                } else {
                    setCurrentBloodSugarValue(entity);
                    loading = false;
                }
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        // When the device is connected, or monitoring is off with a period id above 0, the device
        // page opens. Otherwise the device page also opens when no disconnect is recorded or it is
        // under 90 s old. After that, Bluetooth being off only shows a toast, and with Bluetooth
        // on a scan starts and the retry text is shown.
        if (v.getId() == R.id.device_pic_layout) {
            if (BluetoothScanner.getInstance().isConnected()
                    || (!SessionCache.isCanConnectDevice()
                    && SessionCache.getPeriodId() > 0)) {
                //跳转到设备页面
                AppUtils2.openDeviceDetail(getContext());
            } else {
                //断开超过一定时间才进行重连，否则跳转到设备页面
                if (!BluetoothScanner.getInstance().isConnected() &&
                        (SessionCache.getFirstDisconnectTime() == 0 || new Date().getTime() < (SessionCache
                                .getFirstDisconnectTime() + 1000 * 90))) {
                    AppUtils2.openDeviceDetail(getContext());
                    return;
                }
                if (!BluetoothScanner.getInstance().isBluetoothEnabled()) {
                    PelberioLog.printWarn(TAG, "没有开启蓝牙");
                    ToastUtil.showToast(getContext(), "请先开启蓝牙，然后重试");
                    return;
                }
                BluetoothScanner.getInstance().scanDevices();
                deviceNameText.setText(getResources().getString(R.string.main_index_device_connected_error_retry));//刷新设备名称为正在处理名称
                ToastUtil.showToast(getContext(), getResources().getString(R.string.main_index_device_connected_error_retry));
            }
        }
    }
}
