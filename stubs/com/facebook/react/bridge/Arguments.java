// Stand-in for React Native's Arguments: its maps are plain Java maps, not native ones.
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
