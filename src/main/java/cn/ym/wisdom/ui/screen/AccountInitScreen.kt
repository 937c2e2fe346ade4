/*
 * Builds the pieces of the account login and register screen: a welcome heading, mobile, password
 * and SMS-code inputs, a next-step button, a link to switch login mode, a login-or-register prompt
 * and an agreement checkbox. All three inputs go through the private AccountInputBox, which puts
 * an icon and an AppInputText inside the rounded translucent pill that itemBox draws. The
 * send-code button uses the same pill. State is held by the caller. Code-login mode and agreement
 * come in as MutableState and these composables flip them in place. Mobile text and send-code
 * status come in as State and are only read. Clicks go through noneClickable, which takes an
 * enabled flag where the action must be blocked.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import cn.ym.wisdom.R
import cn.ym.wisdom.core.ui.text.appendAction
import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.core.ui.view.AppInputText
import cn.ym.wisdom.core.utils.extension.isLoading
import cn.ym.wisdom.core.utils.extension.isNotLoading
import cn.ym.wisdom.core.utils.extension.isSuccess
import cn.ym.wisdom.ui.state.AccountMessageUIState
import cn.ym.wisdom.ui.theme.YMSizes
import cn.ym.wisdom.ui.view.InputHintText
import cn.ym.wisdom.ui.view.YMImage
import cn.ym.wisdom.ui.view.YMImgButton

/**
 * Used for every tappable text here: the forget-password link, the login-mode switch, the
 * login-or-register action span and both agreement links.
 */
private val linkColor = Color(0xFFFFFFFF)


@Composable
fun AccountWelcomeLabel(modifier: Modifier = Modifier) {
    Column(
        modifier
            .fillMaxWidth()
            .padding(top = 65.dp, bottom = 65.dp),
    ) {
        Text(
            text = stringResource(R.string.init_welcome_title),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleLarge
        )
        Text(
            text = stringResource(R.string.init_welcome_into),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

@Composable
fun AccountMobileInput(
    modifier: Modifier = Modifier,
    onInputChanger: (String) -> Unit
) {
    // maxLength becomes AppInputText's maxChars, so the field takes at most 11 characters.
    AccountInputBox(
        modifier = modifier,
        iconRes = R.drawable.ic_init_mobile,
        options = KeyboardOptions(keyboardType = KeyboardType.Phone),
        maxLength = 11,
        onValueChange = onInputChanger,
        hint = stringResource(R.string.input_mobile)
    )
}


@Composable
fun AccountPasswordInput(
    modifier: Modifier = Modifier,
    hintText: String,
    onInputChanger: (String) -> Unit
) {
    Box(modifier, contentAlignment = Alignment.Center) {
        // This one flag goes to AccountInputBox as isPasswordState and also picks the eye icon
        // below, so the field and the icon always change together. It starts true and is
        // remembered for as long as this composable stays in the tree.
        val state = remember { mutableStateOf(true) }
        AccountInputBox(
            modifier = modifier,
            iconRes = R.drawable.ic_init_pwd,
            options = KeyboardOptions(keyboardType = KeyboardType.Password),
            maxLength = 20,
            onValueChange = onInputChanger,
            hint = hintText,
            state = state
        )

        // When the flag is true the show icon is drawn, and when it is false the hide icon is
        // drawn.
        val painterRes = if (state.value)
            painterResource(id = R.drawable.ic_init_pwd_show) else
            painterResource(id = R.drawable.ic_init_pwd_hide)
        // This is drawn in the Box on top of the input's right end, 15dp in from the edge. Tapping
        // it flips the shared flag, which recomposes both the field and the icon.
        YMImgButton(
            onClick = { state.value = !state.value },
            painter = painterRes,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 15.dp)
                .size(24.dp)
        )

    }
}

@Composable
fun AccountMessageCodeInput(
    modifier: Modifier = Modifier,
    onInputChanger: (String) -> Unit,
    onClick: () -> Unit,
    mobileState: State<String>,
    actionState: State<AccountMessageUIState>
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // The weight makes the input take all the width the send button and the 20dp spacer leave
        // free. The button is only as wide as its text plus 17dp padding on each side.
        Box(Modifier.weight(1f)) {
            AccountInputBox(
                iconRes = R.drawable.ic_init_code,
                options = KeyboardOptions(keyboardType = KeyboardType.Number),
                maxLength = 6,
                onValueChange = onInputChanger,
                hint = stringResource(R.string.input_mobile_code)
            )
        }

        Spacer(modifier = Modifier.size(20.dp))

        // The label is chosen in this order: countdown, sending, sent, first send. For example, if
        // timeFlag is true and second is 42, the label is the sent tip followed by "(42S)", even
        // if the request state is also loading or success.
        val clickText = if (actionState.value.timeFlag)
            stringResource(R.string.tip_code_sent) + "(${actionState.value.second}S)" else {
            if (actionState.value.isLoading()) {
                stringResource(R.string.tip_code_sending)
            } else if (actionState.value.isSuccess()) {
                stringResource(R.string.tip_code_resend)
            } else {
                stringResource(id = R.string.tip_code_send)
            }
        }

        // The button is enabled only when the mobile text is not blank, no request is loading and
        // no countdown is running. For example, an idle state with an empty mobile field still
        // leaves the button disabled. The same flag also greys the label to CFCFCF.
        val clickState = mobileState.value.isNotBlank()
                && actionState.value.isNotLoading() && !actionState.value.timeFlag

        // itemBox gives this button the same pill fill and border as the input beside it.
        Box(
            itemBox(Modifier)
                .noneClickable(clickState, onClick = onClick)
                .padding(start = 17.dp, end = 17.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = clickText,
                color = if (clickState) Color(0xFFFFFFFF) else Color(0xFFCFCFCF),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

@Composable
fun AccountNextActionButton(
    actionText: String,
    enableState: State<Boolean>,
    onClick: () -> Unit
) {
    // Corner radius is half the bar height, which gives fully round ends. When disabled, the fill
    // drops to 16% alpha, the same as itemBox, and the text turns white. When enabled, the fill is
    // solid white and the text is dark.
    Box(
        Modifier
            .padding(top = 60.dp, bottom = 30.dp)
            .fillMaxWidth()
            .height(YMSizes.itemBarHeight)
            .background(
                color = Color(0xFFFFFFFF)
                    .copy(alpha = if (enableState.value) 1f else 0.16f),
                shape = RoundedCornerShape(YMSizes.itemBarHeight / 2f)
            )
            .border(
                width = 0.5.dp,
                color = Color(0xFF0047FF).copy(alpha = 0.2f),
                shape = RoundedCornerShape(YMSizes.itemBarHeight / 2f)
            )
            .noneClickable(enableState.value, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = actionText,
            color = if (enableState.value) Color(0xFF1B1B1D) else Color.White,
            style = MaterialTheme.typography.titleSmall
        )
    }
}


/**
 * The switch link flips codeLoginState in place. The forget-password link is shown only while
 * codeLoginState is false, which is password mode.
 */
@Composable
fun AccountLoginAssister(
    codeLoginState: MutableState<Boolean>,
    onClickForgetPwd: () -> Unit
) {
    Row(
        Modifier
            .fillMaxWidth()
            .height(YMSizes.itemBarHeight),
        verticalAlignment = Alignment.Top
    ) {
        if (!codeLoginState.value) {
            Text(
                text = stringResource(id = R.string.init_pwd_forget),
                modifier = Modifier.noneClickable(onClick = onClickForgetPwd),
                color = linkColor,
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        // The weighted spacer keeps the switch link at the right end even when the forget-password
        // link is not shown.
        Spacer(modifier = Modifier.weight(1f))

        // The label names the other mode. When in password mode it offers code login, and the
        // other way round.
        val loginText = if (!codeLoginState.value)
            stringResource(id = R.string.init_login_code) else
            stringResource(id = R.string.init_login_pwd)
        Text(
            text = loginText,
            modifier = Modifier.noneClickable(onClick = {
                codeLoginState.value = !codeLoginState.value
            }),
            color = linkColor,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * login or register tip
 *
 */
@Composable
fun AccountLoginOrRegister(
    modifier: Modifier = Modifier,
    isLogin: Boolean,
    onClick: () -> Unit
) {
    // isLogin picks which pair of plain tip text and action text is used.
    val (tipText, goText) = if (isLogin)
        stringResource(id = R.string.init_login_tip) to stringResource(id = R.string.init_login_go) else
        stringResource(id = R.string.init_register_tip) to stringResource(id = R.string.init_register_go)
    // appendAction adds goText as a span in linkColor that calls onClick when tapped. Only that
    // span triggers onClick; the tip text before it does not.
    val tipTextCon = buildAnnotatedString {
        append(tipText)
        appendAction(
            goText,
            linkColor,
            onClick = { onClick() }
        )
    }
    Text(
        text = tipTextCon,
        modifier = modifier,
        color = MaterialTheme.colorScheme.onBackground,
        maxLines = 3,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * Tapping the circle flips the agreement state in place. onClickWeb gets false for the
 * user-agreement link and true for the privacy link.
 */
@Composable
fun AccountAgreement(
    state: MutableState<Boolean>,
    onClickWeb: (Boolean) -> Unit
) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val imgRes = if (state.value) R.drawable.ic_init_circular_selected else R.drawable.ic_init_circular_unselected
        // size(25dp) comes before noneClickable and padding(5dp). So the tap area is 25dp while
        // the circle image inside it is drawn at 15dp.
        YMImage(
            painter = painterResource(imgRes),
            modifier = Modifier
                .size(25.dp)
                .noneClickable(onClick = { state.value = !state.value })
                .padding(5.dp)
        )
        // The text is built as plain, link, plain, link. Each link span calls onClickWeb with its
        // own flag.
        val agreementText = buildAnnotatedString {
            append(stringResource(R.string.init_agreement))
            appendAction(
                stringResource(R.string.init_agreement_user),
                linkColor,
                onClick =  { onClickWeb(false) }
            )
            append(stringResource(R.string.init_agreement_and))
            appendAction(
                stringResource(R.string.init_agreement_privacy),
                linkColor,
                onClick =  { onClickWeb(true) }
            )
        }

        Text(
            text = agreementText,
            color = MaterialTheme.colorScheme.onBackground,
            maxLines = 3,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}


/**
 * The default state is a remembered false that nothing ever changes. Inputs without a visibility
 * toggle, such as mobile and code, always pass false as isPasswordState.
 */
@Composable
private fun AccountInputBox(
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    iconRes: Int,
    options: KeyboardOptions,
    maxLength: Int,
    onValueChange: (String) -> Unit,
    hint: String,
    state: State<Boolean> = remember { mutableStateOf(false) }
) {
    // The row sits inside itemBox with 20dp of side padding. It holds a 15dp icon, a 15dp gap, and
    // then the text field, which fills the rest through its weight.
    Row(
        itemBox(modifier.fillMaxWidth()).padding(start = 20.dp, end = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        YMImage(
            painter = painterResource(id = iconRes),
            modifier = Modifier.size(width = 15.dp, height = 15.dp),
            contentDescription = contentDescription
        )

        Spacer(modifier = Modifier.size(15.dp))

        // The typed text is not stored here. It only reaches the caller through onValueChange,
        // passed on as onInputChanger.
        AppInputText(
            modifier = Modifier
                .weight(1f)
                .align(alignment = Alignment.CenterVertically),
            maxChars = maxLength,
            keyboardOptions = options,
            isPasswordState = state,
            textStyle = MaterialTheme.typography.bodyMedium.copy(
                color = MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.Start
            ),
            hintContent = { InputHintText(it, hint) },
            onInputChanger = onValueChange
        )
    }
}


/**
 * Draws a fixed-height pill with a 16% white fill and a thin 20% blue border. Both shapes use a
 * radius of half of itemBarHeight. It is shared by the inputs and the send-code button.
 */
@Composable
private fun itemBox(modifier: Modifier) = modifier
    .height(YMSizes.itemBarHeight)
    .background(
        color = Color(0xFFFFFFFF).copy(alpha = 0.16f),
        shape = RoundedCornerShape(YMSizes.itemBarHeight / 2f)
    )
    .border(
        width = 0.5.dp,
        color = Color(0xFF0047FF).copy(alpha = 0.2f),
        shape = RoundedCornerShape(YMSizes.itemBarHeight / 2f)
    )
