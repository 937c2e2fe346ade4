/*
 * Holds an optional TopicExecPlanResponse with its DataState, defaulting to no plan and Idle.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.data.response.TopicExecPlanResponse

data class TopicDetailExecPlanState(
    val data: TopicExecPlanResponse? = null,
    override val state: DataState = DataState.Idle
) : ICoreUIState
