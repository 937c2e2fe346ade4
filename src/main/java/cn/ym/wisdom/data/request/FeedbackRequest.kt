/*
 * Holds msg plus imgList, which defaults to a new empty list for each instance.
 */
package cn.ym.wisdom.data.request

data class FeedbackRequest(val msg: String, val imgList: ArrayList<String> = ArrayList())
