// Stands in for the feed ad wrapper com.baidu.mobads.sdk.util.GMFeedSimpleAdOneUtils (vendor ad SDK helper
// code that cannot be had): no ad, see FeedAdStandIn.
package com.baidu.mobads.sdk.util

object GMFeedSimpleAdOneUtils : FeedAdStandIn() {
    interface GirdMenuStateListener : FeedAdListener
}
