/*
 * Builds the account registration form, keeping phone, password and verification code in
 * remembered state that the input callbacks update. CheckState reads those three values and sets
 * the register button's enabled flag. Requesting a code sends a RegisterMessage intent with the
 * current phone. Tapping register hides the keyboard, then either sends a Register intent or,
 * while the agreement is unticked, opens the agreement dialog, whose confirm action ticks the box
 * and registers.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.R
import cn.ym.wisdom.ui.intent.AccountUIIntent
import cn.ym.wisdom.ui.state.AccountMessageUIState
import cn.ym.wisdom.ui.view.AgreementDialog

@Composable
fun RegisterScreen(
    processIntent: (AccountUIIntent) -> Unit,
    messageState: State<AccountMessageUIState>,
    onClickLogin: () -> Unit,
    onClickWeb: (Boolean) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(22.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the input callbacks write these values, and the intents read them. They are never
        // fed back into the input fields.
        val phone = remember { mutableStateOf("") }
        val password = remember { mutableStateOf("") }
        val code = remember { mutableStateOf("") }
        val agreementChecked = remember { mutableStateOf(false) }
        val isRegisterEnabled = remember { mutableStateOf(false) }

        // This runs again whenever phone, password or code changes, because it reads them. For
        // example, if phone and password are filled but code is only spaces, registering stays
        // disabled.
        CheckState(phone, password, code, isRegisterEnabled)
        AccountWelcomeLabel()
        AccountMobileInput(Modifier, { mobile -> phone.value = mobile })
        Spacer(modifier = Modifier.size(15.dp))
        AccountPasswordInput(Modifier, stringResource(R.string.input_password_setting)) { p ->
            password.value = p
        }
        Spacer(modifier = Modifier.size(15.dp))
        // The request lambda reads phone.value when tapped, so it sends whatever number is typed
        // at that moment. The phone state is also passed to the input itself.
        AccountMessageCodeInput(Modifier, { c ->
            code.value = c
        }, { processIntent(AccountUIIntent.RegisterMessage(phone.value)) }, phone, messageState)

        val controller = LocalSoftwareKeyboardController.current
        val showAgreementDialog = remember { mutableStateOf(false) }
        // Values are read when the lambda runs, not when it is created, so the button and dialog
        // confirm both submit the latest input.
        val onRegister = {
            processIntent(AccountUIIntent.Register(phone.value, password.value, code.value))
        }
        // onClickConfirm also ticks the agreement box, so later taps register without showing the
        // dialog again.
        AgreementDialog(
            dialogState = showAgreementDialog,
            actionText = "同意并注册",
            onDismiss = { showAgreementDialog.value = false },
            onClickConfirm = {
                showAgreementDialog.value = false
                agreementChecked.value = true
                onRegister.invoke()
            },
            onClickCancel = { showAgreementDialog.value = false },
            onClickWeb = {
                showAgreementDialog.value = false
                onClickWeb.invoke(it)
            }
        )

        AccountNextActionButton(
            stringResource(R.string.init_register),
            isRegisterEnabled,
            onClick = {
                controller?.hide()
                if (agreementChecked.value) {
                    onRegister.invoke()
                } else {
                    showAgreementDialog.value = true
                }
            }
        )

        AccountLoginOrRegister(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            isLogin = true,
            onClick = onClickLogin
        )
        // These two equal weights split the Column's leftover height evenly above and below the
        // agreement row.
        Spacer(modifier = Modifier.weight(1f))
        AccountAgreement(state = agreementChecked, onClickWeb = onClickWeb)
        Spacer(modifier = Modifier.weight(1f))
    }
}

@Composable
private fun CheckState(
    phone: State<String>,
    password: State<String>,
    code: State<String>,
    registerEnabled: MutableState<Boolean>
) {
    // isBlank treats whitespace-only input as empty, so each field needs at least one non-space
    // character.
    registerEnabled.value = !phone.value.isBlank() && !password.value.isBlank() &&
            !code.value.isBlank()
}
