/*
 * A NetException subtype that carries the text to show in its toast field.
 */
package cn.ym.wisdom.core.network.exception

class ToastNetException(val toast: String) : NetException()
