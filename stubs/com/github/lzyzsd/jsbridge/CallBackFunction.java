// Replacement for JsBridge's CallBackFunction (not served here): the answer to a call.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
