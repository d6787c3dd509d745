// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the served build fails JVM bytecode
// verification, so it cannot run here. No WeChat app or server exists here; the IWXAPI made here
// plays the WeChat app on this device: it answers sign-in and share requests itself, through the
// app's <package>.wxapi.WXEntryActivity, signing in as one account kept per device in its own
// SharedPreferences. Only the members this app calls.
package com.tencent.mm.opensdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.UUID;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new DeviceWXAPI(context);
    }

    private static final class DeviceWXAPI implements IWXAPI {
        private static final String PREFS = "wechat_stand_in";
        private static final String KEY_ACCOUNT = "account_id";
        private static final String EXTRA_ERR_CODE = "wechat_stand_in.err_code";
        private static final String EXTRA_TRANSACTION = "wechat_stand_in.transaction";
        private static final String EXTRA_CODE = "wechat_stand_in.auth_code";
        private static final String EXTRA_STATE = "wechat_stand_in.auth_state";

        private final Context context;
        private String appId;

        DeviceWXAPI(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            if (TextUtils.isEmpty(appId)) {
                return false;
            }
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return appId != null;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Intent answer;
            if (req instanceof SendAuth.Req) {
                answer = answer(req).putExtra(EXTRA_CODE, accountId())
                        .putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
            } else if (req instanceof SendMessageToWX.Req) {
                SendMessageToWX.Req share = (SendMessageToWX.Req) req;
                if (share.message == null || share.message.mediaObject == null) {
                    return false;
                }
                answer = answer(req);
            } else {
                return false;
            }
            try {
                context.startActivity(answer);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp;
            if (intent.hasExtra(EXTRA_CODE)) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_CODE);
                auth.state = intent.getStringExtra(EXTRA_STATE);
                resp = auth;
            } else {
                resp = new BaseResp();
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            if (handler != null) {
                handler.onResp(resp);
            }
            return true;
        }

        /** A successful answer to req, addressed to the app's WeChat callback activity. */
        private Intent answer(BaseReq req) {
            String pkg = context.getPackageName();
            return new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)
                    .putExtra(EXTRA_TRANSACTION, req.transaction);
        }

        /** This device's WeChat account: a random id made on first use and kept from then on. */
        private String accountId() {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String id = prefs.getString(KEY_ACCOUNT, null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_ACCOUNT, id).apply();
            }
            return id;
        }
    }
}
