/*
 * Holds a list of home banner responses beside a DataState; each new instance starts with an empty
 * list.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.data.response.HomeBannerResponse

data class PHomeBannerUIState(
    val data: ArrayList<HomeBannerResponse> = arrayListOf(),
    override val state: DataState = DataState.Idle,
) : ICoreUIState
