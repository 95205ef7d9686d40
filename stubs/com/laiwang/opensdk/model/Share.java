// Stand-in for the Laiwang SDK's share content (stubs/): keeps its fields in a Bundle that the
// share service hands to the client.
package com.laiwang.opensdk.model;

import android.os.Bundle;

public class Share {
    private final Bundle data = new Bundle();

    private static Share create(String kind, String to) {
        Share share = new Share();
        share.data.putString("kind", kind);
        share.data.putString("to", to);
        return share;
    }

    private static Share link(String kind, String to, String title, String desc, String link, String thumbUrl) {
        Share share = create(kind, to);
        share.setTitle(title);
        share.setDescription(desc);
        share.data.putString("link", link);
        share.data.putString("thumbUrl", thumbUrl);
        return share;
    }

    private static Share image(String kind, String to, byte[] image, String name) {
        Share share = create(kind, to);
        share.data.putByteArray("image", image);
        share.data.putString("imageName", name);
        return share;
    }

    public static Share createLinkToSession(String to, String title, String desc, String link, String thumbUrl) {
        return link("linkToSession", to, title, desc, link, thumbUrl);
    }

    public static Share createLinkToFriend(String to, String title, String desc, String link, String thumbUrl) {
        return link("linkToFriend", to, title, desc, link, thumbUrl);
    }

    public static Share createLinkToFeed(String title, String desc, String link, String thumbUrl) {
        return link("linkToFeed", null, title, desc, link, thumbUrl);
    }

    public static Share createLocalImageToSession(String to, byte[] image, String name) {
        return image("imageToSession", to, image, name);
    }

    public static Share createLocalImageToFriend(String to, byte[] image, String name) {
        return image("imageToFriend", to, image, name);
    }

    public static Share createLocalImageToFeed(byte[] image, String name) {
        return image("imageToFeed", null, image, name);
    }

    public void setTitle(String title) {
        data.putString("title", title);
    }

    public void setDescription(String description) {
        data.putString("description", description);
    }

    public void setContent(String content) {
        data.putString("content", content);
    }

    /** The share's fields, as the share service hands them to the client. */
    public Bundle toBundle() {
        return data;
    }
}
