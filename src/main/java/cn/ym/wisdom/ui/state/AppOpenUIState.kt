/*
 * Pairs an optional ad response and version response with a DataState; each is null by default and
 * checked separately.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.data.response.AppADResponse
import cn.ym.wisdom.data.response.AppVersionResponse

data class AppOpenUIState(
    val adData: AppADResponse? = null,
    val versionData: AppVersionResponse? = null,
    override val state: DataState = DataState.Idle
) : ICoreUIState
