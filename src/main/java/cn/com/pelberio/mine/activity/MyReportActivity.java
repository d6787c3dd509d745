/*
 * Lists the user's reports and opens the detail screen when a report is tapped. initView starts a
 * single GET request carrying the user id and fixed paging values. The handler turns the parsed
 * reply into a new adapter for the list. A tap opens the detail screen only for entries whose
 * getType() returns true, and passes the entry's id as "erpCodeId".
 */
package cn.com.pelberio.mine.activity;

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
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.mine.adapter.MyReportAdapter;
import cn.com.pelberio.mine.entity.ErpReportListBean;
import cn.com.pelberio.mine.entity.ErpReportParseBean;

import com.lidroid.xutils.http.RequestParams;

import java.util.List;

/**
 * 
 * <p>项目名称: cn.com.pelberio.mine.activity</p>
 * <p>文件名称: MyReportActivity.java</p>
 * <p>功能描述: 我的报告页面</p>
 */
public class MyReportActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
    /**
     * Read from shared preferences, with -1 when nothing is stored; it is sent as the "userId"
     * query parameter.
     */
    private int userId;
    private List<ErpReportListBean> reportList;
    private ListView reportListView;
    /**
     * pageNum and pageSize never change in this class, so each request asks for page 1 with a page
     * size of 15.
     */
    private int pageNum = 1;
    private int pageSize = 15;

    @Override
    public void baseOnCreate(final Bundle savedInstanceState)
    {
        Log.i(MyReportActivity.class.getSimpleName(), "打开我的报告页面");
        setTitle("我的报告");
        setContentView(R.layout.activity_mine_myreport);
        userId = (int)SharedPreferencesUtils.get(this, "userId", -1);
    }

    @Override
    public void initView()
    {
        reportListView = (ListView)findViewById(R.id.myreportListView);
        reportListView.setOnItemClickListener(this);
        // The request starts as soon as the view is found; rows appear only after the handler's
        // case 1 runs.
        getMyReportNetData();
    }

    @Override
    public void onKeyBack()
    {
        finish();
    }

    public void getMyReportNetData()
    {
        if (NetUtils.isConnected(MyReportActivity.this))
        {
            RequestParams requestParams = new RequestParams();
            requestParams.addQueryStringParameter("userId", userId + "");
            requestParams.addQueryStringParameter("pageNum", pageNum + "");
            requestParams.addQueryStringParameter("pageSize", pageSize + "");
            HttpUtils httpUtils = new HttpUtils(MyReportActivity.this, handler);
            Class<?> cls = ErpReportParseBean.class;
            // Flag 1 and key "SuccessInfo" match the case and the bundle key that the handler
            // reads.
            int flag = 1;
            String key = "SuccessInfo";
            httpUtils.httpGet("api/ErpReport", requestParams, cls, flag, key);
        }
    }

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
                    ErpReportParseBean erpReportParseBean = (ErpReportParseBean)bundle.get("SuccessInfo");
                    // reportList must be the list given to the adapter, because onItemClick
                    // indexes it by row position.
                    reportList = erpReportParseBean.getBusinessData().getErpReport();
                    MyReportAdapter reportAdapter = new MyReportAdapter(MyReportActivity.this, reportList);
                    reportListView.setAdapter(reportAdapter);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        switch (parent.getId())
        {
            case R.id.myreportListView:
                // Entries whose getType() is false are ignored when tapped.
                if(reportList.get(position).getType()){
                    Intent intent = new Intent(this,MyReportDetailActivity.class);
                    int erpCodeId = reportList.get(position).getId();
                    intent.putExtra("erpCodeId", erpCodeId);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
