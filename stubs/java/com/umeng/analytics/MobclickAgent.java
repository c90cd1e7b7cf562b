// Stands in for the Umeng SDK's com.umeng.analytics.MobclickAgent (vendor analytics SDK that cannot be
// had): events are recorded nowhere.
package com.umeng.analytics;

import android.content.Context;
import java.util.Map;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }
}
