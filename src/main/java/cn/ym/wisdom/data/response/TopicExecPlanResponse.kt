/*
 * Carries plan text in full and short form; showMoreContext defaults to -1.
 */
package cn.ym.wisdom.data.response

data class TopicExecPlanResponse(
    val context: String = "",
    val shortContext: String = "",
    val showMoreContext: Int = -1
)
