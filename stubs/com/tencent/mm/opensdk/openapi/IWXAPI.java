// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the served build fails JVM bytecode
// verification, so it cannot run here. No WeChat app or server exists here; WXAPIFactory's
// implementation plays the WeChat app on this device. Only the members this app calls.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
