/*
 * Lets the user enter a fingertip blood-sugar reading with three wheel pickers (value, measurement
 * state, brand) and submit it either as a plain fingertip record or as a calibration. When the
 * network check runs, it loads the brand list from the server. For the default entry source it
 * also reads stored sensor readings to derive the last sensor glucose and a current-fluctuation
 * percentage. On confirm, checkCalibration compares these against cloud-controlled thresholds from
 * SessionCache and may show a warning dialog whose two buttons pick the path. The calibration path
 * posts type 9 and writes a local FingertipEntity on both success and error; the plain path
 * updates the session cache, stores a local entity and starts a sync only on success.
 */
package cn.com.pelberio.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.FingertipBsEntity;
import cn.com.pelberio.entity.FingertipEntity;
import cn.com.pelberio.entity.PelberioEntity;
import cn.com.pelberio.model.AddFingertipModel;
import cn.com.pelberio.model.BaseModel;
import cn.com.pelberio.model.SugarBrandModel;

import app.data.EntityStore;
import app.data.FingertipDao;
import app.dialog.CommonDialog;
import app.dialog.ConfirmInputHintDialog;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.sync.SyncManager;
import app.ui.base.BaseBarActivity;
import app.ui.base.CommonParams;
import app.user.SessionCache;
import app.util.AppUtils2;
import app.util.DateUtil;
import app.util.NetworkUtil;
import app.util.ToastUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Several fields are written asynchronously: brandList and brandPicker by the brand request, and
 * lastBloodSugar, firstCurrent, fluctuateRate and cacheExpired by loadLastReadings. Until those
 * callbacks land, the fields keep their defaults, so checkCalibration sees no deviation and no
 * fluctuation.
 */
public class InputBsActivity extends BaseBarActivity {
    /**
     * Used as the Log tag for the current-fluctuation diagnostics.
     */
    private String tag = InputBsActivity.class.getSimpleName();
    private TextView valueView, stateView, brandView, confirmButton;
    /**
     * brandPicker stays null until the brand list response arrives, which is why onClick checks it
     * before showing it.
     */
    private OptionsPickerView<String> valuePicker, statePicker, brandPicker;

    /** 测量状态 */
    private int measureType;
    /** 指尖血品牌id */
    private int brandId;
    /** 输入的血糖值 */
    private float bloodSugarValue;
    /** 最新一次的血糖值 */
    private float lastBloodSugar;
    /** 最新一条数据的电流值 */
    private int firstCurrent;
    /** 前10个新点的平均电流与第一个点电流的波动比例 */
    private int fluctuateRate;
    /**
     * 进入来源标记
     */
    public static final String FROM_KEY = "from";
    /**
     * FROM_SPECIAL selects the alternate layout, skips reading the last stored readings, and never
     * shows the calibration dialog.
     */
    public static final int FROM_DEFAULT = 0, FROM_SPECIAL = 1;
    private int fromType = FROM_DEFAULT;

    /**
     * Replaced wholesale by the brand response and read by index in the brand picker callback, so
     * the list and the picker must be rebuilt together.
     */
    private List<SugarBrandModel.DataBean> brandList = new ArrayList<>();

    /**
     * True when the newest stored reading is more than 4 minutes older than the current time; it
     * suppresses the calibration warning so the record is saved directly.
     */
    private boolean cacheExpired = false;

    @Override
    public int getLayoutId() {
        // fromType is assigned here from the launching intent, so it keeps FROM_DEFAULT until this
        // method has been called.
        fromType = getIntent().getIntExtra(FROM_KEY, FROM_DEFAULT);
        if (fromType == FROM_SPECIAL) {
            return R.layout.activity_input_bs2;
        } else {
            return R.layout.activity_input_bs;
        }
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.input_bs_title));
        findViewById(R.id.input_bs_value_layout).setOnClickListener(this);
        valueView = (TextView) findViewById(R.id.input_bs_value);
        findViewById(R.id.input_bs_measure_state_layout).setOnClickListener(this);
        stateView = (TextView) findViewById(R.id.input_bs_measure_state);
        findViewById(R.id.input_bs_measure_brand_layout).setOnClickListener(this);
        brandView = (TextView) findViewById(R.id.input_bs_measure_brand);
        confirmButton = (TextView) findViewById(R.id.input_bs_btn);
        confirmButton.setOnClickListener(this);
        initValuePicker();
        initStatePicker();
        // Without a token the login screen is opened and this one finishes, but checkSystemTime
        // below still runs in this call.
        if (TextUtils.isEmpty(SessionCache.getToken())) {
            AppUtils2.startActivityClass(context, LoginActivity.class);
            finish();
        }
        checkSystemTime();
    }

    /**
     * Brands are loaded for every entry source; stored readings only for the default one, since
     * only that source uses them in checkCalibration.
     */
    @Override
    public void checkNetwork() {
        super.checkNetwork();
        loadBrands();
        if (fromType == FROM_DEFAULT) {
            loadLastReadings();
        }

    }

    /**
     * Time of the last accepted saveRecord call, used to drop a second call arriving within 400
     * ms.
     */
    public long lastSubmitTime = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.input_bs_value_layout:
            valuePicker.show();
            break;
        case R.id.input_bs_measure_state_layout:
            statePicker.show();
            break;
        case R.id.input_bs_measure_brand_layout:
            if (brandPicker != null) {
                brandPicker.show();
            }
            break;
        case R.id.input_bs_btn: // 确定按钮
            // bloodSugarValue starts at 0 and the value picker can produce 0.0, so both "nothing
            // picked" and a zero reading are rejected here.
            if (bloodSugarValue <= 0) {
                ToastUtil.showToast(this, R.string.input_bs_value_empty);
                return;
            }
            // The state is checked through the displayed text rather than measureType, because
            // measureType defaults to 0, which is also a valid picker index.
            String state = stateView.getText().toString();
            if (TextUtils.isEmpty(state)) {
                ToastUtil.showToast(this, R.string.input_bs_measure_state_empty);
                return;
            }
            checkCalibration();

            break;
        default:
            break;
        }
    }

    /**
     * rate is the deviation of the last sensor value from the entered one, as a whole percentage
     * of the entered value. For example, last 8.0 and entered 6.0 give 2.0*100/6.0 = 33.3,
     * truncated to 33. onClick has already ensured bloodSugarValue > 0, so the division is safe.
     */
    private void checkCalibration() {
        // 判断是否需要校准
        int rate = (int) (Math.abs(lastBloodSugar - bloodSugarValue) * 100 / bloodSugarValue);
        // lastBloodSugar is only non-zero after loadLastReadings found a non-zero average current,
        // so without usable sensor data this check is always false.
        boolean notification = lastBloodSugar > 0 && rate > SessionCache.getUserInfo().getCloud_control().getDiffRate();// 判断差值是否超过云端设定比例
        boolean fluctuate = fluctuateRate > SessionCache.getUserInfo().getCloud_control().getFluctuateRate();// 判断电流波动是否超过云端设定比例
        // The dialog appears only when a threshold is exceeded, the entry source is default and
        // the stored data is recent; every other case falls through to a plain save.
        if ((notification || fluctuate) && fromType == FROM_DEFAULT && !cacheExpired) {
            CommonDialog dialog = new CommonDialog(context, new CommonDialog.Callback() {
                @Override
                public void onConfirm() {
                    // Confirming uploads the entered value as a calibration; cancelling keeps it
                    // as an ordinary fingertip record.
                    submitBloodSugar(bloodSugarValue);
                }

                @Override
                public void cancel() {
                    saveRecord(); // 选择不校准
                }
            });
            // The "1、" and "2、" prefixes are added only when both conditions hold, so a single
            // warning or suggestion is shown unnumbered.
            StringBuffer sb = new StringBuffer();
            sb.append("友情提醒：");
            sb.append("\n");
            if (notification) {
                sb.append((fluctuate ? "1、" : "") + "您输入的指尖血糖值与当前动态血糖值偏差较大");
                sb.append("\n");
            }
            if (fluctuate) {
                sb.append((notification ? "2、" : "") + "当前血糖波动较大");

                sb.append("\n");
            }
            sb.append("此时矫正会影响动态监测的准确度，您是否继续进行矫正？");
            sb.append("\n");
            sb.append("建议：");
            sb.append("\n");
            if (notification) {
                sb.append((fluctuate ? "1、" : "") + "清洁手指后再次进行指尖血检测");
                sb.append("\n");
            }
            if (fluctuate) {
                sb.append((notification ? "2、" : "") + "待血糖平稳后，再进行矫正");
                sb.append("\n");
            }
            dialog.setContent(sb.toString());
            dialog.setCancelText("否，作为指尖血保存");
            dialog.setOkText("是，仍然矫正");
            dialog.show();
        } else { // 两项都没有触发的情况下直接保存
            saveRecord();
        }
    }

    private void loadLastReadings() {
        // The try only covers building and subscribing the chain; exceptions thrown inside the
        // Consumer go to RxJava's global error handler because no error consumer is passed.
        try {
            Observable.create(new ObservableOnSubscribe<List<PelberioEntity>>() {
                @Override
                public void subscribe(ObservableEmitter<List<PelberioEntity>> e) throws Exception {
                    // Element 0 of this list is treated as the latest reading: its timestamp
                    // drives the age check and its glucose and current become the comparison base.
                    List<PelberioEntity> list = EntityStore.getEntitiesByPackageDesc(context);
                    // A null result is replaced by an empty list because RxJava 2 does not allow
                    // emitting null.
                    e.onNext(list != null ? list : new ArrayList<PelberioEntity>());
                    e.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<PelberioEntity>>() {
                @Override
                public void accept(List<PelberioEntity> pelberioEntities) throws Exception {
                    // 当前系统时间
                    long currentTime = System.currentTimeMillis(), lastTime = currentTime;
                    if (pelberioEntities != null && pelberioEntities.size() > 0) {
                        // createTime is stored in seconds and converted to milliseconds for
                        // comparison with the system clock.
                        lastTime = pelberioEntities.get(0).getCreateTime() * 1000L; // 最后一条数据时间
                    }
                    // 4 minutes = 240000 ms. With an empty list lastTime equals the current time,
                    // so an empty store never counts as expired.
                    long expiryTime = lastTime + (1000 * 60 * 4); // 4分钟之后在记录的时间
                    // Returning early leaves lastBloodSugar and fluctuateRate unchanged, which is
                    // harmless because cacheExpired already blocks the dialog.
                    if (expiryTime < currentTime) { // 最后一条数据已超过4分钟
                        cacheExpired = true;
                        return;
                    }
                    int current = 0;
                    int i = 1; // 从第二个点开始累加电流值
                    // Sums the current of at most the ten entries at indices 1 to 10, stopping
                    // early on shorter lists. For 6 entries it sums indices 1–5 and i ends at 6;
                    // for 20 entries i ends at 11.
                    while (i < pelberioEntities.size() && i != 11) { // 前10个新点
                        current += pelberioEntities.get(i).getOriginalCurrent();
                        Log.i(tag, "item电流值" + pelberioEntities.get(i).getOriginalCurrent());
                        i++;
                    }
                    Log.i(tag, "总的电流值: " + current);
                    // current > 0 implies at least one entry was summed, so i - 1 is at least 1
                    // and the division below cannot be by zero.
                    if (pelberioEntities.size() > 0 && current > 0) {
                        // Integer division. For example, a total of 1005 over 5 entries gives 201.
                        int averageCurrent = current / (i - 1);// 前10个新点平均电流值
                        if (averageCurrent == 0) { // 前10个点的平均电流值不为0才做下面的对比计算
                            return;
                        }
                        lastBloodSugar = pelberioEntities.get(0).getBloodSugar();
                        firstCurrent = pelberioEntities.get(0).getOriginalCurrent();
                        // Percentage deviation of the latest current from the average of the
                        // following ones. For example, average 200 and first 250 give 50*100/200 =
                        // 25.
                        fluctuateRate = (Math.abs(averageCurrent - firstCurrent)) * 100 / averageCurrent;
                        Log.i(tag, "平均值: " + averageCurrent + " 第一个item的电流值：" + firstCurrent + " 比例：" + fluctuateRate + " 系统默认比例："
                                + SessionCache.getUserInfo().getCloud_control().getFluctuateRate());
                        if (fluctuateRate > SessionCache.getUserInfo().getCloud_control().getFluctuateRate()) {
                            // Shows an inline hint as soon as the data loads, using the same
                            // threshold that checkCalibration applies on confirm.
                            findViewById(R.id.tvHint).setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 血糖品牌列表
     */
    private void loadBrands() {
        // The request carries a fixed "from" value of "0" alongside the signed parameters.
        CommonParams params = new SignedRequest();
        params.put("from", "0");
        RxHelper.subscribe(ApiClient.getApi().getSugarBrands(params.getParams()),
                new BaseObserver<SugarBrandModel>() {
                    @Override
                    public void onSuccess(SugarBrandModel result) {
                        // A missing data field becomes an empty list, so the picker is still built
                        // but has no entries.
                        brandList = result.getData() != null ? result.getData() : new ArrayList<SugarBrandModel.DataBean>();
                        showBrandPickerView();
                    }
                });

    }

    /**
     * Rebuilds the brand picker from brandList. The initial selection is the last brand flagged
     * selected == 1, or index 0 if none is flagged.
     */
    private void showBrandPickerView() {
        List<String> brandStringList = new ArrayList<>();
        int defaultItem = 0;
        for (int i = 0; i < brandList.size(); i++) {
            brandStringList.add(brandList.get(i).getTitle());
            if (brandList.get(i).getSelected() == 1) {
                defaultItem = i;
            }
        }
        brandPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes brandList directly. This holds only because the picker was
                // built from this same list in the same order.
                brandView.setText(brandList.get(options1).getTitle());
                brandId = brandList.get(options1).getId();
            }
        })
                .setCancelText(getString(R.string.common_cancel))
                .setSubmitText(getString(R.string.common_ok))
                .setSubmitColor(getResources().getColor(R.color.picker_confirm))
                .setCancelColor(
                        getResources().getColor(
                                SessionCache.isLateAppNightStatus() ? R.color.picker_cancle_night : R.color.picker_cancle))
                .setTextColorCenter(getResources().getColor(R.color.picker_select))
                .setTextColorOut(
                        getResources().getColor(
                                SessionCache.isLateAppNightStatus() ? R.color.picker_unselect_night
                                        : R.color.picker_unselect))
                .setBgColor(
                        getResources().getColor(
                                SessionCache.isLateAppNightStatus() ? R.color.picker_content_bg_night
                                        : R.color.picker_content_bg))
                .setTitleBgColor(
                        getResources().getColor(
                                SessionCache.isLateAppNightStatus() ? R.color.picker_title_bg_night
                                        : R.color.picker_title_bg))
                .setContentTextSize(16).setLineSpacingMultiplier(2.5f)
                .setDividerColor(getResources().getColor(R.color.color_wheel_line)).build();
        // Only the wheel position is preset; brandView and brandId stay empty and 0 until the user
        // confirms a choice.
        brandPicker.setSelectOptions(defaultItem);
        brandPicker.setPicker(brandStringList);
    }

    /**
     * 血糖值选择器，范围 0.0-99.9
     */
    private void initValuePicker() {
        // Despite the name, this wheel holds the integer part 0–99.
        final List<String> hundreds = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            hundreds.add(String.valueOf(i));
        }
        final List<String> dots = new ArrayList<>();
        // The single "." entry means options2 is always 0 and the middle wheel is only a
        // separator.
        dots.add("."); // 只有一个元素
        final List<String> tenths = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            tenths.add(String.valueOf(i));
        }
        valuePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Wheel indices map straight to digits: (5, 0, 5) gives "5.5" and 5.5f, which is
                // also the starting position set by setSelectOptions(5, 0, 5).
                String h = hundreds.get(options1), t1 = dots.get(options2), t2 = tenths.get(options3);
                valueView.setText(h + t1 + t2 + "mmol/L");
                String str = hundreds.get(options1) + dots.get(options2) + tenths.get(options3);
                bloodSugarValue = Float.parseFloat(str);
                // The button is enabled on the first selection; onClick still rejects a 0.0 value.
                confirmButton.setEnabled(true); // 设置可用
            }
        }).setCancelText(getString(R.string.common_cancel)).setSubmitText(getString(R.string.common_ok))
                .setSubmitColor(getResources().getColor(R.color.picker_confirm))
                .setCancelColor(
                        getResources().getColor(
                                SessionCache.isLateAppNightStatus() ? R.color.picker_cancle_night : R.color.picker_cancle))
                .setTextColorCenter(getResources().getColor(R.color.picker_select))
                .setTextColorOut(
                        getResources().getColor(
                                SessionCache.isLateAppNightStatus() ? R.color.picker_unselect_night
                                        : R.color.picker_unselect))
                .setBgColor(
                        getResources().getColor(
                                SessionCache.isLateAppNightStatus() ? R.color.picker_content_bg_night
                                        : R.color.picker_content_bg))
                .setTitleBgColor(
                        getResources().getColor(
                                SessionCache.isLateAppNightStatus() ? R.color.picker_title_bg_night
                                        : R.color.picker_title_bg)).setContentTextSize(16).setLineSpacingMultiplier(2.5f)
                .setSelectOptions(5, 0, 5).setDividerColor(getResources().getColor(R.color.color_wheel_line)).build();
        valuePicker.setNPicker(hundreds, dots, tenths);
    }

    /**
     * 血糖测量状态
     */
    private void initStatePicker() {
        // The states come from a string-array resource; the selected index is sent as the "type"
        // of a plain fingertip record.
        final List<String> states = Arrays.asList(getResources().getStringArray(R.array.measure_state));
        statePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String state = states.get(options1);
                stateView.setText(state);
                measureType = options1;
            }
        }).setCancelText(getString(R.string.common_cancel)).setSubmitText(getString(R.string.common_ok))
                .setSubmitColor(getResources().getColor(R.color.picker_confirm))
                .setCancelColor(
                        getResources().getColor(
                                SessionCache.isLateAppNightStatus() ? R.color.picker_cancle_night : R.color.picker_cancle))
                .setTextColorCenter(getResources().getColor(R.color.picker_select))
                .setTextColorOut(
                        getResources().getColor(
                                SessionCache.isLateAppNightStatus() ? R.color.picker_unselect_night
                                        : R.color.picker_unselect))
                .setBgColor(
                        getResources().getColor(
                                SessionCache.isLateAppNightStatus() ? R.color.picker_content_bg_night
                                        : R.color.picker_content_bg))
                .setTitleBgColor(
                        getResources().getColor(
                                SessionCache.isLateAppNightStatus() ? R.color.picker_title_bg_night
                                        : R.color.picker_title_bg)).setContentTextSize(16).setLineSpacingMultiplier(2.5f)
                .setDividerColor(getResources().getColor(R.color.color_wheel_line)).build();
        statePicker.setPicker(states);
    }

    /*
     * 保存指尖血记录到本地
     */
    private void saveFingertipEntity(int status, long mTime, int fingertipType, float fingertipBsValue,
                                     int fingertipServerId) {
        FingertipEntity entity = new FingertipEntity();
        entity.setUserId(SessionCache.getUserId());
        entity.setCreateTime(mTime);
        entity.setPeriodId(SessionCache.getPeriodId());
        entity.setType(fingertipType);
        entity.setValue(fingertipBsValue);
        entity.setServerId(fingertipServerId);
        entity.setStatus(status);
        FingertipDao.save(context, entity);
    }

    /**
     * Returns immediately when the timestamp from DateUtil.getTenAmOfDay is still ahead of now.
     * Otherwise a hint dialog is shown, where confirm keeps the screen open and cancel finishes
     * it.
     */
    private void checkSystemTime() {
        long t = System.currentTimeMillis();
        long tenAM = DateUtil.getTenAmOfDay(t);
        if (tenAM > t) {
            return;
        }
        new ConfirmInputHintDialog(context, new ConfirmInputHintDialog.Callback() {

            @Override
            public void onConfirm() {
            }

            @Override
            public void cancel() {
                finish();
            }
        }).show();
    }

    /**
     * 以校准方式上传指尖血值
     */
    private void submitBloodSugar(final float value) {
        Random random = new Random();
        final long createTime = System.currentTimeMillis() / 1000;
        CommonParams params = new SignedRequest();
        // The calibration upload always uses type 9, independent of the measurement state chosen
        // in the picker.
        final int type = 9;
        params.put("type", String.valueOf(type));
        params.put("fb_val", String.valueOf(value));

        params.put("create_time", String.valueOf(createTime));
        // target_level is 5 above target_high, -5 below target_low, and 0 otherwise. Both limits
        // are inclusive in range: with target_high 10.0, an entry of 10.0 gives 0.
        if (value > SessionCache.getUserInfo().getTarget_high()) {
            params.put("target_level", String.valueOf(5));
        } else if (value < SessionCache.getUserInfo().getTarget_low()) {
            params.put("target_level", String.valueOf(-5));
        } else {
            params.put("target_level", String.valueOf(0));

        }
        showLoading();
        RxHelper.subscribe(ApiClient.getApi().addPureFingertip(params.getParams()), new BaseObserver<AddFingertipModel>() {
            @Override
            public void showError(String errorMsg) {
                // On error the value is still stored locally with status 0. This override does not
                // call super.showError.
                saveFingertipRecord(InputBsActivity.this, 0, createTime, type, value, 0);
            }

            @Override
            public void onSuccess(AddFingertipModel result) {
                // The local record keeps the server id from the response so it can be matched to
                // the uploaded entry.
                saveFingertipRecord(InputBsActivity.this, 1, createTime, type, value, result.getData().getPurefingerblood_id());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                hideLoading();
                ToastUtil.showToast(getApplicationContext(), R.string.add_success);

                finish();
            }
        });

    }

    /**
     * 不校准，上传指尖血记录并保存到本地
     */
    private void saveRecord() {
        // 防止重复提交
        if (System.currentTimeMillis() - lastSubmitTime < 400) {
            return;
        }
        // The network check comes before lastSubmitTime is stamped, so an offline tap does not
        // open the 400 ms debounce window.
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtil.showToast(this, R.string.common_network_error_toast);
            return;
        }
        lastSubmitTime = System.currentTimeMillis();
        CommonParams params = new SignedRequest();
        params.put("fb_val", String.valueOf(bloodSugarValue));
        params.put("type", String.valueOf(measureType));
        params.put("brand_id", String.valueOf(brandId));
        // create_time is the submit time in seconds; the local copies below use a fresh timestamp
        // taken when the response arrives.
        params.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        showLoading();
        RxHelper.subscribe(ApiClient.getApi().addFingertipRecord(params.getParams()), new BaseObserver<BaseModel>() {
            @Override
            public void showError(String errorMsg) {
                // On error the screen stays open with the entered values intact, so the user can
                // submit again.
                super.showError(errorMsg);
                hideLoading();
            }

            @Override
            public void onSuccess(BaseModel result) {
                hideLoading();
                long currentTime = System.currentTimeMillis();
                // The last fingertip value, time and state label are kept in the session cache
                // before the local history entries are written.
                SessionCache.setBloodSugarValue(bloodSugarValue);
                SessionCache.setBloodSugarTime(currentTime);
                SessionCache.setBloodSugarState(stateView.getText().toString());
                FingertipBsEntity fingertipBs = new FingertipBsEntity();
                fingertipBs.setUserId(SessionCache.getUserId());
                fingertipBs.setType(measureType);
                fingertipBs.setBloodSugar(bloodSugarValue);
                long createTime = currentTime / 1000;
                fingertipBs.setTime(createTime);
                SessionCache.addFingertipRecord(fingertipBs);
                // 以指尖血数据类型存入本地数据
                PelberioEntity pelberioEntity = new PelberioEntity();
                // Data type 3 marks the stored entity as fingertip data, per the existing comment.
                pelberioEntity.setDataType(3);
                pelberioEntity.setUserId(SessionCache.getUserId());
                pelberioEntity.setPeriodId(SessionCache.getPeriodId());
                pelberioEntity.setBloodSugar(bloodSugarValue);
                pelberioEntity.setCreateTime(createTime);
                EntityStore.saveEntity(getApplicationContext(), pelberioEntity);
                // After the local write, a sync is requested; the screen finishes without waiting
                // for it.
                SyncManager.syncWhenOnline();
                finish();
            }
        });
    }

    /**
     * Static accessors let other code read or write this instance's private fields and call its
     * private methods; each setter returns the value it assigned.
     */
    public static boolean setCacheExpired(InputBsActivity a,boolean b){
        a.cacheExpired=b;
        return b;
    }

    public static String getTag(InputBsActivity a) {
        return a.tag;
    }

    public static int getMeasureType(InputBsActivity a) {
        return a.measureType;
    }

    public static int setMeasureType(InputBsActivity a,int b){
        a.measureType=b;
        return b;
    }

    public static List getBrandList(InputBsActivity a) {
        return a.brandList;
    }

    public static List setBrandList(InputBsActivity a,List l){
        a.brandList=l;
        return l;
    }

    public static TextView getBrandView(InputBsActivity a) {
        return a.brandView;
    }

    public static int setBrandId(InputBsActivity a,int b){
        a.brandId=b;
        return b;
    }

    /**
     * Calls the calibration upload directly, bypassing the checks in onClick and checkCalibration.
     */
    public static void submitCurrentValue(InputBsActivity a,float b) {
        a.submitBloodSugar(b);
    }

    /**
     * Calls the plain save directly, still subject to the 400 ms debounce and the network check
     * inside saveRecord.
     */
    public static void saveWithoutCalibration(InputBsActivity a) {
        a.saveRecord();
    }

    /**
     * Passes its arguments through unchanged to the local FingertipEntity writer; the submit
     * callbacks use it to record upload results.
     */
    public static void saveFingertipRecord(InputBsActivity activity,int status,long time,int type,float value,int serverId) {
        activity.saveFingertipEntity(status,time,type,value,serverId);
    }

    public static void showBrandPicker(InputBsActivity a) {
        a.showBrandPickerView();
    }

    public static float setLastBloodSugar(InputBsActivity a,float b) {
        a.lastBloodSugar=b;
        return b;
    }

    public static int getFirstCurrent(InputBsActivity a) {
        return a.firstCurrent;
    }

    public static int setFirstCurrent(InputBsActivity a,int b) {
        a.firstCurrent=b;
        return b;
    }

    public static int getFluctuateRate2(InputBsActivity a) {
        return a.fluctuateRate;
    }

    public static int setFluctuateRate(InputBsActivity a,int b) {
        a.fluctuateRate=b;
        return b;
    }

    public static Context getActivityContext(InputBsActivity a) {
        return a.context;
    }

    public static TextView getValueView(InputBsActivity a) {
        return  a.valueView;
    }

    public static float getBloodSugarValue(InputBsActivity a) {
        return a.bloodSugarValue;
    }

    public static float setBloodSugarValue(InputBsActivity a,float b) {
        a.bloodSugarValue = b;
        return b;
    }

    public static TextView getConfirmButton(InputBsActivity a) {
        return a.confirmButton;
    }

    public static TextView getStateView(InputBsActivity a) {
        return a.stateView;
    }


}
