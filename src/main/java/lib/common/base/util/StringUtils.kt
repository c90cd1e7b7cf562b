package lib.common.base.util

object StringUtils {
    @JvmStatic
    fun mapOf(key: String, value: String): HashMap<String, String> = hashMapOf(key to value)
}
