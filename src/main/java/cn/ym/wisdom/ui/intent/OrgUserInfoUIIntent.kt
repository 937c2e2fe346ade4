/*
 * Defines the UI actions for organisation staff: add one, load the list, or remove one.
 */
package cn.ym.wisdom.ui.intent

import cn.ym.wisdom.core.ui.ICoreUIIntent

sealed interface OrgUserInfoUIIntent : ICoreUIIntent {

    data class AddOrgStaff(
        val mobile: String,
        val name: String,
        val orgTitle: String,
        val sex: Int,
    ) : OrgUserInfoUIIntent

    data object OrgStaffList : OrgUserInfoUIIntent

    /**
     * openId defaults to an empty string when not given.
     */
    data class OrgRemoveStaff(val openId: String = "") : OrgUserInfoUIIntent
}
