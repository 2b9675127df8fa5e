/*
 * Focusable popup, full width and as tall as its content, whose two share items both report clicks
 * to the one listener the caller passes; that listener can tell them apart by view id.
 */
package com.evvoro.share.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evvoro.share.R;

/**
 * 分享选择：share1 微信好友，share2 朋友圈
 */
public class SharePopupWindow extends PopupWindow {

    public SharePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context.getLayoutInflater().inflate(R.layout.popup_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        getContentView().findViewById(R.id.share1).setOnClickListener(itemsOnClick);
        getContentView().findViewById(R.id.share2).setOnClickListener(itemsOnClick);
    }
}
