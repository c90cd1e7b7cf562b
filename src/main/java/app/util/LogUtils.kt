package app.util

object LogUtils {
    fun log(message: String) {
        Logger.INSTANCE.log(message)
    }
}
