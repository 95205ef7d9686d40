// Stand-in for WeChat's request base class (stubs/).
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
    public String transaction;
}
