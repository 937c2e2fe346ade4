/*
 * Defines the request to submit feedback text along with lists of image references.
 */
package cn.ym.wisdom.ui.intent

import cn.ym.wisdom.core.ui.ICoreUIIntent

/**
 * Both image lists default to new empty lists, so a Create can be built from text alone.
 */
sealed interface FeedbackUIIntent : ICoreUIIntent {

    /**
     *  创建反馈
     */
    data class Create(
        val text: String,
        val localImageUri: ArrayList<String> = arrayListOf(),
        val netImage: ArrayList<String> = arrayListOf()
    ) : FeedbackUIIntent

}
