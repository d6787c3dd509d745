// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the served build fails JVM bytecode
// verification, so it cannot run here. No WeChat app or server exists here; a request is a plain
// object that the stand-in IWXAPI answers itself. Only the members this app calls.
package com.tencent.mm.opensdk.modelbase;

public class BaseReq {
    /** Caller's id for the request; the answer carries it back. */
    public String transaction;
}
