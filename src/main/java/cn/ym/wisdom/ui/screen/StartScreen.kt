/*
 * Runs the app's launch flow: an advertisement with a countdown skip badge, then an optional
 * version-upgrade dialog, then either a personal/organisation choice or a hand-off to the main
 * screen. StartScreen picks the phase from adState, a local showUpgradeDialog flag and the user
 * state. ADView ends the ad phase by calling onFinish, which sets adState to true. The countdown
 * lives in a MutableIntState that loadProgress lowers once per second, but only while a lifecycle
 * flag says the host is started. ProgressView calls onFinish once the count is zero or below.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import cn.ym.wisdom.R
import cn.ym.wisdom.core.conf.UserState
import cn.ym.wisdom.core.conf.UserType
import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.core.ui.view.AppApngImage
import cn.ym.wisdom.core.ui.view.AppNetApng
import cn.ym.wisdom.core.ui.view.AppNetImage
import cn.ym.wisdom.data.response.AppADJumpResponse
import cn.ym.wisdom.ui.state.AppOpenUIState
import cn.ym.wisdom.ui.state.AppOpenUserUIState
import cn.ym.wisdom.ui.view.VersionUpgradeDialog
import cn.ym.wisdom.ui.view.YMImage
import kotlinx.coroutines.delay

@Composable
fun StartScreen(
    lifecycle: Lifecycle,
    openState: State<AppOpenUIState>,
    userState: State<AppOpenUserUIState>,
    adState: MutableState<Boolean>,
    onClickInit: (UserType) -> Unit,
    onClickAD: (AppADJumpResponse?) -> Unit,
    onClickUpgrade: (String) -> Unit,
    onEnterMain: () -> Unit
) {
    // Only the LaunchedEffect below changes this flag, so the dialog can open at the earliest
    // after the first composition, and only when version data reports hasUpdate.
    val showUpgradeDialog = remember { mutableStateOf(false) }
    if (adState.value.not()) {
        ADView(
            lifecycle = lifecycle,
            state = openState,
            onJump = onClickAD,
            onFinish = { adState.value = true }
        )
    } else {
        if (showUpgradeDialog.value) {
            // Nothing is drawn here if versionData is null, although the flag can be true only
            // when versionData was non-null at the moment it was set.
            openState.value.versionData?.run {
                // After confirming a forced update the dialog stays open, so the user cannot get
                // past it; after a normal update it closes.
                VersionUpgradeDialog(
                    content = describe,
                    forceFlag = forceUpdate,
                    onClickConfirm = {
                        onClickUpgrade(downloadUrl)
                        if (!forceUpdate)
                            showUpgradeDialog.value = false
                    },
                    onClickCancel = { showUpgradeDialog.value = false },
                    onDismiss = { showUpgradeDialog.value = false }
                )
            }
        } else {
            // onEnterMain is called from composition, so it fires again on every recomposition
            // while the user state is not None.
            if (userState.value.data != UserState.None) {
                onEnterMain()
            } else {
                InitView(userState, {
                    onClickInit(UserType.Personal)
                }, {
                    onClickInit(UserType.Org)
                })
            }
        }
    }
    // The key is the latest version, or an empty string when there is no version data. The flag is
    // recomputed only when a different version arrives, so a dismissed dialog stays closed for the
    // same version.
    LaunchedEffect(key1 = openState.value.versionData?.latestVersion ?: "") {
        showUpgradeDialog.value = openState.value.versionData?.hasUpdate == true
    }
}

@Composable
private fun InitView(
    userState: State<AppOpenUserUIState>,
    onPersonalClick: () -> Unit,
    onOrgClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        Arrangement.Top,
        Alignment.CenterHorizontally
    ) {
        // This repeats the caller's check, so the view draws nothing once the user state leaves
        // None.
        if (userState.value.data == UserState.None) {
            // Square, full-width box; the 1:2:1 weights below make the logo half the width.
            Box(
                modifier = Modifier
                    .padding(top = 40.dp)
                    .fillMaxWidth()
                    .aspectRatio(1f), contentAlignment = Alignment.Center,
            ) {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Spacer(modifier = Modifier.weight(1f))
                    YMImage(painter = painterResource(id = R.drawable.app_logo), Modifier.weight(2f))
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
            // The slogan and the button column split the remaining height 1:2.
            Box(Modifier.weight(1f), Alignment.Center) {
                YMImage(painter = painterResource(id = R.drawable.img_start_slogan), Modifier)
            }
            Column(
                Modifier.weight(2f),
                Arrangement.Center,
                Alignment.CenterHorizontally
            ) {
                YMImage(
                    painter = painterResource(id = R.drawable.img_start_personal),
                    Modifier.noneClickable(onClick = onPersonalClick)
                )
                Spacer(modifier = Modifier.size(15.dp))
                YMImage(
                    painter = painterResource(id = R.drawable.img_start_org),
                    Modifier.noneClickable(onClick = onOrgClick)
                )
            }
            Spacer(modifier = Modifier.size(30.dp))
        }
    }
}

@Composable
private fun ADView(
    lifecycle: Lifecycle,
    state: State<AppOpenUIState>,
    onJump: (AppADJumpResponse?) -> Unit,
    onFinish: () -> Unit
) {

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // While adData is null nothing is shown and onFinish is never called, so the ad phase
        // stays blank until data arrives.
        state.value.adData?.run {
            // The count starts at 1, not 0, so ProgressView does not finish on the first frame
            // before the effect below sets the real count.
            val currentProgress = remember { mutableIntStateOf(1) }
            val lifecycleState = remember { mutableStateOf(true) }
            // urlType 0 is a network image, 1 a network APNG and 3 the bundled animation. Any
            // other value ends the ad phase at once, and return@run skips the overlay, badge and
            // effects.
            when (urlType) {
                0 -> {
                    NetImageAD(url)
                }
                1 -> {
                    NetApngAD(url)
                }
                3 -> {
                    LocalAnimAD()
                }
                else -> {
                    onFinish()
                    return@run
                }
            }
            // This transparent overlay sends taps on the ad to onJump with the jump data.
            // ProgressView is drawn after it, so taps on the badge reach the badge.
            Box(modifier = Modifier
                .fillMaxSize()
                .noneClickable(
                    onClick = {
                        onJump(jump)
                    })
            )
            ProgressView(
                state = currentProgress,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(20.dp),
                onFinish
            )

            // Type 3 always counts from 5 and ignores second. For other types with second = 3, the
            // badge shows 3, 2, 1 and 0 at one-second steps, then ends the ad. Changing second
            // restarts the countdown.
            LaunchedEffect(key1 = second, block = {
                currentProgress.intValue = if (urlType == 3) 5 else second!!
                loadProgress(currentProgress, lifecycleState)
            })
            DisposableEffect(Unit) {
                // 该dispose的监听器，用于监听生命周期的变化
                val observer = LifecycleEventObserver { _, event ->
                    when (event) {
                        Lifecycle.Event.ON_START -> {
                            // Adding the observer replays events up to the current state, so the
                            // first ON_START arrives while the flag is still true and does
                            // nothing. A later ON_START after a stop ends the ad instead of
                            // resuming it.
                            if (!lifecycleState.value) {
                                onFinish()
                            }
                            lifecycleState.value = true
                        }
                        // While stopped, loadProgress keeps waking each second without lowering
                        // the count.
                        Lifecycle.Event.ON_STOP -> lifecycleState.value = false
                        else -> {}
                    }
                }
                // 注册监听器
                lifecycle.addObserver(observer)
                // Removing the observer when the ad phase leaves composition keeps it from calling
                // onFinish afterwards.
                onDispose {
                    // 销毁监听器
                    lifecycle.removeObserver(observer)
                }
            }
        }
    }
}

@Composable
private fun LocalAnimAD() {
    // The asset name is fixed; the ad url is not used for this type.
    AppApngImage(assetName = "anim_launch.png", Modifier.fillMaxSize())
}

@Composable
private fun NetImageAD(url: String) {
    // An empty url draws nothing, so only the badge and the tap overlay remain.
    if (url.isNotEmpty()) {
        AppNetImage(url, Modifier.fillMaxSize())
    }
}

@Composable
private fun NetApngAD(url: String) {
    if (url.isNotEmpty()) {
        AppNetApng(url, Modifier.fillMaxSize())
    }
}

@Composable
private fun ProgressView(state: State<Int>, modifier: Modifier = Modifier, onFinish: () -> Unit) {
    // Tapping the badge skips the rest of the countdown.
    Row(
        modifier = modifier
            .height(30.dp)
            .background(
                Color(0x99999999),
                RoundedCornerShape(9.dp)
            )
            .noneClickable(onClick = onFinish)
            .padding(start = 12.dp, end = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = state.value.toString() + "s跳过",
            color = Color.White,
            style = MaterialTheme.typography.bodyMedium
        )
        // This runs during composition, so onFinish may be called on each recomposition while the
        // count is zero or below.
        if (state.value <= 0) {
            onFinish()
        }
    }
}

private suspend fun loadProgress(
    currentProgress: MutableIntState,
    runStart: State<Boolean>
) {
    // A count that is already zero or below returns at once, and ProgressView ends the ad by
    // itself.
    if (currentProgress.intValue <= 0) return
    // The first second always passes before anything is counted. Starting at 2, the count reaches
    // 1 after one second and 0 after two, and then the loop stops.
    delay(1000)
    while (true) {
        if (runStart.value) {
            currentProgress.intValue--
        }
        if (currentProgress.intValue <= 0) break
        delay(1000)
    }
}
