/*
 * Level-specific log helpers that pass a tag, message and level to outLog. outLog's body is empty,
 * so no message is ever written anywhere.
 */
package cn.ym.wisdom.core.utils

private const val TAG = "LOG_TAG"

// 日志级别
private sealed interface LogType {
    object DEBUG : LogType
    object ERROR : LogType
    object INFO : LogType
    object VERBOSE : LogType
    object WARN : LogType
}

/**
 * The tag falls back to LOG_TAG when the caller omits it.
 */
fun logI(msg: String, tag: String = TAG) {
    outLog(tag, msg, LogType.INFO)
}

fun logD(msg: String, tag: String = TAG) {
    outLog(tag, msg, LogType.DEBUG)
}

fun logE(msg: String, tag: String = TAG) {
    outLog(tag, msg, LogType.ERROR)
}

fun logW(msg: String, tag: String = TAG) {
    outLog(tag, msg, LogType.WARN)
}

fun logV(msg: String, tag: String = TAG) {
    outLog(tag, msg, LogType.VERBOSE)
}

// 不输出任何日志
private fun outLog(tag: String, msg: String, type: LogType) {
}
