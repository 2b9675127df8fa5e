// Replacement for JsBridge's WebViewProgress (not served here): told when a page starts and ends loading.
package com.github.lzyzsd.jsbridge;

public interface WebViewProgress {
    void start();

    void end();
}
