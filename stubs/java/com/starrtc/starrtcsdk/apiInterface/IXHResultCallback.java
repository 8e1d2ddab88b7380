// Stand-in for the StarRTC SDK (RTC server and devices): only the members this app calls.
package com.starrtc.starrtcsdk.apiInterface;

public interface IXHResultCallback {
    void success(Object data);

    void failed(String errMsg);
}
