/*
 * Base screen for the account module: it hides the top bar, draws a full-screen dark vertical
 * gradient with a decorative image near the top-right corner, and hands the rest of the layout to
 * subclasses through FillAccountView. Subclasses share one AccountViewModel, and its infoState is
 * passed to CheckSuccessUIState above their content. openAgreementWeb lets subclasses open either
 * agreement in WebActivity.
 */
package cn.ym.wisdom.ui.activity

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.R
import cn.ym.wisdom.YMApplication
import cn.ym.wisdom.basic.activity.BasicActivity
import cn.ym.wisdom.core.conf.ExtrasConfig
import cn.ym.wisdom.data.model.WebSkipData
import cn.ym.wisdom.ui.view.YMImage
import cn.ym.wisdom.viewmodel.AccountViewModel

/**
 * 功能：情致账号模块
 */
abstract class BasicAccountActivity : BasicActivity() {

    /** 账号模块的数据源 */
    protected val viewModel: AccountViewModel by viewModels()

    @Composable
    override fun FillTopBar() {
        // A zero-height box, so the top bar slot shows nothing.
        Box(modifier = Modifier.height(0.dp))
    }

    @Composable
    override fun FillContent() {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.screenBackground()
        ) {

            // Aligned to the top end, 10dp down and pushed 20dp right by offset, so part of the
            // 180dp image can extend past the screen edge.
            YMImage(
                painter = painterResource(id = R.drawable.img_light),
                modifier = Modifier.padding(top = 10.dp).align(Alignment.TopEnd).offset(20.dp)
                    .size(180.dp),
            )

            // Copies the current scheme and changes only onBackground to light grey for the
            // subclass content on the dark gradient.
            MaterialTheme(
                colorScheme = MaterialTheme.colorScheme.copy(
                    onBackground = Color(0xFFCFCFCF)
                )
            ) {
                FillAccountView()
            }

            // Placed last in the Box so anything it draws sits above the account view; the state
            // is collected while this composable is active.
            CheckSuccessUIState(uiState = viewModel.infoState.collectAsState())
        }

    }

    /**
     * Called inside the themed scope in FillContent.
     */
    @Composable
    protected abstract fun FillAccountView();

    /**
     * @param isPrivacy true = 隐私政策 ，false = 用户协议
     */
    protected fun openAgreementWeb(isPrivacy: Boolean) {
        val title = if (isPrivacy) "隐私政策" else "用户服务协议"
        // Takes the page for the chosen agreement from the app-wide config helper; the title and
        // page come from the same isPrivacy branch.
        val web = if (isPrivacy) YMApplication.configHelper.getPrivacyAgreement()
                    else YMApplication.configHelper.getUserAgreement()
        val webdata = WebSkipData(title, web)
        val intent = Intent(this, WebActivity::class.java)
        // The title and page travel together as one WebSkipData extra under
        // ExtrasConfig.ENTER_DATA.
        intent.putExtra(ExtrasConfig.ENTER_DATA, webdata)
        startActivity(intent)
    }

    /**
     * 获取背景颜色
     */
    private fun Modifier.screenBackground() = this
        .fillMaxSize()
        .background(
            brush = Brush.linearGradient(
                colors = listOf(
                    Color(0xFF030303),
                    Color(0xFF1C1C1E)
                ),
                start = Offset(0f, 0f),
                end = Offset(0f, Float.POSITIVE_INFINITY)
            )
        )

}
