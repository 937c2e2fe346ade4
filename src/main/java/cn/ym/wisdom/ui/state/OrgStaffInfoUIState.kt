/*
 * Staff info list with a DataState; defaults to a new empty ArrayList, so no null check is needed.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.data.response.OrgStaffInfoResponse

import java.util.ArrayList

data class OrgStaffInfoUIState(
    val data: ArrayList<OrgStaffInfoResponse> = arrayListOf(),
    override val state: DataState = DataState.Idle
) : ICoreUIState
