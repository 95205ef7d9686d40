// Stand-in for Weibo's text part of a message (stubs/).
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
