/*
 * Serializable value holding an id, a code and two main color strings.
 */
package cn.ym.wisdom.data.model

import java.io.Serializable

data class TopicActionSkipData(
    val id: String,
    val code: String, val mainColor1: String, val mainColor2: String
) : Serializable
