/*
 * Shows the user's current head image and leads through a three-step change: pick a picture, crop
 * it, then save it. prepareData reads the UserInfoSkipData passed in the intent and ends the
 * screen when it is absent or has a blank head. FillContent keeps a step counter that it shares
 * with TopAction, which picks the button label for the step and reports the step back on click.
 * Saving sends UpdateUserHeadInfo to the view model, whose updateInfoState is handed to
 * CheckSuccessUIState. onSuccessFinish returns RESULT_OK with the UPDATE_USER_INFO action so the
 * previous page can refresh.
 */
package cn.ym.wisdom.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.basic.activity.BasicActivity
import cn.ym.wisdom.core.conf.ExtrasConfig
import cn.ym.wisdom.core.ui.view.AppCropperImage
import cn.ym.wisdom.core.ui.view.AppNetImage
import cn.ym.wisdom.core.ui.view.AppPicturePicker
import cn.ym.wisdom.data.model.UserInfoSkipData
import cn.ym.wisdom.ui.action.PageAction
import cn.ym.wisdom.ui.intent.UserInfoUIIntent
import cn.ym.wisdom.ui.theme.YMButtonColors
import cn.ym.wisdom.ui.theme.topRightTextButton
import cn.ym.wisdom.ui.view.SimpleTextButton
import cn.ym.wisdom.ui.view.YMImage
import cn.ym.wisdom.viewmodel.UserInfoViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

/**
 * @Description: 用户头像界面
 */
@AndroidEntryPoint(BasicActivity::class)
class UserInfoHeadActivity : Hilt_UserInfoHeadActivity() {

    /**
     * Its processIntent takes the save request, and its updateInfoState is collected at the end of
     * FillContent.
     */
    private val viewModel: UserInfoViewModel by viewModels()

    // 基本头像信息数据
    private lateinit var infoData: UserInfoSkipData

    override fun prepareData() {
        super.prepareData()
        // 没有上一个界面的数据，直接结束当前界面
        val enterData = intent?.extras?.let {
            if (it.containsKey(ExtrasConfig.ENTER_DATA)) {
                val serializable = it.getSerializable(ExtrasConfig.ENTER_DATA)
                // The class is compared exactly rather than with an is check, so a subclass of
                // UserInfoSkipData is treated as absent.
                if (serializable != null && serializable.javaClass == UserInfoSkipData::class.java) {
                    serializable as UserInfoSkipData
                } else null
            } else null
        }
        // Either case, missing data here or a blank head below, ends the screen.
        if (enterData == null) finish()
        else {
            infoData = enterData
            // 当前头像是空，就没有处理的必要了
            if (infoData.head.isBlank()) finish()
        }
    }

    /**
     * A zero-height box replaces the base top bar, and TopAction draws the titled bar inside the
     * content instead.
     */
    @Composable
    override fun FillTopBar() {
        // 不显示顶部栏
        Box(modifier = Modifier.height(0.dp))
    }

    @Composable
    override fun FillContent() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 以下是实际页面内容
            val stepState = remember {
                // Step 0 opens the picker, 1 crops the loaded bitmap and 2 saves the cropped
                // output. Any other value hides the action button.
                mutableIntStateOf(0)
            }
            val context = LocalContext.current
            // 是否显示图片选择器
            val showPicker = remember {
                mutableStateOf(false)
            }
            // 需要裁剪的图片
            val cropBitmap = remember {
                mutableStateOf<Bitmap?>(null)
            }
            // 裁剪结果输出
            var outputBlock: () -> Uri? = remember {
                { null }
            }
            // 输出图片
            val outUri = remember {
                mutableStateOf<Uri?>(null)
            }
            // 所有按钮都这里触发
            TopAction(stepState) {
                when (it) {
                    // Opening the picker does not advance the step. The step becomes 1 only once a
                    // picked image has been read.
                    0 -> showPicker.value = true

                    1 -> {
                        try {
                            // The function registered by the cropper yields the output Uri. A null
                            // result keeps the step at 1, so pressing "裁剪" again retries. An
                            // exception shows a toast and also leaves the step unchanged.
                            outUri.value = outputBlock()
                            if (outUri.value != null) {
                                stepState.intValue = 2
                            }
                        } catch (e: Exception) {
                            showToastView("裁剪失败")
                        }
                    }

                    2 -> {
                        // Nothing is sent until a crop output exists. The Uri's path string is
                        // passed on as a file path.
                        outUri.value?.let { uri ->
                            val path = File(uri.path.toString()).path
                            viewModel.processIntent(
                                UserInfoUIIntent.UpdateUserHeadInfo(path)
                            )
                        }
                    }
                }
            }
            // 展示的内容
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // Display order: the saved crop output first, then the crop editor while a bitmap
                // is loaded, otherwise the network head shown as a square.
                if (outUri.value != null) {
                    // 已经保存输出
                    YMImage(outUri.value!!)
                } else {
                    if (cropBitmap.value != null) {
                        // 打开图片进行裁剪编辑
                        AppCropperImage(cropBitmap) {
                            // Each time the cropper reports a new output function, it replaces the
                            // one that step 1 calls.
                            outputBlock = it
                        }
                    } else {
                        // 展示用户头像
                        AppNetImage(
                            infoData.head,
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(1f)
                        )
                    }
                }
            }
            // 图片选择器界面
            if (showPicker.value) {
                // The first lambda only closes the picker. The second receives the chosen image
                // Uri.
                AppPicturePicker({ showPicker.value = false }) { uri ->
                    showPicker.value = false
                    try {
                        // The stream is decoded and closed by use. If BitmapFactory cannot decode
                        // it, the result is null, so the step still moves to 1 while the network
                        // head stays on screen.
                        cropBitmap.value =
                            context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
                        stepState.intValue = 1
                    } catch (e: Exception) {
                        showToastView("加载图片失败")
                    }
                }
            }
            // 成功修改展示状态，成功后返回上一个界面
            CheckSuccessUIState(viewModel.updateInfoState.collectAsState())
        }
    }

    // 顶部动作按钮
    @Composable
    private fun TopAction(state: State<Int>, onClickAction: (Int) -> Unit) {
        SecondAppTopBar("修改头像") {
            // Example: at step 1 the button reads "裁剪", and pressing it reports 1 to the when
            // block in FillContent.
            val actionLabel = when (state.value) {
                0 -> "修改"
                1 -> "裁剪"
                2 -> "保存"
                else -> ""
            }
            if (actionLabel.isNotBlank()) {
                SimpleTextButton(
                    actionLabel,
                    modifier = Modifier.topRightTextButton(),
                    colors = YMButtonColors.topRightAction()
                ) {
                    // The value is read at click time, so the step reported is the current one,
                    // not the one from when the bar was composed.
                    onClickAction(state.value)
                }
            }
        }
    }

    /**
     * The UPDATE_USER_INFO action on the result intent lets the caller tell that a user-info
     * refresh is needed.
     */
    override fun onSuccessFinish(extras: Bundle?) {
        // 成功返回结果，进行上一界面数据刷新
        setResult(
            Activity.RESULT_OK, Intent().apply {
                action = PageAction.UPDATE_USER_INFO
            }
        )
        finish()
    }
}
