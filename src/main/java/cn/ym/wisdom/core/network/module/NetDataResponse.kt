/*
 * Response envelope carrying one nullable payload alongside the shared status fields.
 */
package cn.ym.wisdom.core.network.module

data class NetDataResponse<T>(val data: T? = null) : NetResponse()
