// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the served build fails JVM bytecode
// verification, so it cannot run here. No WeChat app or server exists here; the stand-in IWXAPI
// accepts a share that carries content and answers it as sent. Only the members this app calls.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        /** Target of the share: 0 a chat session, 1 the timeline. */
        public int scene;
    }
}
