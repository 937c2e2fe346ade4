/*
 * Two-string value object whose equality and copy cover type and refOpenId.
 */
package cn.ym.wisdom.data.request

data class PraiseRequest(val type: String, val refOpenId: String)
