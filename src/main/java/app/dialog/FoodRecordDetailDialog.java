/*
 * Bottom-anchored detail for a single FoodEntity. When a food is set, onCreate applies the window
 * settings, inflates the layout and builds the analysis text on an io thread. The main thread then
 * shows the text with a dated title, the food type label and the food's picture. Each button
 * dismisses and marks the food as pushed through FoodDao, and tvSeeMessage also opens
 * DataAnalyzeMessageActivity with the food as JSON.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.activity.DataAnalyzeMessageActivity;
import cn.com.pelberio.entity.FoodEntity;
import cn.com.pelberio.utils.DataAnalyzeUtil;

import com.google.gson.Gson;

import app.data.FoodDao;
import app.image.ImageLoader;
import app.user.SessionCache;
import app.util.AppUtils2;
import app.util.DateUtil;
import app.util.LatelyWorkManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

public class FoodRecordDetailDialog extends BaseDialog implements View.OnClickListener {

    private ImageView imageView;
    private TextView messageView;
    private TextView timeView;
    /**
     * Assigned after the chained constructor returns. With the two-argument constructor it stays
     * null, and loadFoodData then does nothing.
     */
    private FoodEntity food;

    public FoodRecordDetailDialog(Context context, FoodEntity foodEntity) {
        this(context, R.style.ProtocolDialog);
        this.food = foodEntity;
    }

    public FoodRecordDetailDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Must run before super.onCreate, because requestFeature fails once the window has content. It
     * gives full width, content height, bottom gravity and a transparent background.
     */
    public void setupWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.windowAnimations = R.style.ProtocolDialog;
        layoutParams.gravity = Gravity.BOTTOM;

        window.setAttributes(layoutParams);
        //使window透明，则只剩下布局界面
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        // Dismiss comes first, then the food is marked pushed. Only tvSeeMessage goes on to the
        // detail screen, and the back key bypasses this handler entirely.
        switch (v.getId()) {
            case R.id.tvSeeMessage:
                dismiss();
                markDataRead();
                openMessageActivity(SessionCache.getPeriodId(), food);
                break;
            case R.id.tvClose:
            case R.id.imgDelete:
                dismiss();
                markDataRead();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 把window属性设置给Dialog
        setupWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_food_remind);
        setCanceledOnTouchOutside(false);
        timeView = (TextView) findViewById(R.id.tvTime);
        messageView = (TextView) findViewById(R.id.tvMessage);
        imageView = (ImageView) findViewById(R.id.imgHead);
        findViewById(R.id.tvSeeMessage).setOnClickListener(this);
        findViewById(R.id.tvClose).setOnClickListener(this);
        findViewById(R.id.imgDelete).setOnClickListener(this);

        loadFoodData();
    }

    private void loadFoodData() {
        // Without a food nothing is loaded, and the views keep their layout text.
        if (food != null) {
            Observable.create(new ObservableOnSubscribe<SpannableStringBuilder>() {
                @Override
                public void subscribe(ObservableEmitter<SpannableStringBuilder> e) throws Exception {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    DataAnalyzeUtil.appendFoodResult(food, builder, context, SessionCache.getPeriodId());
                    e.onNext(builder);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SpannableStringBuilder>() {
                        @Override
                        public void accept(SpannableStringBuilder builder) {
                            messageView.setText(builder);
                            // getType() is used directly as an index into the food_type string
                            // array, so it must lie within that array's bounds.
                            List<String> foodTypes = Arrays.asList(context.getResources().getStringArray(R.array.food_type));
                            String foodType = foodTypes.get(food.getType());
                            // getTime() holds seconds. Multiplying by 1000L turns it into
                            // milliseconds in long arithmetic, so an int seconds value cannot
                            // overflow.
                            timeView.setText(DateUtil.formatMonthDay(food.getTime() * 1000L) + " " + foodType + " 数据分析");
                            ImageLoader.loadWithPlaceholder(context, food.getPics(), imageView, R.mipmap.icon_food_circle);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Log.e("FoodRecordDetailDialog", "loadFoodData failed", throwable);
                        }
                    });
        }
    }

    /**
     * Marks this food as pushed, then has LatelyWorkManager re-check pending work when a context
     * exists.
     */
    private void markDataRead() {
        FoodDao.markPushed(context, food);
        Log.i("latelyWork", "弹框关闭了，对本次展示的数据进行状态更新");
        if(context != null) {
            LatelyWorkManager.getInstance().checkLatelyWork(context);
        }
    }

    /**
     * Sends type 5 with the food serialised by Gson under data, where the reminder dialog sends a
     * time and type 1.
     */
    private void openMessageActivity(int periodId, FoodEntity foodEntity) {
        Intent i = new Intent(getContext(), DataAnalyzeMessageActivity.class);
        try {
            i.putExtra("periodId", periodId);
            i.putExtra("data", new Gson().toJson(foodEntity));
            i.putExtra("type", 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils2.startActivityIntent(getContext(), i);
    }
}
