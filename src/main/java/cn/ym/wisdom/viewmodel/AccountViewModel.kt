/*
 * Turns account intents into repository calls for registering, logging in, resetting a password
 * and sending SMS codes, and publishes their progress through two state flows. Each intent's work
 * runs inside launchOrReplaceJob, and submit methods and sendMessage each take their flow from
 * ifNotLoading, returning early when it yields null. Register, login and reset share the info
 * state, while SMS sending owns the message state and its countdown. Successful register and login
 * also store the returned token and user type in YMApplication.userHelper.
 */
package cn.ym.wisdom.viewmodel

import cn.ym.wisdom.YMApplication
import cn.ym.wisdom.core.conf.UserType
import cn.ym.wisdom.core.event.CoreEventManager
import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.viewmodel.CoreViewModel
import cn.ym.wisdom.data.remote.SMSType
import cn.ym.wisdom.data.repository.AccountRepository
import cn.ym.wisdom.ui.intent.AccountUIIntent
import cn.ym.wisdom.ui.state.AccountInitUIState
import cn.ym.wisdom.ui.state.AccountMessageUIState
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Hilt supplies the repository and event manager; the event manager is only handed to
 * CoreViewModel.
 */
@HiltViewModel
class AccountViewModel @Inject constructor(
    private val repository: AccountRepository,
    eventManager: CoreEventManager
) : CoreViewModel<AccountUIIntent>(eventManager) {

    /**
     * Holds SMS progress plus the countdown fields second and timeFlag, written by sendMessage and
     * launchTimer.
     */
    private val _messageState = MutableStateFlow(AccountMessageUIState())
    /**
     * Shared by register, login and password reset, so at most one of them drives this state at a
     * time.
     */
    private val _infoState = MutableStateFlow(AccountInitUIState())

    val messageState = _messageState.asStateFlow()
    val infoState = _infoState.asStateFlow()

    /**
     * Each intent maps to exactly one private method; the three message intents differ only in the
     * SMSType passed and where the user type comes from.
     */
    override suspend fun handleIntents(intent: AccountUIIntent) {

        launchOrReplaceJob(false) {
            when (intent) {

                is AccountUIIntent.Register -> {
                    submitRegister(intent)
                }

                is AccountUIIntent.RegisterMessage -> {
                    // Registration codes are always requested as a Personal user, unlike the login
                    // and reset codes, which use the intent's user type.
                    sendMessage(intent.mobile, UserType.Personal, SMSType.Register)
                }

                is AccountUIIntent.Login -> {
                    submitLogin(intent)
                }

                is AccountUIIntent.LoginMessage -> {
                    sendMessage(intent.mobile, intent.userType, SMSType.Login)
                }

                is AccountUIIntent.ResetPassword -> {
                    submitResetPassword(intent)
                }

                is AccountUIIntent.ResetPasswordMessage -> {
                    sendMessage(intent.mobile, intent.userType, SMSType.ResetPassword)
                }
            }
        }
    }


    /**
     * Loading and Idle are set through handleCommon's callbacks, and Success only in onSuccess.
     */
    private suspend fun submitRegister(intent: AccountUIIntent.Register) {
        val flow = _infoState.ifNotLoading() ?: return
        repository.register(intent)
            .handleCommon(
                onLoading = {
                    flow.value = flow.value.copy(state = DataState.Loading)
                },
                onExpend = {
                    flow.value = flow.value.copy(state = DataState.Idle)
                }
            ).onSuccess {
                YMApplication.userHelper.updateCurrentToken(it.token)
                // Registration always records the Personal type, matching the type used for its
                // SMS code.
                YMApplication.userHelper.updateCurrentType(UserType.Personal)
                flow.value = flow.value.copy(state = DataState.Success)
            }
    }

    private suspend fun submitLogin(intent: AccountUIIntent.Login) {
        val flow = _infoState.ifNotLoading() ?: return
        repository.login(intent)
            .handleCommon(
                onLoading = {
                    flow.value = flow.value.copy(state = DataState.Loading)
                },
                onExpend = {
                    flow.value = flow.value.copy(state = DataState.Idle)
                }
            ).onSuccess {
                YMApplication.userHelper.updateCurrentToken(it.token)
                // Login keeps whichever user type the intent carried, so later code sees the type
                // the user chose.
                YMApplication.userHelper.updateCurrentType(intent.userType)
                flow.value = flow.value.copy(state = DataState.Success)
            }
    }

    private suspend fun submitResetPassword(data: AccountUIIntent.ResetPassword) {
        val flow = _infoState.ifNotLoading() ?: return
        repository.resetPassword(data)
            .handleCommon(
                onLoading = {
                    flow.value = flow.value.copy(state = DataState.Loading)
                },
                onExpend = {
                    flow.value = flow.value.copy(state = DataState.Idle)
                }
            ).onSuccess {
                flow.value = flow.value.copy(state = DataState.Success)
            }
    }

    /**
     * Runs the send and the countdown in one coroutine, so a successful send keeps this call
     * suspended for about 61 seconds.
     */
    private suspend fun sendMessage(mobile: String, userType: UserType, messageType: SMSType) {
        val flow = _messageState.ifNotLoading() ?: return
        repository.sendMessage(mobile, userType, messageType)
            .handleCommon(
                onLoading = {
                    flow.value = flow.value.copy(state = DataState.Loading)
                },
                onExpend = {
                    flow.value = flow.value.copy(state = DataState.Idle)
                }
            ).onSuccess {
                // Setting second to 60 is what arms the countdown check below.
                flow.value =
                    flow.value.copy(second = 60, state = DataState.Success)
            }
        // Checks the value left after the request, not the request result, so a failed send with
        // second already at zero starts no timer.
        if (flow.value.second > 0) {
            flow.value = flow.value.copy(timeFlag = true)  //只有发送成功才倒计时
            launchTimer()
        }
    }

    /**
     * Counts down once per second from the current value. From 60 it emits 59 down to 0 over about
     * 60 seconds, then sets timeFlag back to false. The final delay means it returns about one
     * second after reaching zero.
     */
    private suspend fun launchTimer() {
        var flag = true
        while (flag) {
            // Reads and writes the current state each tick, so other fields changed meanwhile are
            // kept by copy.
            val second = _messageState.value.second - 1
            _messageState.value = _messageState.value.copy(second = second)
            if (second <= 0) {
                flag = false
                _messageState.value = _messageState.value.copy(timeFlag = false)
            }
            delay(1000)
        }
    }

}
