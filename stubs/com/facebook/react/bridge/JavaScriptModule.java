// Stand-in for React Native's JavaScriptModule: an interface whose calls would run in JavaScript.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
