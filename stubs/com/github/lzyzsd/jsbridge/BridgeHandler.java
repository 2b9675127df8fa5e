// Replacement for JsBridge's BridgeHandler (not served here): handles a page's call by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
