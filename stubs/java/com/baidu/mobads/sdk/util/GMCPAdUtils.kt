// Stands in for the interstitial ad wrapper com.baidu.mobads.sdk.util.GMCPAdUtils (vendor ad SDK helper
// code that cannot be had): never ready, see InterstitialAdStandIn.
package com.baidu.mobads.sdk.util

object GMCPAdUtils : InterstitialAdStandIn() {
    interface GirdMenuStateListener : InterstitialAdListener
}
