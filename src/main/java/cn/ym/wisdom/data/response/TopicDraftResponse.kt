/*
 * Holds a topic draft as an immutable value: its text fields, review step, rejection reason, image
 * list and three button flags.
 */
package cn.ym.wisdom.data.response

import java.util.ArrayList

/**
 * Only imgs and the three flags have defaults (flags false, list empty); every other field must be
 * passed in.
 */
data class TopicDraftResponse(
    val openId: String,
    val title: String,
    val introduction: String,
    val context: String,
    val step: String,
    val rejectReason: String,
    val showDelBut: Boolean = false,
    val showSaveBut: Boolean = false,
    val showSubmitBut: Boolean = false,
    val imgs: ArrayList<TopicDraftImageResponse> = arrayListOf()
)
