// Stands in for the splash ad wrapper com.baidu.mobads.sdk.util.GMSPAdUtils (vendor ad SDK helper code
// that cannot be had): no splash, see SplashAdStandIn.
package com.baidu.mobads.sdk.util

object GMSPAdUtils : SplashAdStandIn() {
    interface GmSplashAdListener : SplashAdListener
}
