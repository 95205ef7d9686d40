// Stand-in for WeChat's media object for an image (stubs/).
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imageUrl;
    public byte[] imageData;
}
