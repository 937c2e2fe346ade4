/*
 * Turns a response wrapper's status code into its payload or a typed exception: 0 returns data, -1
 * to -4 throw, and any other code returns null. Both wrappers use the same mapping.
 */
package cn.ym.wisdom.core.utils.extension

import cn.ym.wisdom.core.network.exception.ContentOutdatedNetException
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.core.network.module.NetDataResponse
import cn.ym.wisdom.core.network.module.NetListDataResponse

/**
 * 解析处理统一的 [NetDataResponse] 接口数据
 * - 全局错误处理
 * - 业务错误处理
 * - 空数据过滤
 */
fun <T> NetDataResponse<T>.judge(): T? {
    // Only -1 and -3 pass msg on; an unknown code such as 5 yields null, which the caller cannot
    // tell apart from a success with null data.
    return when (this.code) {
        // 成功
        0 -> this.data
        // 业务提示
        -1 -> throw ToastNetException(msg)
        // 系统错误
        -3 -> throw SystemNetException(msg)
        // 登录过期
        -2 -> throw LoginOutdatedNetException()
        // 内容过期
        -4 -> throw ContentOutdatedNetException()
        else -> null
    }
}

/**
 * 解析处理统一的 [NetListDataResponse] 接口数据
 * - 全局错误处理
 * - 业务错误处理
 * - 空数据过滤
 */
fun <T> NetListDataResponse<T>.judge(): ArrayList<T>? {
    // Same mapping as the single-object version, returning the list payload.
    return when (this.code) {
        // 成功
        0 -> this.data
        // 业务提示
        -1 -> throw ToastNetException(msg)
        // 系统错误
        -3 -> throw SystemNetException(msg)
        // 登录过期
        -2 -> throw LoginOutdatedNetException()
        // 内容过期
        -4 -> throw ContentOutdatedNetException()
        else -> null
    }
}
