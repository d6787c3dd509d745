/*
 * Shows a grid of record types and opens the matching add-record screen for the tapped cell.
 * initView binds PersonalDataAdapter to the grid and registers this activity as its click
 * listener. onItemClick checks the grid id, maps positions 0 to 7 to screens, and finishes itself
 * after each start, so back from the chosen screen does not return here.
 */
package cn.com.pelberio.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.com.pelberio.activity.AddFoodActivity;
import cn.com.pelberio.activity.AddReportActivity;
import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.homepage.adapter.PersonalDataAdapter;

/**
 * 添加个人数据页面
 */
public class AddPersonalDataActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(AddPersonalDataActivity.class.getSimpleName(), "打开添加个人数据页面");
		setContentView(R.layout.activity_add_personal_data);
		setTitle("添加个人数据");
	}

	@Override
	public void initView() {
		GridView personalDataGridView = (GridView) findViewById(R.id.personalDataGridView);
		PersonalDataAdapter adapter = new PersonalDataAdapter(this);
		personalDataGridView.setAdapter(adapter);
		personalDataGridView.setOnItemClickListener(this);
	}

	@Override
	public void onKeyBack() {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent;
		// The parent id is checked so only the personal data grid is handled.
		switch (parent.getId()) {
		case R.id.personalDataGridView:
			// Position maps straight to a cell, so these cases must follow the adapter's item
			// order: blood sugar, food, blood pressure, drug, insulin, sports, check, weight.
			switch (position) {
			case 0://血糖
				intent = new Intent(AddPersonalDataActivity.this, AddBloodSugarDataActivity.class);
				startActivity(intent);
				finish();
				break;
			case 1://饮食
				intent = new Intent(AddPersonalDataActivity.this, AddFoodActivity.class);
				startActivity(intent);
				finish();
				break;
			case 2://血压
				intent = new Intent(AddPersonalDataActivity.this, AddBloodPressureDataActivity.class);
				startActivity(intent);
				finish();
				break;
			case 3://药物
				intent = new Intent(AddPersonalDataActivity.this, AddDrugDataActivity.class);
				startActivity(intent);
				finish();
				break;
			case 4://胰岛素
				intent = new Intent(AddPersonalDataActivity.this, AddInsulinActivity.class);
				startActivity(intent);
				finish();
				break;
			case 5://运动
				intent = new Intent(AddPersonalDataActivity.this, AddSportsDataActivity.class);
				startActivity(intent);
				finish();
				break;
			case 6://检查
				intent = new Intent(AddPersonalDataActivity.this, AddReportActivity.class);
				startActivity(intent);
				finish();
				break;
			case 7://体重
				intent = new Intent(AddPersonalDataActivity.this, AddWeightDataActivity.class);
				startActivity(intent);
				finish();
				break;

			// Positions past 7 open nothing and leave this screen open.
			default:
				break;
			}

			break;

		default:
			break;
		}
	}

}
