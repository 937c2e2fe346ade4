/*
 * Renders a login form where the user signs in with a mobile number plus either a password or an
 * SMS code, and hands each action to the caller as an AccountUIIntent through processIntent. Form
 * values live in state remembered inside the composable. CheckState recomputes the login-enabled
 * flag from that state on each recomposition. Switching modes clears both secrets. Pressing login
 * hides the keyboard and, until the agreement is accepted, opens AgreementDialog, whose confirm
 * marks the agreement as accepted and then submits.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.R
import cn.ym.wisdom.core.conf.UserType
import cn.ym.wisdom.ui.intent.AccountUIIntent
import cn.ym.wisdom.ui.state.AccountMessageUIState
import cn.ym.wisdom.ui.view.AgreementDialog

@Composable
fun LoginScreen(
    processIntent: (AccountUIIntent) -> Unit,
    messageState: State<AccountMessageUIState>,
    userType: UserType,
    onClickForgetPwd: () -> Unit,
    onClickWeb: (Boolean) -> Unit,
    hideRegister: Boolean = true,
    onClickRegister: () -> Unit = {}
) {
    Column(
        modifier = Modifier.padding(22.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // These values are remembered in this composition only, so leaving the screen discards
        // whatever was typed.
        val mobileState = remember { mutableStateOf("") }
        val pwdState = remember { mutableStateOf("") }
        val codeState = remember { mutableStateOf("") }
        val isCodeLogin = remember { mutableStateOf(false) }
        val agreed = remember { mutableStateOf(false) }
        val loginEnabled = remember { mutableStateOf(false) }

        // Because CheckState reads these states, Compose reruns it whenever one changes, which
        // keeps the button's enabled flag current; for example, in code mode a filled mobile with
        // a blank code gives false, even if a password was typed earlier.
        CheckState(mobileState, pwdState, codeState, isCodeLogin, loginEnabled)
        AccountWelcomeLabel()
        // Keyed on the mode flag, so this runs once on entry and again on every switch; the mobile
        // number is kept and only the two secrets are reset.
        LaunchedEffect(key1 = isCodeLogin.value) { //清空下输入内容
            pwdState.value = ""
            codeState.value = ""
        }
        AccountMobileInput {
            mobileState.value = it
        }
        Spacer(modifier = Modifier.size(15.dp))
        if (!isCodeLogin.value) { // 密码登录
            AccountPasswordInput(hintText = stringResource(id = R.string.input_password_login)) {
                pwdState.value = it
            }
        } else {  // 验证码登录
            AccountMessageCodeInput(onInputChanger = {
                codeState.value = it
            }, onClick = {
                processIntent.invoke(
                    AccountUIIntent.LoginMessage(mobileState.value, userType)
                )
            }, mobileState = mobileState, actionState = messageState)
        }
        Spacer(modifier = Modifier.size(15.dp))
        AccountLoginAssister(isCodeLogin, onClickForgetPwd)

        val controller = LocalSoftwareKeyboardController.current
        val showAgreement = remember { mutableStateOf(false) }

        // Sends only the credential for the active mode and blanks the other, so a password typed
        // before switching to code mode is never submitted alongside the code.
        fun onClickLogin() {
            processIntent.invoke(
                AccountUIIntent.Login(
                    mobileState.value,
                    if (isCodeLogin.value) "" else pwdState.value,
                    if (isCodeLogin.value) codeState.value else "",
                    userType
                )
            )
        }

        AgreementDialog(
            dialogState = showAgreement,
            actionText = "同意并登录",
            onDismiss = {
                showAgreement.value = false
            },
            onClickConfirm = {
                showAgreement.value = false
                agreed.value = true  // 代表自动勾选
                onClickLogin()
            },
            onClickCancel = {
                showAgreement.value = false
            },
            onClickWeb = {  // 跳转web
                showAgreement.value = false
                onClickWeb(it)
            }
        )
        // The button's enabled state comes entirely from loginEnabled as written by CheckState.
        AccountNextActionButton(stringResource(id = R.string.init_login), loginEnabled) {
            controller?.hide()
            // The keyboard is hidden first, so it does not cover the dialog or the result of the
            // submission.
            if (!agreed.value) {
                showAgreement.value = true //显示用户协议
            } else {
                onClickLogin()
            }
        }
        if (!hideRegister) {
            AccountLoginOrRegister(
                Modifier.align(Alignment.CenterHorizontally),
                false,
                onClickRegister
            )
        }
        // Equal weights on both spacers split the leftover height, placing the agreement row
        // midway in the space below the button.
        Spacer(modifier = Modifier.weight(1f))
        AccountAgreement(agreed, onClickWeb)
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Emits no UI and acts only by assigning loginEnabled during composition; whitespace-only input
 * counts as empty because of isNotBlank.
 */
@Composable
private fun CheckState(
    mobile: State<String>,
    pwd: State<String>,
    code: State<String>,
    isCodeLogin: State<Boolean>,
    loginEnabled: MutableState<Boolean>
) {
    loginEnabled.value = if (!isCodeLogin.value) {
        mobile.value.isNotBlank() && pwd.value.isNotBlank()
    } else {
        mobile.value.isNotBlank() && code.value.isNotBlank()
    }
}
