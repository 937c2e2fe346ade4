/*
 * Nullable topic detail response paired with a DataState; defaults are null and Idle.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.data.response.OrgTopicDetailResponse

data class OrgTopicDetailState(
    val data: OrgTopicDetailResponse? = null,
    override val state: DataState = DataState.Idle
) : ICoreUIState
