// Stands in for the Umeng SDK's com.umeng.commonsdk.UMConfigure (vendor analytics SDK that cannot be
// had): there is no analytics service to set up, and it knows no OAID.
package com.umeng.commonsdk;

import android.content.Context;
import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        listener.onGetOaid(null);
    }
}
