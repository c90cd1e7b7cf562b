// Stands in for the interstitial ad wrapper com.baidu.mobads.sdk.util.GMCPTwoAdUtils (vendor ad SDK helper
// code that cannot be had): never ready, see InterstitialAdStandIn.
package com.baidu.mobads.sdk.util

object GMCPTwoAdUtils : InterstitialAdStandIn() {
    interface GirdMenuStateListener : InterstitialAdListener
}
