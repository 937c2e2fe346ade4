/*
 * Loads one page of attention topics for an id and returns its records as a plain list.
 */
package cn.ym.wisdom.viewmodel

import cn.ym.wisdom.data.response.PAttentionTopicResponse

class AttentionPagerLoader(
    private val model: PUserInfoViewModel,
) {
    suspend operator fun invoke(
        targetPage: Int, id: Int
    ): List<PAttentionTopicResponse> {
        // Stays empty unless the onSuccess block runs before the return.
        var result = emptyList<PAttentionTopicResponse>()
        with(model) {
            repository.getAttentionTopicList(
                targetPage, id
            ).handleCommon {
            }.onSuccess {
                result = it.records
            }
        }
        return result
    }
}
