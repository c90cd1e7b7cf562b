// Stands in for the feed ad wrapper com.baidu.mobads.sdk.util.GMFeedSimpleAdTwoUtils (vendor ad SDK helper
// code that cannot be had): no ad, see FeedAdStandIn.
package com.baidu.mobads.sdk.util

object GMFeedSimpleAdTwoUtils : FeedAdStandIn() {
    interface GirdMenuStateListener : FeedAdListener
}
