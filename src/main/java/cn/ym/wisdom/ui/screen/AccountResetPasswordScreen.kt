/*
 * A Compose screen for resetting an account password: it keeps the phone number, verification
 * code, new password, confirmation, agreement flag and button-enabled flag as remembered state,
 * and reports user actions through processIntent. On each recomposition, CheckState recomputes
 * whether the save button is enabled, and PasswordCheckView shows a mismatch notice. The code
 * button sends ResetPasswordMessage with the current mobile. The save button hides the keyboard,
 * then either submits ResetPassword or, while the agreement is unchecked, opens AgreementDialog,
 * whose confirm ticks the agreement and submits.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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

/**
 * 重置密码界面
 * 流程：输入手机号 -> 获取验证码 -> 输入新密码/确认密码 -> 重置密码
 */
@Composable
fun ResetPasswordScreen(
    processIntent: (AccountUIIntent) -> Unit,
    messageState: State<AccountMessageUIState>,
    userType: UserType,
    onClickWeb: (Boolean) -> Unit
) {
    Column(
        modifier = Modifier.padding(22.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each value is remembered so typed text survives recomposition; the input composables
        // write into these only through their onInputChanger callbacks.
        val mobile = remember {
            mutableStateOf("")
        }
        val password = remember {
            mutableStateOf("")
        }
        val confirm = remember {
            mutableStateOf("")
        }
        val code = remember {
            mutableStateOf("")
        }
        val checked = remember {
            mutableStateOf(false)
        }
        val nextBtnEnable = remember {
            mutableStateOf(false)
        }
        // CheckState runs during composition and reads all four inputs, so any change to them
        // recomposes this scope and refreshes the enable flag. For example, filled mobile and code
        // with password "a1" and confirm "a2" gives false.
        CheckState(mobile, password, confirm, code, nextBtnEnable)
        Spacer(modifier = Modifier.size(20.dp))

        AccountWelcomeLabel()

        Text(
            text = stringResource(id = R.string.init_pwd_reset),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = MaterialTheme.typography.titleMedium
        )

        Spacer(modifier = Modifier.size(20.dp))

        AccountMobileInput(onInputChanger = { mobile.value = it })

        Spacer(modifier = Modifier.size(15.dp))

        // mobile.value is read when the button is clicked, not when the lambda is built, so the
        // code request always uses the latest typed number.
        AccountMessageCodeInput(
            onInputChanger = { code.value = it },
            onClick = { processIntent(AccountUIIntent.ResetPasswordMessage(mobile.value, userType)) },
            mobileState = mobile,
            actionState = messageState
        )

        Spacer(modifier = Modifier.size(15.dp))

        AccountPasswordInput(
            hintText = stringResource(id = R.string.input_password_new),
            onInputChanger = { password.value = it })
        Spacer(modifier = Modifier.size(15.dp))

        AccountPasswordInput(
            hintText = stringResource(id = R.string.input_password_confirm),
            onInputChanger = { confirm.value = it })

        PasswordCheckView(password, confirm)

        val ime = LocalSoftwareKeyboardController.current
        val showAgreementDialog = remember {
            mutableStateOf(false)
        }
        // The dialog confirm and the save button share this lambda, so both send the same intent;
        // confirm itself is never sent, only checked for equality through the enable flag.
        val submitReset = {
            processIntent(
                AccountUIIntent.ResetPassword(
                    mobile.value,
                    password.value,
                    code.value,
                    userType
                )
            )
        }
        // Confirm sets checked before submitting, so later presses skip the dialog. Dismiss and
        // cancel only close it without submitting, and a web link closes it before forwarding the
        // flag to onClickWeb.
        AgreementDialog(dialogState = showAgreementDialog, actionText = "同意并重置", onDismiss = {
            showAgreementDialog.value = false
        }, onClickConfirm = {
            showAgreementDialog.value = false
            checked.value = true
            submitReset()
        }, onClickCancel = {
            showAgreementDialog.value = false
        }, onClickWeb = {
            showAgreementDialog.value = false
            onClickWeb(it)
        })

        val nextText = stringResource(id = R.string.init_save)
        // The keyboard is hidden first in both branches, so it does not cover the dialog or stay
        // open after submitting.
        val onNextClick = {
            ime?.hide()
            if (!checked.value) {
                showAgreementDialog.value = true
            } else {
                submitReset()
            }
        }

        AccountNextActionButton(actionText = nextText, enableState = nextBtnEnable, onNextClick)

        // The two weighted spacers split the leftover height equally, placing the agreement row
        // midway in the space below the button.
        Spacer(modifier = Modifier.weight(1f))

        AccountAgreement(checked, onClickWeb)

        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * 控制密码不一致信息显示
 */
@Composable
private fun PasswordCheckView(password: State<String>, confirm: State<String>) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(25.dp)
            .padding(start = 50.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The notice appears only when both fields are non-blank and differ: "abc" with an empty
        // confirmation shows nothing, while "abc" with "abd" shows it.
        if (password.value.isNotBlank() && confirm.value.isNotBlank() && password.value != confirm.value) {
            Text(
                text = "密码不一致",
                color = MaterialTheme.colorScheme.onError,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * 控制是否可以进入下一步
 */
@Composable
private fun CheckState(
    mobile: State<String>,
    password: State<String>,
    confirm: State<String>,
    code: State<String>,
    nextBtnEnable: MutableState<Boolean>
) {
    // The comparison is exact, so case and surrounding spaces count. Blank means empty or
    // whitespace-only, so a password of spaces keeps the button disabled.
    nextBtnEnable.value =
        mobile.value.isNotBlank() && password.value.isNotBlank() && confirm.value.isNotBlank() && code.value.isNotBlank() && password.value == confirm.value

}
