// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the served build fails JVM bytecode
// verification, so it cannot run here. No WeChat app or server exists here; the stand-in IWXAPI
// builds answers itself and hands them back through the app's WXEntryActivity. Only the members
// this app calls.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;
    /** The transaction of the request this answers. */
    public String transaction;
}
