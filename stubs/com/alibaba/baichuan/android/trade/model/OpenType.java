// Stand-in for the Alibaba trade SDK's OpenType (not served here).
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native
}
