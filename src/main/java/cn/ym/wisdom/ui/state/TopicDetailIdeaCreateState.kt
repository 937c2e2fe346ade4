/*
 * Carries an ideaAward string next to a DataState that starts as Idle.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState

data class TopicDetailIdeaCreateState(
    val ideaAward: String = "",
    override val state: DataState = DataState.Idle
) : ICoreUIState
