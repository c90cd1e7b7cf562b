// Stands in for the Umeng SDK's com.umeng.commonsdk.listener.OnGetOaidListener (vendor analytics SDK
// that cannot be had): the answer of UMConfigure.getOaid.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
