/*
 * Shows one package item's status, planned use time and content, and offers a booking button. The
 * data is loaded from the server using the item id passed in the intent. initView binds the views
 * and sends the request, and the handler fills the three text views from the response. The booking
 * button forwards the item id and the time text as it is currently shown, so what
 * OrderPackageActivity receives depends on whether the response has arrived.
 */
package cn.com.pelberio.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.mine.entity.PackageContentDetailParseBean;

import com.lidroid.xutils.http.RequestParams;

/**
 * 服务内容详细页面
 */
public class PackageServiceDetailActivity extends BaseActivity implements View.OnClickListener{
	
	//服务状态
	private TextView serviceStatusDetailTextView;
	
	//预约使用时间
	private TextView useTimeDetailTextView;
	
	//套餐详细内容
	private TextView serviceContentDetailTextView;
	
	//预约使用按钮
	private TextView orderUseTextView;
	
	//套餐详细内容的主键ID
	private int packageDetailId;
	
	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(PackageServiceDetailActivity.class.getSimpleName(), "打开套餐服务内容详细页面");
		setContentView(R.layout.activity_package_service_detail);
		if(getIntent().getExtras() != null){
			String title = getIntent().getExtras().getString("packageDetailContent");
			setTitle(title);
			// Stays 0 when no extras were passed; it is sent as planId here and passed on to the
			// booking page.
			packageDetailId = getIntent().getExtras().getInt("packageDetailId");
		}
	}

	@Override
	public void initView() {
		serviceStatusDetailTextView = (TextView)findViewById(R.id.serviceStatusDetailTextView);
		useTimeDetailTextView = (TextView)findViewById(R.id.useTimeDetailTextView);
		serviceContentDetailTextView = (TextView)findViewById(R.id.serviceContentDetailTextView);
		orderUseTextView = (TextView)findViewById(R.id.orderUseTextView);
		orderUseTextView.setOnClickListener(this);
		//请求网络数据
		getNetData();
	}

	/**
	 * 根据网络请求，获取相关数据 
	 */
	public void getNetData(){
		// Without a connection nothing is requested and the views keep their layout text.
		if (NetUtils.isConnected(this)) {
			// 请求网络
			RequestParams requestParams = new RequestParams();
			requestParams.addQueryStringParameter("planId", packageDetailId + "");
			// The what code 1 and key "SuccessInfo" match what the handler reads.
			new HttpUtils(this, handler).httpGet("api/PlanMenuDetail", requestParams, PackageContentDetailParseBean.class, 1, "SuccessInfo");
		}
	}
	
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			switch(msg.what){
			case 1:
				PackageContentDetailParseBean packageContentDetailParseBean = (PackageContentDetailParseBean) bundle.get("SuccessInfo");
				//状态（0: 未使用， 1: 预约中， 2: 预约成功，3:已使用）
				switch(packageContentDetailParseBean.getBusinessData().getMenuDetail().getStatus()){
				case 0:
					serviceStatusDetailTextView.setText("未使用");
					break;
				case 1:
					serviceStatusDetailTextView.setText("预约中");
					break;
				case 2:
					serviceStatusDetailTextView.setText("预约成功");
					break;
				case 3:
					serviceStatusDetailTextView.setText("已使用");
					break;
				}
				// This text is later handed to the booking page, which parses it as yyyy.MM.dd, so
				// it must be in that form for the date picker to open.
				useTimeDetailTextView.setText(packageContentDetailParseBean.getBusinessData().getMenuDetail().getTime());
				serviceContentDetailTextView.setText(packageContentDetailParseBean.getBusinessData().getMenuDetail().getContent());
				break;
			}
		};
	};
	@Override
	public void onKeyBack() {
		finish();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.orderUseTextView:
			Intent intent = new Intent(this, OrderPackageActivity.class);
			// The time is read from the view at click time, so tapping before the response arrives
			// sends whatever text the layout holds.
			String planToUseTime = useTimeDetailTextView.getText().toString();
			intent.putExtra("packageDetailId", packageDetailId);
			intent.putExtra("planToUseTime", planToUseTime);
			startActivity(intent);
			break;
		}
	}

}
