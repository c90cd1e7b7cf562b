// Stands in for the feed ad wrapper com.baidu.mobads.sdk.util.GMFeedSimpleAdUnLimitOneUtils (vendor ad SDK helper
// code that cannot be had): no ad, see FeedAdStandIn.
package com.baidu.mobads.sdk.util

object GMFeedSimpleAdUnLimitOneUtils : FeedAdStandIn() {
    interface GirdMenuStateListener : FeedAdListener
}
