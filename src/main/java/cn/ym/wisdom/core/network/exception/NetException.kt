/*
 * An open base exception with no message, extended by each network error type.
 */
package cn.ym.wisdom.core.network.exception

open class NetException : Exception()
