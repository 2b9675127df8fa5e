// Stand-in for React Native's NativeViewHierarchyManager: the native views by their tags.
package com.facebook.react.uimanager;

import android.util.SparseArray;
import android.view.View;

public class NativeViewHierarchyManager {
    private final SparseArray<View> mTagsToViews = new SparseArray<>();

    void addView(View view) {
        view.setId(mTagsToViews.size() + 1);
        mTagsToViews.put(view.getId(), view);
    }

    /**
     * An unknown tag gives null in this stub, unlike React Native, which throws.
     */
    public View resolveView(int tag) {
        return mTagsToViews.get(tag);
    }
}
