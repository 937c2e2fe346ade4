/*
 * Shared Compose dialog building blocks. SimpleAlertDialog opens a full-screen dialog window and
 * can turn taps outside the content into a dismiss. SimpleDialogColumn places a white rounded card
 * inside that window, and SimpleDialogActionRow supplies the cancel and confirm buttons. The
 * public dialogs nest these pieces in that order and read a Boolean State, returning without
 * emitting anything while it is false, so hiding a dialog means writing that state. The agreement
 * texts build tappable spans that report through a Boolean whether the user agreement link or the
 * privacy link was tapped.
 */
package cn.ym.wisdom.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties

import cn.ym.wisdom.R
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.core.ui.text.appendAction
import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.core.utils.extension.isNotLoading

/**
 * Clears the flag before calling onConfirm, so the dialog is gone on the next recomposition
 * whatever onConfirm does; cancel and dismiss only clear the flag.
 */
@Composable
fun LogoutDialog(dialogState: MutableState<Boolean>, onConfirm: () -> Unit) {
    TextAlertDialog(
        dialogState,
        "是否确认退出?",
        onConfirm = {
            dialogState.value = false
            onConfirm()
        },
        onCancel = {
            dialogState.value = false
        },
        onDismiss = {
            dialogState.value = false
        }
    )
}

/**
 * Same flow as LogoutDialog with a warning that account cancellation cannot be undone: confirm
 * first hides the dialog, then runs onConfirm.
 */
@Composable
fun AccountCancelDialog(dialogState: MutableState<Boolean>, onConfirm: () -> Unit) {
    TextAlertDialog(
        dialogState,
        "一旦注销将无法恢复账号，确定要注销账号吗?",
        onConfirm = {
            dialogState.value = false
            onConfirm()
        },
        onCancel = {
            dialogState.value = false
        },
        onDismiss = {
            dialogState.value = false
        }
    )
}

/**
 * Takes a read-only State, so it cannot hide itself: the caller must change the value from
 * onDismiss, onClickConfirm or onClickCancel, or the dialog stays up. The isGrantPrivacy flag is
 * passed unchanged to AgreementDialogContent.
 */
@Composable
fun AgreementDialog(
    dialogState: State<Boolean>,
    actionText: String,
    onDismiss: () -> Unit,
    onClickConfirm: () -> Unit,
    onClickCancel: () -> Unit,
    onClickWeb: (isGrantPrivacy: Boolean) -> Unit,
) {
    // Returning early keeps the dialog out of composition entirely while hidden.
    if (!dialogState.value) return
    SimpleAlertDialog(onDismiss = onDismiss) {
        SimpleDialogColumn {
            with(AgreementDialogContent(onClickWeb, onClickConfirm, onClickCancel, actionText)) { Content() }
        }
    }
}

/**
 * Same as AgreementDialog but without actionText, using AppAgreementDialogContent, and with the
 * same rule that the caller must hide it.
 */
@Composable
fun AppAgreementDialog(
    dialogState: State<Boolean>,
    onDismiss: () -> Unit,
    onClickConfirm: () -> Unit,
    onClickCancel: () -> Unit,
    onClickWeb: (isGrantPrivacy: Boolean) -> Unit,
) {
    if (!dialogState.value) return
    SimpleAlertDialog(onDismiss = onDismiss) {
        SimpleDialogColumn {
            with(AppAgreementDialogContent(onClickWeb, onClickConfirm, onClickCancel)) { Content() }
        }
    }
}

/**
 * The defaults for onCancel and onDismiss close the dialog, but onConfirm is used as given. A
 * caller that wants the dialog gone after confirming must clear dialogState itself, as
 * LogoutDialog does.
 */
@Composable
fun TextAlertDialog(
    dialogState: MutableState<Boolean>,
    content: String,
    onConfirm: () -> Unit,
    confirmLabel: String = "确认",
    cancelLabel: String = "取消",
    dismissOnClickOutside: Boolean = true,
    onCancel: () -> Unit = {
        dialogState.value = false
    },
    onDismiss: () -> Unit = {
        dialogState.value = false
    }
) {
    if (dialogState.value) {
        // dismissOnClickOutside is passed by position as SimpleAlertDialog's second parameter.
        SimpleAlertDialog(onDismiss = onDismiss, dismissOnClickOutside) {
            SimpleDialogColumn {
                with(TextAlertDialogContent(
                    confirmLabel,
                    onConfirm,
                    cancelLabel,
                    onCancel,
                    content
                )) { Content() }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SimpleAlertDialog(
    onDismiss: () -> Unit,
    dismissOnClickOutside: Boolean = true,
    content: @Composable BoxScope.() -> Unit,
) {
    BasicAlertDialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // The tap catcher is added before content, so content is drawn above it and only taps
            // that miss the content reach onDismiss. When it is left out, outside taps do nothing,
            // but a back press still goes to onDismissRequest.
            if (dismissOnClickOutside) {
                Box(modifier = Modifier.fillMaxSize()
                    .noneClickable { onDismiss() })
            }
            content()
        }
    }
}

@Composable
fun SimpleDialogColumn(content: @Composable ColumnScope.() -> Unit) {
    // The weights 7.5 + 85 + 7.5 add up to 100, so the card takes 85% of the row's width. For
    // example, a 400dp row gives margins of 30dp on each side and a 340dp card.
    Row {
        Spacer(Modifier.weight(7.5f))
        Column(
            modifier = Modifier.weight(85f)
                .background(color = Color.White, shape = RoundedCornerShape(10.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            content()
        }
        Spacer(Modifier.weight(7.5f))
    }
}

@Composable
fun SimpleDialogActionRow(
    confirmLabel: String = "确认",
    onConfirm: () -> Unit,
    cancelLabel: String = "取消",
    onCancel: () -> Unit,
) {
    // Cancel sits on the left and confirm on the right. With weight 1f each, they split equally
    // the width left over after the 0.5dp divider.
    Row(
        modifier = Modifier.fillMaxWidth().height(45.dp)
    ) {
        TextButton(onClick = onCancel, modifier = Modifier.weight(1f)) {
            Text(
                text = cancelLabel,
                color = Color(0xFF666666),
                fontSize = 16.sp,
            )
        }
        VerticalDivider(thickness = 0.5.dp, color = Color(0xFF919193))
        TextButton(onClick = onConfirm, modifier = Modifier.weight(1f)) {
            Text(
                text = confirmLabel,
                color = Color(0xFF0071FF),
                fontSize = 16.sp,
            )
        }
    }
}

@Composable
fun LoadingDialog(uiState: State<out ICoreUIState>) {
    // The spinner shows whenever the state is loading and can only go away when that state
    // changes.
    if (uiState.value.isNotLoading()) return
    // The empty onDismiss and the disabled tap catcher mean back presses and outside taps leave
    // the spinner up.
    SimpleAlertDialog(
        onDismiss = {}, dismissOnClickOutside = false
    ) {
        CircularProgressIndicator(color = Color.White)
    }
}

@Composable
internal fun LoginAgreementText(
    modifier: Modifier = Modifier,
    onAgreementClick: (isGrantPrivacy: Boolean) -> Unit,
) = Text(
    text = buildAnnotatedString {
        append("已阅读并同意 ")
        // Each appendAction span calls onAgreementClick with false for the init_agreement_user
        // text and true for the init_agreement_privacy text, which matches the isGrantPrivacy
        // parameter.
        appendAction(
            text = stringResource(R.string.init_agreement_user),
            fontColor = Color(0xFF666666),
            fontWeight = FontWeight.Bold,
        ) { onAgreementClick(false) }
        append(" 和 ")
        appendAction(
            text = stringResource(R.string.init_agreement_privacy),
            fontColor = Color(0xFF666666),
            fontWeight = FontWeight.Bold,
        ) { onAgreementClick(true) }
    },
    modifier = modifier,
    color = Color(0xFF999999),
    maxLines = 50,
    style = MaterialTheme.typography.bodyMedium,
)

@Composable
internal fun AppAgreementText(
    modifier: Modifier = Modifier,
    onAgreementClick: (isGrantPrivacy: Boolean) -> Unit,
) = Text(
    text = buildAnnotatedString {
        // trimIndent removes the shared indentation and the blank first and last lines. The text
        // therefore starts with the greeting and keeps the line break between its two lines.
        append(
            """
            亲爱的用户，感谢您使用 ${stringResource(R.string.app_name)}！
            为了更好地保护您的权益，同时遵守相关监管要求，在您使用服务前，请仔细阅读 
            """.trimIndent()
        )
        // The same false/true mapping as LoginAgreementText, with the names wrapped in title
        // brackets.
        appendAction(
            text = "《${stringResource(R.string.init_agreement_user)}》",
            fontColor = Color(0xFF666666),
            fontWeight = FontWeight.Bold,
        ) { onAgreementClick(false) }
        append(" 和 ")
        appendAction(
            text = "《${stringResource(R.string.init_agreement_privacy)}》",
            fontColor = Color(0xFF666666),
            fontWeight = FontWeight.Bold,
        ) { onAgreementClick(true) }
        // Ends the sentence and starts the numbered list on a new line, because trimIndent on the
        // list block drops that block's leading newline.
        append("。\n")
        append(
            """
                1、为向您提供数字化办公、沟通与协同相关基本功能，我们会收集、使用必要的信息。
                2、为进行日志缓存、或为您提供语音、图片、视频等下载，我们需要获取本机取存储权照。您也有权利拒绝或者取消授权。
                3、我们会采用业界先进的安全措施保护您的信息安全，包括您所在企业组织的企业控制数据以及您的个人信息。
                4、未经您的授权同意，我们不会将您的信息提供给第三方；
                如您同意此协议，请点击“同意”并开始使用我们的服务，如您无法认同此协议，很遗憾，我们将无法为您提供服务。
            """.trimIndent()
        )
    },
    modifier = modifier,
    color = Color(0xFF999999),
    maxLines = 50,
    style = MaterialTheme.typography.bodyMedium,
)
