/*
 * Turns app-level intents into two state flows: one for the app-open request and one for the user
 * state. Each intent goes through handleIntents, which runs the matching private method inside
 * launchOrReplaceJob. openApp calls the repository and, on success, writes the agreements and the
 * audit flag into YMApplication.configHelper before it publishes the ad and version data.
 * checkUserState reads the user state straight from YMApplication.userHelper, with no request.
 */
package cn.ym.wisdom.viewmodel

import cn.ym.wisdom.YMApplication
import cn.ym.wisdom.core.event.CoreEventManager
import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.viewmodel.CoreViewModel
import cn.ym.wisdom.data.repository.AppRepository
import cn.ym.wisdom.ui.intent.AppUIIntent
import cn.ym.wisdom.ui.state.AppOpenUIState
import cn.ym.wisdom.ui.state.AppOpenUserUIState
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class AppViewModel @Inject constructor(
    private val repository: AppRepository,
    eventManager: CoreEventManager
) : CoreViewModel<AppUIIntent>(eventManager) {
    private val _appOpenState = MutableStateFlow(AppOpenUIState())
    val appOpenState = _appOpenState.asStateFlow()


    private val _appUserState = MutableStateFlow(AppOpenUserUIState())
    val appUserState = _appUserState.asStateFlow()

    override suspend fun handleIntents(intent: AppUIIntent) {
        launchOrReplaceJob(false) {
            when (intent) {
                is AppUIIntent.Open -> openApp()
                is AppUIIntent.CheckUserState -> checkUserState()
            }
        }
    }


    private suspend fun openApp() {
        // If ifNotLoading gives null, the call ends here and the repository is never contacted.
        val currentValue = _appOpenState.ifNotLoading() ?: return
        val response = repository.appOpen()
        // The onExpend block puts the state back to Idle; only the onSuccess block below publishes
        // data.
        response.handleCommon(onExpend = {
            currentValue.value = currentValue.value.copy(state = DataState.Idle)
        }).onSuccess {
            with(YMApplication.configHelper) {
                updateUserAgreement(it.userAgreement)
                updatePrivacyAgreement(it.privacyAgreement)
                // auditVersion is the inverse of showAmout, so a response with showAmout = false
                // sets auditVersion to true.
                auditVersion = !it.showAmout
            }

            currentValue.value =
                currentValue.value.copy(
                    adData = it.ad,
                    versionData = it.appV,
                    state = DataState.Success
                )
        }
    }

    private fun checkUserState() {
        // Copies the state so only data changes and other fields keep their values.
        _appUserState.value =
            _appUserState.value.copy(data = YMApplication.userHelper.getUserState())
    }
}
