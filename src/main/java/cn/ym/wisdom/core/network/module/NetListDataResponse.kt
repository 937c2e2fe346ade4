/*
 * Envelope whose payload is a nullable list; absent data stays null, not empty.
 */
package cn.ym.wisdom.core.network.module

data class NetListDataResponse<T>(val data: ArrayList<T>? = null) : NetResponse()
