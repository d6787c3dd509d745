/*
 * Adds one fingertip blood-sugar reading: the value comes from a ruler or +/- buttons, the time
 * and meter brand from two wheel pickers, and the reading type from a four-column grid of choices.
 * checkNetwork fills the type grid and starts the brand request. The brand picker is built only
 * when that request returns. submitRecord checks that a time and a brand were chosen, then posts
 * the reading with a target level computed from the user's high and low targets. After that,
 * saveRecord stores the reading locally with status 1 and the server id on success, or 0 and 0 on
 * error, and the screen closes.
 */
package cn.com.pelberio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.FingertipEntity;
import cn.com.pelberio.model.AddFingertipModel;
import cn.com.pelberio.model.SugarBrandModel;
import cn.com.pelberio.view.ScaleRulerView;

import app.adapter2.TextSelectAdapter;
import app.ui.base.BaseBarActivity;
import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.CommonParams;
import app.util.AppUtils2;
import app.util.DateUtil;
import app.util.ToastUtil;
import app.user.SessionCache;
import app.data.FingertipDao;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

/**
 * 指尖血添加界面
 */

public class AddFingertipActivity extends BaseBarActivity {
    private ImageView addButton;
    private ImageView deleteButton;
    private TextView timeText;
    private TextView valueText;
    private TextView brandText;
    private ScaleRulerView scaleRulerView;
    private RecyclerView recyclerView;
    private TextSelectAdapter adapter;
    private ScrollView scrollView;
    /**
     * Seconds since the epoch, set only by the time picker; it stays 0 until a time is confirmed,
     * which is what submitRecord checks.
     */
    private long recordTime;
    /**
     * The reading shown and sent; it starts at 5.5 and is replaced by the "fingertipValue" intent
     * extra, or by 5.5 again when the extra is absent.
     */
    private float value = 5.5f;
    private float lastValue = 5.5f;
    /**
     * Set to 1 when the type list is filled with the first entry preselected; a tap stores
     * position + 1, so the first entry becomes 1.
     */
    private int type;
    /**
     * Stays 0 until the user confirms a brand in the picker, so submitRecord refuses to post until
     * then.
     */
    private int brandId;
    private TimePickerView timePicker;
    private Date recordDate;
    /**
     * Holds the last brand list returned by the server, or an empty list when the response has no
     * data; picker indexes map straight into it.
     */
    private List<SugarBrandModel.DataBean> brands = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_fingertip;
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.record_data_add_fingertip_title));
        valueText = findViewById(R.id.tvValue);
        scrollView = findViewById(R.id.scroll_view);
        scaleRulerView = findViewById(R.id.scaleWheelView_shrink);
        // valueText must be found before the first updateValueText call, because that method
        // writes into it.
        scaleRulerView.setDigitType(1);
        updateValueText();
        scaleRulerView.setRange(value, 100, 0);
        addButton = findViewById(R.id.imgAdd);
        deleteButton = findViewById(R.id.imgDelete);
        timeText = findViewById(R.id.time);
        recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new TextSelectAdapter(context);
        recyclerView.setAdapter(adapter);
        brandText = findViewById(R.id.input_bs_measure_brand);
        // The extra is read after the ruler range is set, so the ruler is set up with the default
        // 5.5 while the text shows the passed value.
        value = getIntent().getFloatExtra("fingertipValue", 5.5f);
        updateValueText();
        bindListeners();
        initTimePicker();
    }

    @Override
    public void checkNetwork() {
        super.checkNetwork();
        // Each string in the resource array becomes one selectable grid cell, none selected yet.
        List<String> datas = Arrays.asList(getResources().getStringArray(R.array.fingertip_sugar_type));
        List<TextSelectAdapter.TextSelectItem> items = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            items.add(new TextSelectAdapter.TextSelectItem(false, datas.get(i)));
        }
        // This assumes the array has at least one entry, and it sets type to 1 to match the
        // position + 1 rule of the item click handler.
        items.get(0).setSelected(true);
        type = 1;
        adapter.replaceData(items);
        // Posting the scroll runs it after the new grid content is laid out, so the page opens at
        // the top and not scrolled toward the grid.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });
        loadBrands();
    }

    /**
     * Stays null until the brand request succeeds; the brand row click checks for null, so taps
     * made before then do nothing.
     */
    private OptionsPickerView<String> optionsPicker;

    /**
     * 加载品牌列表
     */
    private void loadBrands() {
        // Brands are fetched with a single "from" = "1" field on top of whatever SignedRequest
        // adds.
        CommonParams params = new SignedRequest();
        params.put("from", "1");
        RxHelper.subscribe(ApiClient.getApi().getSugarBrands(params.getParams()), new BaseObserver<SugarBrandModel>() {
            @Override
            public void onSuccess(SugarBrandModel sugarBrandModel) {
                // A null list is replaced with an empty one so showBrandPicker can loop over it
                // without a check.
                brands = sugarBrandModel.getData() != null ? sugarBrandModel.getData() : new ArrayList<SugarBrandModel.DataBean>();
                showBrandPicker();
            }
        });
    }

    /**
     * 初始化品牌选择的picker
     */
    private void showBrandPicker() {
        List<String> items = new ArrayList<>();
        // The wheel starts on the last brand flagged selected == 1; with flags [0, 1, 1] it opens
        // on index 2, and with none flagged it opens on index 0.
        int selectIndex = 0;
        for (int i = 0; i < brands.size(); i++) {
            items.add(brands.get(i).getTitle());
            if (brands.get(i).getSelected() == 1) {
                selectIndex = i;
            }
        }
        // Confirming copies the chosen brand's title and id; the wheel's starting position alone
        // never sets brandId.
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                brandText.setText(brands.get(options1).getTitle());
                brandId = brands.get(options1).getId();
            }
        })
                .setCancelText(getString(R.string.common_cancel))
                .setSubmitText(getString(R.string.common_ok))
                .setSubmitColor(getResources().getColor(R.color.picker_confirm))
                .setCancelColor(getResources().getColor(SessionCache.isLateAppNightStatus() ?
                        R.color.picker_cancle_night : R.color.picker_cancle))
                .setTextColorCenter(getResources().getColor(R.color.picker_select))
                .setTextColorOut(getResources().getColor(SessionCache.isLateAppNightStatus() ?
                        R.color.picker_unselect_night : R.color.picker_unselect))
                .setBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_content_bg_night : R.color.picker_content_bg))
                .setTitleBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_title_bg_night : R.color.picker_title_bg))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .setDividerColor(getResources().getColor(R.color.color_wheel_line));

        // The start index is set before the items are given; both are applied to the same picker
        // before it is first shown.
        optionsPicker = builder.build();
        optionsPicker.setSelectOptions(selectIndex);
        optionsPicker.setPicker(items);
    }

    private void bindListeners() {
        scaleRulerView.setValueChangeListener(new ScaleRulerView.ValueChangeListener() {
            @Override
            public void onValueChange(float values) {
                // Ruler moves overwrite value directly; they take no rounding step, unlike the +/-
                // buttons.
                value = values;
                updateValueText();
            }
        });
        addButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        findViewById(R.id.record_time_layout).setOnClickListener(clickListener);
        findViewById(R.id.btn).setOnClickListener(clickListener);
        adapter.setOnItemClickListener(itemClickListener);
        findViewById(R.id.input_bs_measure_brand_layout).setOnClickListener(clickListener);
    }

    private void initTimePicker() {
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                recordDate = date;
                timeText.setText(DateUtil.formatDateTime(date.getTime()));
                // Milliseconds are divided down to whole seconds, so 90,500 ms becomes 90.
                recordTime = recordDate.getTime() / 1000;
            }
        });
        timePickerBuilder.setCancelText(getString(R.string.common_cancel));
        timePickerBuilder.setSubmitText(getString(R.string.common_ok));
        timePickerBuilder.setSubmitColor(getResources().getColor(R.color.picker_confirm));
        // 取消按钮字体颜色
        timePickerBuilder.setCancelColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_cancle_night : R.color.picker_cancle));
        // 滚轮文字颜色
        timePickerBuilder.setTextColorCenter(getResources().getColor(R.color.picker_select));
        timePickerBuilder.setTextColorOut(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_unselect_night : R.color.picker_unselect));
        // 滚轮背景颜色 Night mode
        timePickerBuilder.setBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_content_bg_night : R.color.picker_content_bg));
        // 标题背景颜色 Night mode
        timePickerBuilder.setTitleBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_title_bg_night : R.color.picker_title_bg));
        timePickerBuilder.setContentTextSize(16);
        timePickerBuilder.setLineSpacingMultiplier(2.5f);
        // In this picker library the flags stand for year, month, day, hour, minute and second, so
        // only month through minute wheels are shown.
        timePickerBuilder.setType(new boolean[]{false, true, true, true, true, false});
        timePicker = timePickerBuilder.build();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgAdd:
                    // Each tap adds or takes away 0.1 and passes the result through
                    // AppUtils2.round1Decimal before it is shown; the ruler position is not moved.
                    value += 0.1;
                    value = AppUtils2.round1Decimal(value);
                    updateValueText();
                    break;
                case R.id.imgDelete:
                    value -= 0.1;
                    value = AppUtils2.round1Decimal(value);
                    updateValueText();
                    break;
                case R.id.record_time_layout:
                    timePicker.show();
                    break;
                case R.id.btn:
                    submitRecord();
                    break;
                case R.id.input_bs_measure_brand_layout:
                    // The brand picker is only shown once the brand list has loaded.
                    if (optionsPicker != null) {
                        /**
                         * 弹出品牌
                         */
                        optionsPicker.show();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, Object data) {
            // Single-select: every item is cleared, then only the tapped one is marked, and the
            // whole grid is redrawn.
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setSelected(false);
            }
            adapter.getData().get(position).setSelected(true);
            adapter.notifyDataSetChanged();
            // Stored one-based, so tapping the third cell (position 2) sends type 3.
            type = position + 1;
        }
    };

    private void saveRecord(int status, int id) {
        // Builds the local copy from the current screen state plus the session's user and period
        // ids; createTime is the same seconds value that was posted.
        FingertipEntity fingertipEntity = new FingertipEntity();
        fingertipEntity.setUserId(SessionCache.getUserId());
        fingertipEntity.setCreateTime(recordTime);
        fingertipEntity.setPeriodId(SessionCache.getPeriodId());
        fingertipEntity.setType(type);
        fingertipEntity.setValue(value);
        fingertipEntity.setServerId(id);
        fingertipEntity.setStatus(status);
        fingertipEntity.setBrandId(brandId);
        FingertipDao.save(context, fingertipEntity);
    }

    /**
     * Every change of value passes through here so the text and lastValue stay equal to value.
     */
    private void updateValueText() {
        valueText.setText(String.valueOf(value));
        lastValue = value;
    }

    private void submitRecord() {
        // Checked first, so a missing time is reported even when the brand is also missing.
        if (recordTime == 0) {
            ToastUtil.showToast(context, "请选择时间");
            return;
        }
        if (brandId <= 0) {
            ToastUtil.showToast(context, "请选择指尖血躺仪品牌");
            return;
        }
        CommonParams params = new SignedRequest();
        params.put("type", String.valueOf(type));
        params.put("fb_val", String.valueOf(value));
        params.put("create_time", String.valueOf(recordTime));
        params.put("brand_id", String.valueOf(brandId));
        // With target_high 10.0 and target_low 4.4, a value of 11.2 sends 5, 3.9 sends -5, and
        // exactly 4.4 or 10.0 sends 0, because both bounds count as in range.
        if (value > SessionCache.getUserInfo().getTarget_high()) {
            params.put("target_level", String.valueOf(5));
        } else if (value < SessionCache.getUserInfo().getTarget_low()) {
            params.put("target_level", String.valueOf(-5));
        } else {
            params.put("target_level", String.valueOf(0));
        }

        // The loading indicator is hidden only in onComplete.
        showLoading();
        RxHelper.subscribe(ApiClient.getApi().addPureFingertip(params.getParams()), new BaseObserver<AddFingertipModel>() {
            @Override
            public void showError(String errorMsg) {
                // On an error the reading is still stored locally, with status 0 and server id 0.
                saveRecord(0, 0);
            }

            @Override
            public void onSuccess(AddFingertipModel addFingertipModel) {
                // On success the server's record id is stored with status 1, linking the local row
                // to the server record.
                saveRecord(1, addFingertipModel.getData().getPurefingerblood_id());
            }

            @Override
            public void onComplete() {
                // Whatever happened, onComplete hides loading, shows the success toast and closes
                // the screen.
                super.onComplete();
                hideLoading();
                ToastUtil.showToast(
                        getApplicationContext(), R.string.add_success);
                finish();
            }
        });
    }
}
