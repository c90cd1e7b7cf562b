// Stands in for the interstitial ad wrapper com.baidu.mobads.sdk.util.GMCPAdUnLimitUtils (vendor ad SDK helper
// code that cannot be had): never ready, see InterstitialAdStandIn.
package com.baidu.mobads.sdk.util

object GMCPAdUnLimitUtils : InterstitialAdStandIn() {
    interface GirdMenuStateListener : InterstitialAdListener
}
