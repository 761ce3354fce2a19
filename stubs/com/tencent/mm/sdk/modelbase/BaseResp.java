// Stand-in for the WeChat SDK's BaseResp (a billing service).
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
}
