// Stand-in for the Alibaba trade SDK's AlibcTradeResult (not served here): a jump that succeeded.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
