/*
 * Status fields shared by response envelopes; code stays -1 until set.
 */
package cn.ym.wisdom.core.network.module

open class NetResponse {
    var sysTime: Long = 0L
    var code: Int = -1
    var msg: String = ""
    var exMsg: String = ""
}
