/*
 * A NetException subtype that carries a system error message in msg.
 */
package cn.ym.wisdom.core.network.exception

class SystemNetException(val msg: String) : NetException()
