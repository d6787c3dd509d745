/*
 * Lists stored fingertip readings and lets the user delete one by long-pressing it. onResume calls
 * loadFingertips, which reads all entries on an RxJava io thread. It then hands them to the
 * adapter on the main thread and marks the first entry of each calendar date so that entry shows a
 * date title. A long press opens a confirmation dialog, and confirming goes through
 * deleteFingertip, which asks the server to delete uploaded entries before removeLocalEntry drops
 * the row from the local store and from the adapter.
 */
package cn.com.pelberio.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import cn.com.pelberio.PelberioApplication;
import cn.com.pelberio.R;
import cn.com.pelberio.entity.FingertipEntity;
import cn.com.pelberio.model.BaseModel;

import app.adapter2.FingertipListAdapter;
import app.data.FingertipDao;
import app.dialog.CommonDialog;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.BaseBarActivity;
import app.ui.base.CommonParams;
import app.util.AppUtils2;
import app.util.DateUtil;
import app.util.ToastUtil;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordFingertipActivity extends BaseBarActivity {

    private FingertipListAdapter adapter;
    private RecyclerView recyclerView;
    private View hintView;

    /**
     * The position is captured when the long press happens and is turned into an entity only when
     * the user confirms.
     */
    private BaseRecyclerAdapter.OnItemLongClickListener deleteListener = new BaseRecyclerAdapter.OnItemLongClickListener() {
        @Override
        public void onItemLongClick(final int position, Object childPosition) {

            CommonDialog dialog = new CommonDialog(context, new CommonDialog.Callback() {
                @Override
                public void onConfirm() {
                    if (adapter == null) {
                        return;
                    }
                    FingertipEntity selectEntity = adapter.getItem(position);
                    deleteFingertip(selectEntity);
                }

                @Override
                public void cancel() {

                }
            });
            dialog.setContent(getString(R.string.record_data_delete_tip));
            dialog.show();
        }
    };

    private void loadFingertips() {
        try {
            // The empty string only seeds the stream so that the map runs on the io scheduler; its
            // value is ignored. A null result from listAll becomes an empty list, because RxJava 2
            // does not let a map emit null.
            Observable.just("").map(new Function<String, List<FingertipEntity>>() {
                @Override
                public List<FingertipEntity> apply(String s) {
                    List<FingertipEntity>  entities = FingertipDao.listAll(context);
                    return entities == null ?  new ArrayList<FingertipEntity>() : entities;
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<List<FingertipEntity>>() {

                @Override
                public void accept(List<FingertipEntity> entities) {
                    if (entities != null) {
                        adapter.replaceData(entities);
                        // dateMap records each formatted date already seen, so only the first
                        // entity of each date gets setShowTitle(true); for entries dated A, A, B,
                        // the first and third get titles and the second does not.
                        Map<String, String> dateMap = new HashMap<>();
                        for (FingertipEntity entity : entities) {
                            String date = DateUtil.formatDate(entity.getCreateTime() * 1000L);
                            // 存在意味着已有
                            if (dateMap.get(date) == null) {
                                entity.setShowTitle(true);
                                dateMap.put(date, date);
                            }
                        }
                        // An empty list shows the hint view, and any entry hides it.
                        if (entities.size() == 0) {
                            showHint();
                        } else {
                            hideHint();
                        }
                    } else {
                        showHint();
                    }
                }
            }, new io.reactivex.functions.Consumer<Throwable>() {
                // Errors raised inside the stream arrive here and are shown as a toast with their
                // message.
                @Override
                public void accept(Throwable throwable) {
                    ToastUtil.showToast(context, "" + throwable.getMessage());
                    throwable.printStackTrace();
                }
            });
        } catch (Exception ex) {
            ToastUtil.showToast(context, "" + ex.getMessage());
            ex.printStackTrace();
        }
    }

// 隐藏提示

    private void hideHint() {
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
    }

// 显示提示

    private void showHint() {
        if (hintView != null) {
            hintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null entity is ignored. An entry with status 1 is first deleted on the server by its
     * serverId and is removed locally only in onSuccess, so a failed request leaves the local row
     * in place. Any other status is deleted locally at once.
     */
    private void deleteFingertip(final FingertipEntity entity) {
        if (entity == null) {
            return;
        }
        if (entity.getStatus() == 1) {
            // 已经上传过的，必定存在服务器id，需要后台删除
            showLoading();
            CommonParams signedRequest = new SignedRequest();
            signedRequest.put("id", String.valueOf(entity.getServerId()));
            RxHelper.subscribe(ApiClient.getApi().deletePureFingertip(signedRequest.getParams()),
                    new BaseObserver<BaseModel>() {
                        @Override
                        public void onSuccess(BaseModel obj) {
                            removeLocalEntry(entity);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // Hides the loading indicator shown before the request; this call sits
                            // in onComplete, not in onSuccess.
                            hideLoading();
                        }

                    }
            );
        } else {
            // 本地存储的删除本地
            removeLocalEntry(entity);
        }
    }

    /**
     * Deletes by local id. Only when the store reports success is the same object removed from the
     * adapter's list and the list redrawn. An emptied list switches to the error view and a
     * non-empty one to the content view. A failed delete only shows a toast and leaves the list
     * unchanged.
     */
    private void removeLocalEntry(final FingertipEntity entity) {
        boolean deleteResult = FingertipDao.deleteById(context, entity.getId());
        if (deleteResult) {
            ToastUtil.showToast(PelberioApplication.getInstance(), R.string.record_data_delete_success);
            adapter.getData().remove(entity);
            adapter.notifyDataSetChanged();
            if (adapter.getItemCount() <= 0) {
                showErrorView(true);
            } else {
                showContentView();
            }
        } else {
            ToastUtil.showToast(PelberioApplication.getInstance(), R.string.record_data_delete_failed);
        }
    }


    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.record_data_fingertip_title));
        adapter = new FingertipListAdapter(context);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemLongClickListener(deleteListener);
        // Sends the button through this activity's onClick, which opens AddFingertipActivity; the
        // new entry appears with the next onResume reload.
        findViewById(R.id.btn_layout).setOnClickListener(this::onClick);
        hintView = findViewById(R.id.view_hint);
        // Stays hidden until loadFingertips finds an empty list.
        hintView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() == R.id.btn_layout) {
            AppUtils2.startActivityClass(context, AddFingertipActivity.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFingertips();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_fingertip;
    }
}
