/*
 * Holds a first idea with its text, name, head and lists of image and video strings, all
 * defaulting to empty or -1.
 */
package cn.ym.wisdom.data.response

import java.util.ArrayList

data class TopicFirstIdeaResponse(
    val id: Int = -1,
    val context: String = "",
    val name: String = "",
    val head: String = "",
    val imgs: ArrayList<String> = arrayListOf(),
    val videos: ArrayList<String> = arrayListOf()
)
