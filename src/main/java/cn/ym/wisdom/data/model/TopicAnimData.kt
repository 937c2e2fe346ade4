/*
 * Immutable value pairing a type string with text that defaults to empty.
 */
package cn.ym.wisdom.data.model

data class TopicAnimData(val type: String, val text: String = "")
