/*
 * Shows the user's service plans in two tabs: a list of the plans the user holds, and a swipeable
 * pager that describes every plan on offer. Tab changes arrive through itemPosition, which shows
 * one of the two views, hides the other and starts the matching GET request. Each request hands
 * its reply to the shared handler as a message whose what and bundle key match the flag and key
 * passed to HttpUtils. The handler stores the parsed list in a field and then builds either the
 * list adapter or the pager pages from it. The user id is read once in baseOnCreate and sent with
 * the plan-list request.
 */
package cn.com.pelberio.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.widget.customview.CustomListView;
import cn.com.pelberio.core.widget.customview.CustomTabTitle;
import cn.com.pelberio.core.widget.customview.ITabTitleCallBack;
import cn.com.pelberio.mine.adapter.AllPackagePagerAdapter;
import cn.com.pelberio.mine.adapter.MyPackageAdapter;
import cn.com.pelberio.mine.adapter.PackageContentAdapter;
import cn.com.pelberio.mine.entity.AllPackagesParseBean;
import cn.com.pelberio.mine.entity.AllPackagesPlanListBean;
import cn.com.pelberio.mine.entity.MyPackageBean;
import cn.com.pelberio.mine.entity.MyPackageParseBean;
import cn.com.pelberio.mine.util.ViewPagerScrollOffsetTransformer;

import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>项目名称: cn.com.pelberio.mine.activity</p>
 * <p>文件名称: MyPackageActivity.java</p>
 * <p>功能描述: 我的套餐页面</p>
 */
public class MyPackageActivity extends BaseActivity implements AdapterView.OnItemClickListener, ITabTitleCallBack
{
    /**
     * Plans the user holds, replaced on each successful list reply. onItemClick indexes it by row
     * position; this works because the same list backs the adapter.
     */
    private List<MyPackageBean> packageList;
    /**
     * Every plan on offer, taken from the plans-info reply; initViewPager builds one pager page
     * per entry.
     */
    private List<AllPackagesPlanListBean> allPackagesPlanList;
    private ListView packageListView;
    private MyPackageAdapter packageAdapter;
    /**
     * Read from shared preferences, with -1 as the value when nothing is stored; it is sent as the
     * "userId" query parameter.
     */
    private int userId;
    private ViewPager allPackagesViewpager;
    /**
     * Message what for the all-plans reply. It differs from 1, the code for the user's own plan
     * list, so the handler can tell the two replies apart.
     */
    public static final int GET_ALL_PACKAGES_SUCCESS = 333;

    @Override
    public void baseOnCreate(final Bundle savedInstanceState)
    {
        Log.i(MyPackageActivity.class.getSimpleName(), "打开我的套餐页面");
        setContentView(R.layout.activity_mine_mypackage);
        setTitle("我的服务");
        userId = (int)SharedPreferencesUtils.get(this, "userId", -1);
    }
    
    @Override
    public void initView()
    {
        CustomTabTitle packageCustomTabTitle = (CustomTabTitle)findViewById(R.id.myPackageCustomTabTitle);
        // Registers this activity so that tab selections reach itemPosition.
        packageCustomTabTitle.setiTabTitleCallBack(this);
        String[] titles = { "我的服务", "服务介绍" };
        // itemPosition shows and hides packageListView and allPackagesViewpager, so both fields
        // must be assigned before any tab callback arrives.
        packageListView = (ListView)findViewById(R.id.packageListView);
        packageListView.setOnItemClickListener(this);
        
        allPackagesViewpager = (ViewPager)findViewById(R.id.allPackagesViewpager);
        packageCustomTabTitle.setTitles(titles, false);
    }

    /**
     * 我的套餐数据获取
     */
    public void getMyPackageNetData()
    {
        // With no connection nothing is sent, and the list keeps whatever it showed before.
        if (NetUtils.isConnected(MyPackageActivity.this))
        {
            RequestParams requestParams = new RequestParams();
            requestParams.addQueryStringParameter("userId", userId + "");
            HttpUtils httpUtils = new HttpUtils(MyPackageActivity.this, handler);
            Class<?> cls = MyPackageParseBean.class;
            // Flag 1 and key "SuccessInfo" are what the handler's first case reads back from the
            // message.
            int flag = 1;
            String key = "SuccessInfo";
            httpUtils.httpGet("api/UserServicePlan", requestParams, cls, flag, key);
        }
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the
     * activity, and its cases can update views directly.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what)
            {
                case 1:
                    MyPackageParseBean myPackageParseBean = (MyPackageParseBean)bundle.get("SuccessInfo");
                    // Each reply replaces the list and builds a new adapter rather than updating
                    // the old one.
                    packageList = myPackageParseBean.getBusinessData().getUserPlans();
                    packageAdapter = new MyPackageAdapter(MyPackageActivity.this, packageList);
                    packageListView.setAdapter(packageAdapter);

                    break;
                case GET_ALL_PACKAGES_SUCCESS:
                    AllPackagesParseBean allPackagesParseBean = (AllPackagesParseBean)bundle.get("get_all_packages");
                    // initViewPager then rebuilds every page from this list.
                    allPackagesPlanList = allPackagesParseBean.getBusinessData().getPlans();
                    initViewPager();
                    break;
                default:
                    break;
            }
        }
    };
    
    @Override
    public void onKeyBack()
    {
        finish();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        switch (parent.getId())
        {
            case R.id.packageListView:
                // position is a row index into packageList. The plan's id and title go to the
                // detail screen as the extras "packageId" and "packageName".
                int packageId = packageList.get(position).getId();
                String packageName = packageList.get(position).getTitle();
                Intent intent = new Intent(this, PackageDetailActivity.class);
                intent.putExtra("packageId", packageId);
                intent.putExtra("packageName", packageName);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void itemPosition(int position)
    {
        // Positions follow the titles array set in initView: 0 is the user's plans and 1 is the
        // description of all plans.
        switch (position)
        {
            case 0:
                // 获取我的套餐
                getMyPackageNetData();
                // The plan list is requested again each time this tab is selected.
                packageListView.setVisibility(View.VISIBLE);
                allPackagesViewpager.setVisibility(View.GONE);
                break;
            case 1:
                // 获取所有套餐描述
                packageListView.setVisibility(View.GONE);
                allPackagesViewpager.setVisibility(View.VISIBLE);
                // Every pager page is requested and rebuilt again each time this tab is chosen.
                getAllPackages();
                break;
            default:
                break;
        }
    }
    
    /**
     * 获取所有套餐描述
     */
    private void getAllPackages()
    {
        if (NetUtils.isConnected(MyPackageActivity.this))
        {
            RequestParams requestParams = new RequestParams();
            HttpUtils httpUtils = new HttpUtils(MyPackageActivity.this, handler);
            Class<?> cls = AllPackagesParseBean.class;
            int flag = GET_ALL_PACKAGES_SUCCESS;
            String key = "get_all_packages";
            httpUtils.httpGet("api/PlansInfo", requestParams, cls, flag, key);
        }
    }

    /**
     * 套餐描述显示
     */
    @SuppressLint("InflateParams")
    private void initViewPager()
    {
        LayoutInflater inflater = getLayoutInflater();
        List<View> pageviews = new ArrayList<View>();
        // One inflated page per plan, in reply order; with three plans the pager gets three pages.
        for (int i = 0; i < allPackagesPlanList.size(); i++)
        {
            View view = inflater.inflate(R.layout.viewpager_all_packages, null);
            pageviews.add(view);
            
            ImageView packageBackgroundImageView = (ImageView)view.findViewById(R.id.packageBackgroundImageView);
            TextView packageNameTextView = (TextView)view.findViewById(R.id.packageNameTextView);
            TextView packageDurationTextView = (TextView)view.findViewById(R.id.packageDurationTextView);
            TextView planNameTextView = (TextView)view.findViewById(R.id.planNameTextView);
            CustomListView packageContentListView = (CustomListView)view.findViewById(R.id.packageContentListView);
            TextView planPriceTextView = (TextView)view.findViewById(R.id.planPriceTextView);

            packageNameTextView.setText(allPackagesPlanList.get(i).getPlanName());
            // For example, 30 plan days gives "全套服务持续时长30天".
            packageDurationTextView.setText("全套服务持续时长"+allPackagesPlanList.get(i).getPlanDays()+"天");
            planNameTextView.setText(allPackagesPlanList.get(i).getPlanName());
            PackageContentAdapter packageContentAdapter = new PackageContentAdapter(this,allPackagesPlanList.get(i).getContentList());
            packageContentListView.setAdapter(packageContentAdapter);
            planPriceTextView.setText("全套服务"+allPackagesPlanList.get(i).getExpense()+"元");
            
            // Plan types other than "A", "B" and "VIP" keep whatever image the page layout sets.
            if(allPackagesPlanList.get(i).getPlanType().equals("A")){
                packageBackgroundImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.mypackage_a));
            }else if(allPackagesPlanList.get(i).getPlanType().equals("B")){
                packageBackgroundImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.mypackage_b));
            }else if(allPackagesPlanList.get(i).getPlanType().equals("VIP")){
                packageBackgroundImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.mypackage_vip));
            }
        }
        // A new adapter replaces any pages built by an earlier reply.
        allPackagesViewpager.setAdapter(new AllPackagePagerAdapter(pageviews));
        allPackagesViewpager.setPageTransformer(true, new ViewPagerScrollOffsetTransformer());
        // Keeps up to two pages on each side of the current one alive; with three plans, every
        // page stays built while the user swipes.
        allPackagesViewpager.setOffscreenPageLimit(2);
    }
}
