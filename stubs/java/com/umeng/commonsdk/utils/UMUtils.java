// Stands in for the Umeng SDK's com.umeng.commonsdk.utils.UMUtils (vendor analytics SDK that cannot be
// had): the app runs in one process, its main one.
package com.umeng.commonsdk.utils;

import android.content.Context;

public class UMUtils {
    public static boolean isMainProgress(Context context) {
        return true;
    }
}
