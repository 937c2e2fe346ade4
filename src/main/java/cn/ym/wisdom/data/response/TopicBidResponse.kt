/*
 * Immutable bid record in which every field has a default, so it can be built with no arguments;
 * only amountNumber is nullable, while amount is kept as a String.
 */
package cn.ym.wisdom.data.response

import java.util.ArrayList

data class TopicBidResponse(
    val id: Int = -1,
    val name: String = "",
    val head: String = "",
    val userOpenId: String = "",
    val sex: String = "",
    val selected: Boolean = false,
    val myself: Boolean = false,
    val context: String = "",
    val day: String = "",
    val amount: String = "",
    val amountNumber: Int? = 0,
    val created: String = "",
    val imgs: ArrayList<String> = arrayListOf(),
    val videos: ArrayList<String> = arrayListOf(),
)
