// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the served build fails JVM bytecode
// verification, so it cannot run here. No WeChat app or server exists here; this only holds
// the message a share sends to the stand-in IWXAPI. Only the members this app calls.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    /** The content a message carries (an image, a mini program, ...). */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
