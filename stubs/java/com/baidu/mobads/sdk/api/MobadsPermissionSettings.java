// Stands in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.MobadsPermissionSettings (vendor ad
// SDK that cannot be had): there is no ad SDK to give the device id to.
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {
    public static void setPermissionReadDeviceID(boolean allowed) {
    }
}
