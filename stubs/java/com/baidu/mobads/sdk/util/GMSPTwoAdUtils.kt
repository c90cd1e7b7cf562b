// Stands in for the splash ad wrapper com.baidu.mobads.sdk.util.GMSPTwoAdUtils (vendor ad SDK helper code
// that cannot be had): no splash, see SplashAdStandIn.
package com.baidu.mobads.sdk.util

object GMSPTwoAdUtils : SplashAdStandIn() {
    interface GmSplashAdListener : SplashAdListener
}
