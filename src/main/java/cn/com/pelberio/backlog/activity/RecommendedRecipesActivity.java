/*
 * Lists recipes recommended for a keyword and opens the detail page for a tapped one. The keyword
 * arrives as the recipesKey extra. When the device is online, initView sends it as the searchKey
 * query parameter of an HTTP GET. The handler receives the parsed RecommendedRecipesParseBean
 * under code 1 and key SuccessInfo, keeps its recipe list and binds that list to the ListView. A
 * tap passes the recipe's name and id to RecommendFoodDetailActivity under the extra keys that
 * activity reads.
 */
package cn.com.pelberio.backlog.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.pelberio.R;
import cn.com.pelberio.backlog.adapter.RecommendedRecipesAdapter;
import cn.com.pelberio.backlog.entity.RecommendedRecipesListBean;
import cn.com.pelberio.backlog.entity.RecommendedRecipesParseBean;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.NetUtils;

import com.lidroid.xutils.http.RequestParams;

import java.util.List;

public class RecommendedRecipesActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Stays null when the activity is started without extras, and is sent unchanged in that case.
     */
    private String recipesKey;/*菜谱关键字*/

    private ListView recommendedRecipesListView;/*推荐菜谱*/
    private RecommendedRecipesAdapter recommendedRecipesAdapter;
    /**
     * Filled by the handler. onItemClick indexes it by row position, which lines up because the
     * adapter is built from this same list.
     */
    private List<RecommendedRecipesListBean> recommendedRecipesList;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            Bundle data = msg.getData();

            switch (msg.what) {

                // Code 1 and SuccessInfo must match what getNetData passes to httpGet.
                case 1:
                    RecommendedRecipesParseBean recommendedRecipesBean = (RecommendedRecipesParseBean) data.get("SuccessInfo");
                    recommendedRecipesList = recommendedRecipesBean.getBusinessData().getRecommendedFeed();
                    recommendedRecipesAdapter = new RecommendedRecipesAdapter(RecommendedRecipesActivity.this, recommendedRecipesList);
                    recommendedRecipesListView.setAdapter(recommendedRecipesAdapter);

                    break;

                default:
                    break;

            }

        }

    };

    @Override
    public void baseOnCreate(Bundle savedInstanceState) {
        Log.i(RecommendedRecipesActivity.class.getSimpleName(), "打开推荐菜谱页面");
        setTitle("推荐菜谱");
        setContentView(R.layout.activity_recommended_recipes);
        if (getIntent().getExtras() != null) {
            recipesKey = getIntent().getExtras().getString("recipesKey");
        }
    }

    @Override
    public void initView() {
        //推荐菜谱
        recommendedRecipesListView = (ListView) findViewById(R.id.recommendedRecipesListView);
        //设置ListView点击事件
        recommendedRecipesListView.setOnItemClickListener(this);
        getNetData();
    }

    public void getNetData() {
        // When offline nothing is requested, the list never gets an adapter and there are no rows
        // to tap.
        if (NetUtils.isConnected(this)) {
            // 请求参数
            RequestParams params = new RequestParams();
            // 添加请求参数
            params.addQueryStringParameter("searchKey", recipesKey);
            // 实例化HttpUtils
            HttpUtils httpUtils = new HttpUtils(this, handler);
            // 执行get请求
            httpUtils.httpGet("api/RecommendFood", params,
                    RecommendedRecipesParseBean.class,
                    1, "SuccessInfo");

        }
    }

    @Override
    public void onKeyBack() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.recommendedRecipesListView:
                String recipesName = recommendedRecipesList.get(position).getName();
                int recipesId = recommendedRecipesList.get(position).getId();
                Intent recommendedRecipesIntent = new Intent(
                        RecommendedRecipesActivity.this, RecommendFoodDetailActivity.class);
                // recipesName and recipesId are the keys RecommendFoodDetailActivity reads in
                // baseOnCreate. The id must be put as an int because that activity reads it with
                // getInt.
                recommendedRecipesIntent.putExtra("recipesName", recipesName);
                recommendedRecipesIntent.putExtra("recipesId", recipesId);
                startActivity(recommendedRecipesIntent);
                break;
        }
    }
}
