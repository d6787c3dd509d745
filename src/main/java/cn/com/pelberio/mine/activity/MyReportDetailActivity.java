/*
 * Shows one report as a pager of images, one pager page per report page, each loaded on demand.
 * initView asks the server for the report's page data. When that reply arrives, the handler builds
 * one empty ImageView page per element of the returned array and requests page 1. Selecting a
 * pager page requests that report page, numbered from 1. Each page reply holds Base64 text, which
 * stringtoBitmap turns into a Bitmap; the handler places it in the ImageView at index page-1, with
 * the page field telling it which slot the reply belongs to.
 */
package cn.com.pelberio.mine.activity;

import Decoder.BASE64Decoder;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.mine.adapter.ReportViewPagerAdapter;
import cn.com.pelberio.mine.entity.MyReportParseBean;

import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>项目名称: cn.com.pelberio.mine.activity</p>
 * <p>文件名称: MyReportDetailActivity.java</p>
 * <p>功能描述: 我的报告详细</p>
 */
public class MyReportDetailActivity extends BaseActivity
{
    /**
     * Filled in page order by initViewPager; index i holds the image view for report page i+1.
     */
    private List<ImageView> reportImageViews;
    /**
     * Report id taken from the "erpCodeId" extra; it stays 0 when the activity starts with no
     * extras.
     */
    private int erpCodeId;
    private String myReportInfo;
    private ViewPager reportViewPager;
    /**
     * 1-based number of the page whose reply is being handled. It is -1 until the first detail
     * request, and the handler places no image while it is -1.
     */
    private int page = -1;
    /**
     * Message what for a single-page reply; it differs from 1, which marks the page-data reply.
     */
    public static final int GET_REPORT_SUCCESS = 111;

    @Override
    public void baseOnCreate(final Bundle savedInstanceState)
    {
        Log.i(MyReportActivity.class.getSimpleName(), "打开我的报告详细页面");
        setTitle("血糖检测报告");
        setContentView(R.layout.activity_mine_myreport_detail);
        if(getIntent().getExtras()!=null){
            erpCodeId = getIntent().getExtras().getInt("erpCodeId");
        }
    }

    /**
     * 显示报告
     */
    @SuppressLint("InflateParams")
    private void initViewPager(int[] pages)
    {
        // Clears any views left from an earlier build before the new adapter is set.
        reportViewPager.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        List<View> pageview = new ArrayList<View>();
        reportImageViews = new ArrayList<ImageView>();
        // Only the array's length is used, so a three-element array yields three pages.
        for (int i = 0; i < pages.length; i++)
        {
            View view = inflater.inflate(R.layout.viewpager_report, null);
            pageview.add(view);
            ImageView reportImageView = (ImageView)view.findViewById(R.id.reportImgaeview);
            reportImageViews.add(reportImageView);
        }
        reportViewPager.setAdapter(new ReportViewPagerAdapter(pageview));
        reportViewPager.setCurrentItem(0);
        // The listener is attached after setCurrentItem(0), so it is never told about the first
        // page; this call loads that page explicitly.
        getReportDetailData(1);
        reportViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                // Pager positions start at 0 while report pages start at 1, so position 2 requests
                // page 3.
                getReportDetailData(position + 1);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {
            }

            @Override
            public void onPageScrollStateChanged(int arg0)
            {
                
            }
        });
    }

    @Override
    public void initView()
    {
        reportViewPager = (ViewPager)findViewById(R.id.reportViewPager);
        getPageData();
    }
    
    /**
     * 获取报告页数等数据
     */
    public void getPageData(){
        if (NetUtils.isConnected(MyReportDetailActivity.this))
        {
            RequestParams requestParams = new RequestParams();
            requestParams.addQueryStringParameter("erpCodeId", erpCodeId + "");
            // This request sends page "0", and its reply goes to the handler's case 1, which reads
            // the page array.
            requestParams.addQueryStringParameter("page", "0");
            HttpUtils httpUtils = new HttpUtils(MyReportDetailActivity.this, handler);
            Class<?> cls = MyReportParseBean.class;
            int flag = 1;
            String key = "SuccessInfo";
            httpUtils.httpGet("api/ReportInfo", requestParams, cls, flag, key);
        }
    }

    /**
     * 获取报告详细
     */
    public void getReportDetailData(int pagePosition)
    {
        if (NetUtils.isConnected(MyReportDetailActivity.this))
        {
            page = pagePosition;
            RequestParams requestParams = new RequestParams();
            requestParams.addQueryStringParameter("erpCodeId", erpCodeId + "");
            requestParams.addQueryStringParameter("page", pagePosition + "");
            // Copied into a final local so that the per-request handler knows which page it asked
            // for.
            final int requestPage = pagePosition;
            @SuppressLint("HandlerLeak")
            Handler pageHandler = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    if (msg.what == GET_REPORT_SUCCESS)
                    {
                        // page is set and the message is forwarded within the same call, so the
                        // shared handler places this reply's image at requestPage even if other
                        // pages were requested in the meantime.
                        page = requestPage;
                    }
                    // Messages with any other what are forwarded unchanged.
                    handler.handleMessage(msg);
                }
            };
            HttpUtils httpUtils = new HttpUtils(MyReportDetailActivity.this, pageHandler);
            Class<?> cls = MyReportParseBean.class;
            int flag = GET_REPORT_SUCCESS;
            String key = "get_report_detail";
            httpUtils.httpGet("api/ReportInfo", requestParams, cls, flag, key);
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
                    MyReportParseBean myReportParseBean = (MyReportParseBean)bundle.get("SuccessInfo");
                    int[] pages = myReportParseBean.getBusinessData().getPage();
                    initViewPager(pages);
                    
                    break;
                case GET_REPORT_SUCCESS:
                    myReportParseBean = (MyReportParseBean)bundle.get("get_report_detail");
                    myReportInfo = myReportParseBean.getBusinessData().getReportContent();
                    
                    Bitmap bitmap = stringtoBitmap(myReportInfo);
                    // When decoding fails, nothing is shown and the page keeps its previous image.
                    if(bitmap!=null && page!=-1){
                        // For example, page 3 fills reportImageViews index 2.
                        reportImageViews.get(page-1).setImageBitmap(bitmap);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 将字符串转换成Bitmap类型
     */
    public Bitmap stringtoBitmap(String reportContent)
    {
        BASE64Decoder base64Decoder = new BASE64Decoder();
        Bitmap bitmap = null;
        try
        {
            byte[] bitmapArray;
            // Only the text between the first and second comma is decoded, so a prefix ending in a
            // comma is dropped. Input with no comma throws, and the exception is caught.
            String base64Data = (reportContent.split(","))[1];
            bitmapArray = base64Decoder.decodeBuffer(base64Data);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        }
        catch (Exception e)
        {
            // Any failure, including null input, leaves bitmap null and prints the stack trace.
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onKeyBack()
    {
        finish();
    }
}
