package cn.com.pelberio.homepage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.king.zxing.CaptureActivity;

/**
 * 类描述：扫描二维码(血压计编号)
 * Runs the app's scanner and hands its text back to the caller under "result", with the
 * scanner's result code; a cancelled scan returns RESULT_CANCELED.
 */
public class MipcaActivityCapture extends Activity {

	private static final int SCAN_REQUEST_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(this, CaptureActivity.class), SCAN_REQUEST_CODE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SCAN_REQUEST_CODE) {
			if (resultCode == RESULT_OK && data != null) {
				Intent result = new Intent();
				result.putExtra("result", data.getStringExtra(CaptureActivity.KEY_RESULT));
				setResult(RESULT_OK, result);
			} else {
				setResult(RESULT_CANCELED);
			}
			finish();
		}
	}
}
