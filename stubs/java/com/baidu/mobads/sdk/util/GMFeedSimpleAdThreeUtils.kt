// Stands in for the feed ad wrapper com.baidu.mobads.sdk.util.GMFeedSimpleAdThreeUtils (vendor ad SDK helper
// code that cannot be had): no ad, see FeedAdStandIn.
package com.baidu.mobads.sdk.util

object GMFeedSimpleAdThreeUtils : FeedAdStandIn() {
    interface GirdMenuStateListener : FeedAdListener
}
