package cn.com.pelberio.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.pelberio.R;
import cn.com.pelberio.model.UserPraiseModel;

import app.adapter2.UserPraiseAdapter;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.BaseBarActivity;
import app.ui.base.CommonParams;

/**
 * Lists the praise the user received (who and when), newest as the server sends them. Opened from
 * the user page and from a "praise" push.
 */
public class UserPraiseListActivity extends BaseBarActivity {

    private UserPraiseAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_praise_list;
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle("收到的鼓励");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserPraiseAdapter(this);
        recyclerView.setAdapter(adapter);
        loadPraises();
    }

    private void loadPraises() {
        showLoading();
        CommonParams params = new SignedRequest();
        RxHelper.subscribe(ApiClient.getApi().getPraiseList(params.getParams()), new BaseObserver<UserPraiseModel>() {
            @Override
            public void onSuccess(UserPraiseModel model) {
                adapter.setData(model.getData());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                hideLoading();
                // An empty list shows the error view in place of the content.
                if (adapter.getItemCount() <= 0) {
                    showErrorView(true);
                } else {
                    showContentView();
                }
            }
        });
    }
}
