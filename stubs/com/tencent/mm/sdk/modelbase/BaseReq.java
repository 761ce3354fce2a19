// Stand-in for the WeChat SDK's BaseReq (a billing service).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
