package cn.com.pelberio.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.RelativeEntity;
import cn.com.pelberio.model.BaseModel;
import cn.com.pelberio.model.RelativeModel;
import cn.com.pelberio.view.MyListviewNight;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.adapter2.RelativeAdapter;
import app.dialog.CommonDialog;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.BaseBarActivity;
import app.ui.base.CommonParams;
import app.user.SessionCache;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RelativeActivity extends BaseBarActivity implements AdapterView.OnItemLongClickListener, RelativeAdapter.ActionCallback {

    private MyListviewNight listView;

    private View emptyView;

    private RelativeAdapter adapter;

    private List<RelativeEntity> entities;

    private IWXAPI wxApi;

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.relative_title));

        emptyView = findViewById(R.id.empty_view_layout);
        listView = findViewById(R.id.list_view);
        listView.setOnItemLongClickListener(this);
        adapter = new RelativeAdapter(this, this);
        listView.setAdapter(adapter);
        findViewById(R.id.btn_layout).setOnClickListener(this);
    }

    public void showList() {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Action 1 approves and action 2 refuses; other values are ignored.
     */
    @Override
    public void onAction(int action, final RelativeEntity entity) {
        switch (action) {
            case 1:
                approveEntity(entity);
                break;
            case 2:
                refuseEntity(entity);
                break;
        }
    }

    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_layout:
                shareMiniProgram();
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        final CommonDialog dialog = new CommonDialog(RelativeActivity.this, new CommonDialog.Callback() {
            @Override
            public void onConfirm() {
                // Guards the deferred callback, which runs only after the user confirms.
                if (adapter == null) {
                    return;
                }
                RelativeEntity entity = adapter.getItem(position);
                deleteEntity(entity);
            }

            @Override
            public void cancel() {

            }
        });
        dialog.setContent(getString(R.string.record_data_delete_tip));
        dialog.show();
        return true;
    }

    /**
     * Reloads every time the screen comes back to the foreground, including the first time it is
     * shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadEntities();
    }

    /**
     * Asks for confirmation first, then sends the entry id and reloads the list on success.
     */
    private void approveEntity(final RelativeEntity entity) {
        final CommonDialog dialog = new CommonDialog(RelativeActivity.this, new CommonDialog.Callback() {
            @Override
            public void onConfirm() {
                CommonParams params = new SignedRequest();
                params.put("id", String.valueOf(entity.getId()));
                RxHelper.subscribe(ApiClient.getApi().acceptApply(params.getParams()), new BaseObserver<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        loadEntities();
                    }
                });
            }

            @Override
            public void cancel() {

            }
        });
        dialog.setContent(getString(R.string.record_data_approve_tip));
        dialog.show();
    }

    /**
     * Same flow as approveEntity but calls the refuse endpoint.
     */
    private void refuseEntity(final RelativeEntity entity) {
        final CommonDialog dialog = new CommonDialog(RelativeActivity.this, new CommonDialog.Callback() {
            @Override
            public void onConfirm() {
                CommonParams params = new SignedRequest();
                params.put("id", String.valueOf(entity.getId()));
                RxHelper.subscribe(ApiClient.getApi().refuseApply(params.getParams()), new BaseObserver<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        loadEntities();
                    }
                });
            }

            @Override
            public void cancel() {

            }
        });
        dialog.setContent(getString(R.string.record_data_refuse_tip));
        dialog.show();
    }

    /**
     * Called only after the delete dialog is confirmed; reloads the list on success.
     */
    private void deleteEntity(RelativeEntity entity) {
        CommonParams params = new SignedRequest();
        params.put("id", String.valueOf(entity.getId()));
        RxHelper.subscribe(ApiClient.getApi().deleteFollower(params.getParams()), new BaseObserver<BaseModel>() {
            @Override
            public void onSuccess(BaseModel response) {
                loadEntities();
            }
        });
    }

    /**
     * Fetches the full list again and rebuilds it into grouped sections; the loading indicator
     * shown here is hidden in onComplete.
     */
    private void loadEntities() {
        showLoading();
        CommonParams params = new SignedRequest();
        RxHelper.subscribe(ApiClient.getApi().getFollowerList(params.getParams()), new BaseObserver<RelativeModel>() {
            @Override
            public void onSuccess(RelativeModel response) {
                List<RelativeEntity> responses = response.getData();
                if (responses != null && responses.size() > 0) {
                    List<RelativeEntity> handlings = new ArrayList<>();
                    List<RelativeEntity> approves = new ArrayList<>();
                    for (RelativeEntity entity : responses) {
                        // Status 5 entries go to the approved group and status 1 to the pending
                        // group; entries with any other status are not shown.
                        if (entity.getStatus() == 5) {
                            approves.add(entity);
                        } else if (entity.getStatus() == 1) {
                            handlings.add(entity);
                        }
                    }
                    // The same list object is cleared and refilled instead of being replaced.
                    if (entities == null) {
                        entities = new ArrayList<>();
                    } else {
                        entities.clear();
                    }
                    // Each non-empty group starts with a type 1 title row; the pending group
                    // always comes before the approved one.
                    if (handlings.size() > 0) {
                        RelativeEntity entity = new RelativeEntity();
                        entity.setTitle(getString(R.string.relative_handling_list));
                        entity.setType(1);
                        entities.add(entity);
                        entities.addAll(handlings);
                    }
                    if (approves.size() > 0) {
                        RelativeEntity entity = new RelativeEntity();
                        entity.setTitle(getString(R.string.relative_approve_list));
                        entity.setType(1);
                        entities.add(entity);
                        entities.addAll(approves);
                    }
                    showList();
                    adapter.setItems(entities);
                } else {
                    // An empty or null response clears any earlier rows so stale entries do not
                    // stay in the adapter.
                    if (entities != null) {
                        entities.clear();
                        adapter.notifyDataSetChanged();
                    }
                    showEmpty();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                hideLoading();
            }
        });
    }

    /**
     * Creates the WeChat API handle on the first share only and reuses it on later taps.
     */
    private void shareMiniProgram() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.app.example/"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        // Puts the current user's id into the mini program page path as the apply_id query
        // parameter.
        miniProgramObj.path = "pages/index/index?apply_id=" + SessionCache.getUserId();            // 小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "血糖助手";                    // 小程序消息title
        msg.description = "随时随地查看亲友血糖状况";               // 小程序消息desc
        // May be null, since compressThumbnail returns null if compression throws.
        msg.thumbData = compressThumbnail();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // buildTransaction returns its argument unchanged, so every share carries the same
        // transaction string.
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = 0;
        wxApi.sendReq(req);
    }

    private byte[] compressThumbnail() {
        // Encodes the share icon as JPEG bytes for the message thumbnail, aiming for at most 128
        // KB (131072 bytes).
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_wxp);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] result = null;
        try {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            result = baos.toByteArray();
            if (result.length > 131072) {
                // scale quality down so the thumbnail stays within 128 KB
                int q = 100 * 1024 * 128 / result.length;
                // Clears the first encoding so the second pass does not append to it.
                baos.reset();
                bmp.compress(Bitmap.CompressFormat.JPEG, q, baos);
                result = baos.toByteArray();
            }
        } catch (Exception ignored) {
            // Any failure while encoding yields null; the finally block still closes the stream.
            return null;
        } finally {
            closeQuietly(baos);
        }
        return result;
    }

    /**
     * Null is ignored and an IOException from close is swallowed.
     */
    private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    public String buildTransaction(String type) {
        return type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_relative;
    }
}
