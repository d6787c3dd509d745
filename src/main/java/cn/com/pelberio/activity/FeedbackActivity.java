/*
 * Collects free-text feedback and posts it to the server as a signed request, closing the screen
 * after a success toast. The keyboard is shown on the text field in onResume and hidden in
 * onPause.
 */
package cn.com.pelberio.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.model.BaseModel;

import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.BaseBarActivity;
import app.ui.base.CommonParams;
import app.util.ToastUtil;

public class FeedbackActivity extends BaseBarActivity {
	private EditText contentEditText;

	@Override
	public void initContent(@Nullable Bundle savedInstanceState) {
		setTitle(getString(R.string.feedback_title));
		contentEditText = (EditText) findViewById(R.id.edit_text);
		// The activity itself is the click listener, and onClick routes by view id.
		findViewById(R.id.feedback_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.feedback_ok) {
			submitFeedback();
		}
	}

	private void submitFeedback() {
		final String content = contentEditText.getText().toString();
		// Empty text stops here with a toast and sends no request. Text made only of spaces is not
		// empty, so it is sent.
		if (TextUtils.isEmpty(content)) {
			ToastUtil.showToast(this, R.string.feedback_empty);
			return;
		}

		CommonParams params = new SignedRequest();
		params.put("content", content);
		showLoading();
		RxHelper.subscribe(ApiClient.getApi().submitFeedback(params.getParams()), new BaseObserver<BaseModel>() {

			@Override
			public void onSuccess(BaseModel baseModel) {
				ToastUtil.showToast(getApplicationContext(), R.string.feedback_success);
				// The activity finishes only from onSuccess. hideLoading is left to onComplete.
				FeedbackActivity.this.finish();
			}

			@Override
			public void onComplete() {
				super.onComplete();
				hideLoading();
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		hideKeyboard(contentEditText.getWindowToken());
	}

	@Override
	public void onResume() {
		super.onResume();
		showKeyboardAtView(contentEditText);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_feedback;
	}
}
