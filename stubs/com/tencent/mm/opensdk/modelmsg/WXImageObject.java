// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the served build fails JVM bytecode
// verification, so it cannot run here. No WeChat app or server exists here; this holds the
// shared image as JPEG bytes, as a share would send it. Only the members this app calls.
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;

    public WXImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        imageData = out.toByteArray();
    }
}
