/*
 * Turns staff intents into repository calls and publishes their progress through two state flows.
 * Listing and removing staff both check and write the staff state, so either call is skipped while
 * the other has that state loading. Adding staff reports only through the separate update state.
 * Each call marks Loading, then Idle or Success, through the shared result callbacks.
 */
package cn.ym.wisdom.viewmodel

import cn.ym.wisdom.core.event.CoreEventManager
import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.viewmodel.CoreViewModel
import cn.ym.wisdom.data.repository.OrgRepository
import cn.ym.wisdom.ui.intent.OrgUserInfoUIIntent
import cn.ym.wisdom.ui.state.OrgStaffInfoUIState
import cn.ym.wisdom.ui.state.SimpleUIState
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class OrgUserInfoViewModel @Inject constructor(
    private val orgRepository: OrgRepository,
    eventManager: CoreEventManager,
) : CoreViewModel<OrgUserInfoUIIntent>(eventManager) {
    /**
     * Holds the staff list together with its load state; a removal edits this same list instead of
     * reloading it.
     */
    private val _orgStaffState = MutableStateFlow<OrgStaffInfoUIState>(OrgStaffInfoUIState())
    val orgStaffState = _orgStaffState.asStateFlow()
    private val _updateInfoState = MutableStateFlow(SimpleUIState())
    val updateInfoState = _updateInfoState.asStateFlow()

    /**
     * Each of the three intent cases goes to exactly one handler; listing and removing share the
     * staff state guard, while adding uses its own.
     */
    override suspend fun handleIntents(intent: OrgUserInfoUIIntent) = launchOrReplaceJob(false) {
        when (intent) {
            is OrgUserInfoUIIntent.OrgStaffList -> getOrgStaff()
            is OrgUserInfoUIIntent.OrgRemoveStaff -> removeOrgStaff(intent)
            is OrgUserInfoUIIntent.AddOrgStaff -> addOrgStaff(intent)
        }
    }

    // Skipped (null) while the staff state is already loading
    private suspend fun getOrgStaff() = _orgStaffState.ifNotLoading()?.run {
        orgRepository
            .getOrgStaffList().handleCommon(onLoading = {
                value = value.copy(
                    state = DataState.Loading
                )
            }, onExpend = {
                value = value.copy(
                    state = DataState.Idle
                )
            })
            .onSuccess {
                value = value.copy(
                    data = it,
                    state = DataState.Success
                )
            }
    }

    private suspend fun removeOrgStaff(
        intent: OrgUserInfoUIIntent.OrgRemoveStaff
    ) = _orgStaffState.ifNotLoading()?.run {
            orgRepository.removeOrgStaff(intent.openId).handleCommon(onLoading = {
                value = value.copy(
                    state = DataState.Loading
                )
            }, onExpend = {
                value = value.copy(
                    state = DataState.Idle
                )
            }).onSuccess {
                // The current list is changed in place, so the copied value below keeps the same
                // list object as before, and only the state changes.
                val list = value.data
                // Only the first entry whose openId matches is removed; with no match the list
                // stays as it was and the state still becomes Success.
                val model = list.find {
                    it.openId == intent.openId
                }
                model?.let { list.remove(it) }
                value = value.copy(
                    data = list,
                    state = DataState.Success
                )
            }
        }
    private suspend fun addOrgStaff(
        intent: OrgUserInfoUIIntent.AddOrgStaff
    ) = _updateInfoState.ifNotLoading()?.run {
            orgRepository.addOrgStaff(intent).handleCommon(onLoading = {
                value = value.copy(
                    state = DataState.Loading
                )
            }, onExpend = {
                value = value.copy(
                    state = DataState.Idle
                )
            }).onSuccess {
                // Success here carries no returned data, so observers learn only that the add
                // finished.
                value = value.copy(
                    state = DataState.Success
                )
            }
        }
}
