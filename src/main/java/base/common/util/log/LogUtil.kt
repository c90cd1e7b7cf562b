package base.common.util.log

import app.util.Logger

object LogUtil {
    fun log(message: String) {
        Logger.INSTANCE.log(message)
    }
}
