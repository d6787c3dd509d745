/*
 * Shows one recommended recipe: a sliding image strip, calorie, carbohydrate, protein and fat
 * values, and lists of ingredients and steps. The recipe id and name arrive as intent extras. When
 * the device is online, initView looks up the views and starts an HTTP GET for that id. HttpUtils
 * hands the parsed FoodDetailParseBean to the handler under message code 1 and bundle key
 * "SuccessInfo", and the handler then fills the image strip and the other views from the stored
 * foodDetail. Without a connection no request is made and the views stay empty.
 */
package cn.com.pelberio.backlog.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.backlog.adapter.FoodMaterialAdapter;
import cn.com.pelberio.backlog.adapter.FoodMethodAdapter;
import cn.com.pelberio.backlog.entity.FoodDetailBean;
import cn.com.pelberio.backlog.entity.FoodDetailParseBean;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.framework.LoadImageUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.widget.customview.CustomListView;
import cn.com.pelberio.core.widget.playview.AbSlidingPlayView;

import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;

public class RecommendFoodDetailActivity extends BaseActivity {

    private String recipesName;/*菜谱名称*/
    /**
     * Read with getInt, so it is 0 when the extra is missing.
     */
    private int recipesId;

    private TextView allCalValueTextView;/*总热量*/
    private TextView carbohydrateValueTextView;/*碳水化合物*/
    private TextView proteinValueTextView;/*蛋白质*/
    private TextView fatValueTextView;/*脂肪*/
    private CustomListView foodMaterialListView;/*配料*/
    private CustomListView foodMethodListView;/*做法*/

    private FoodMaterialAdapter foodMaterialDetailAdapter;
    private FoodMethodAdapter foodMethodAdapter;

    // 自定义轮播图的资源
    private AbSlidingPlayView viewPager;
    // 放轮播图片的ImageView 的list
    private ArrayList<View> allListView;


    /**
     * Set only by the handler; setViewByNetData reads it, so that method must run after this
     * assignment.
     */
    private FoodDetailBean foodDetail;
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            Bundle data = msg.getData();

            switch (msg.what) {

                // The code 1 and the key SuccessInfo must match the values getNetData passes to
                // httpGet, or the response is ignored by the default branch.
                case 1:
                    FoodDetailParseBean foodDetailResult = (FoodDetailParseBean) data.get("SuccessInfo");
                    foodDetail = foodDetailResult.getBusinessData().getFoodDetail();
                    /*设置顶部轮播图*/
                    initViewPager(foodDetail.getImgUrl());
                    setViewByNetData();
                    break;

                default:
                    break;

            }

        }

    };

    @Override
    public void baseOnCreate(Bundle savedInstanceState) {
        Log.i(RecommendFoodDetailActivity.class.getSimpleName(), "打开详细做法页面");
        setContentView(R.layout.activity_recommended_food_detail);
        if (getIntent().getExtras() != null) {
            recipesName = getIntent().getExtras().getString("recipesName");
            // The recipe name passed from the list page also serves as the screen title.
            setTitle(recipesName);
            recipesId = getIntent().getExtras().getInt("recipesId");
        }
    }

    @Override
    public void initView() {
        allCalValueTextView = (TextView) findViewById(R.id.allCalValueTextView);
        carbohydrateValueTextView = (TextView) findViewById(R.id.carbohydrateValueTextView);
        proteinValueTextView = (TextView) findViewById(R.id.proteinValueTextView);
        fatValueTextView = (TextView) findViewById(R.id.fatValueTextView);
        foodMaterialListView = (CustomListView) findViewById(R.id.foodMaterialListView);
        foodMethodListView = (CustomListView) findViewById(R.id.foodMethodListView);
        getNetData();
    }

    public void getNetData() {
        // The id is sent as a query string parameter named id, turned into text by string
        // concatenation.
        if (NetUtils.isConnected(this)) {
            // 请求参数
            RequestParams params = new RequestParams();
            // 添加请求参数
            params.addQueryStringParameter("id", recipesId + "");
            // 实例化HttpUtils
            HttpUtils httpUtils = new HttpUtils(this, handler);
            // 执行get请求
            httpUtils.httpGet("api/RecommendFoodDetail", params,
                    FoodDetailParseBean.class,
                    1, "SuccessInfo");

        }
    }

    /**
     * 上方轮播图
     */
    @SuppressLint("InflateParams")
    private void initViewPager(String[] imgs) {

        viewPager = (AbSlidingPlayView) findViewById(R.id.viewPager_menu);
        // Playback is stopped while the slides are replaced and restarted after addViews; play
        // type 1 and a 3000 ms interval are set on every call.
        viewPager.stopPlay();
        viewPager.setPlayType(1);
        viewPager.setSleepTime(3000);

        // If the strip was built before, its old views are dropped so that a later response does
        // not add duplicate slides.
        if (allListView != null) {
            allListView.clear();
            allListView = null;
            viewPager.removeAllViews();
        }

        allListView = new ArrayList<View>();
        for (int i = 0; i < imgs.length; i++) {
            View view = LayoutInflater.from(RecommendFoodDetailActivity.this).inflate(R.layout.pic_item, null);
            ImageView ivPicItem = (ImageView) view.findViewById(R.id.ivPicItem);
            // Images are loaded only in portrait orientation. In landscape each URL still gets a
            // slide, but nothing is loaded into its ImageView.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                LoadImageUtils.loadNoCache(RecommendFoodDetailActivity.this, imgs[i], 0.0F, ivPicItem);
            }
            allListView.add(view);
        }

        viewPager.addViews(allListView);
        viewPager.startPlay();

    }

    /**
     * 根据网络获取的数据设置视图
     */
    private void setViewByNetData() {
        // Each numeric value is turned into text by concatenation.
        allCalValueTextView.setText(foodDetail.getAllCal() + "");
        carbohydrateValueTextView.setText(foodDetail.getCarbohydrate() + "");
        proteinValueTextView.setText(foodDetail.getProtein() + "");
        fatValueTextView.setText(foodDetail.getFat() + "");
        String[] materials = foodDetail.getMaterial();
        // New adapters are built on every response, from the ingredient array and the method data
        // of foodDetail.
        foodMaterialDetailAdapter = new FoodMaterialAdapter(RecommendFoodDetailActivity.this, materials);
        foodMaterialListView.setAdapter(foodMaterialDetailAdapter);
        foodMethodAdapter = new FoodMethodAdapter(RecommendFoodDetailActivity.this, foodDetail.getMethod());
        foodMethodListView.setAdapter(foodMethodAdapter);
    }

    @Override
    public void onKeyBack() {
        finish();
    }
}
