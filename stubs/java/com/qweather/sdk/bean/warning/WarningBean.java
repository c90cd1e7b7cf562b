// Stands in for the QWeather Android SDK's com.qweather.sdk.bean.warning.WarningBean: the answer of
// GET /v7/warning/now, parsed with Gson (the JSON list "warning" is read as warningList).
package com.qweather.sdk.bean.warning;

import com.google.gson.annotations.SerializedName;
import com.qweather.sdk.bean.base.Code;
import java.util.List;

public class WarningBean {
    private Code code;
    @SerializedName("warning")
    private List<WarningBeanBase> warningList;

    public Code getCode() {
        return code;
    }

    public List<WarningBeanBase> getWarningList() {
        return warningList;
    }

    public static class WarningBeanBase {
        private String level;
        private String typeName;

        public String getLevel() {
            return level;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
