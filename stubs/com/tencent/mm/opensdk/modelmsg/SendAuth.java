// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the served build fails JVM bytecode
// verification, so it cannot run here. No WeChat app or server exists here; the stand-in IWXAPI
// answers a sign-in request with a code naming this device's own stand-in WeChat account. Only
// the members this app calls.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        /** Authorization code: names the WeChat account that signed in. */
        public String code;
        /** The state of the request this answers. */
        public String state;
    }
}
