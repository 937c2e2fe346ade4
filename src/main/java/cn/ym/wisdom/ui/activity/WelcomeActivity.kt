/*
 * Gates entry on the user agreement. If it is not yet accepted, a dialog asks for it. Confirming
 * records acceptance and calls skipNext, which initializes uMengHelper and opens StartActivity.
 * Dismissing or cancelling just finishes, and the dialog's links open WebActivity.
 */
package cn.ym.wisdom.ui.activity

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import cn.ym.wisdom.YMApplication
import cn.ym.wisdom.basic.activity.BasicActivity
import cn.ym.wisdom.core.conf.ExtrasConfig
import cn.ym.wisdom.data.model.WebSkipData
import cn.ym.wisdom.ui.view.AppAgreementDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BasicActivity::class)
class WelcomeActivity : Hilt_WelcomeActivity() {

    override fun prepareData() {
        super.prepareData()
        // Runs before FillContent, so agreementState is read after this call.
        YMApplication.configHelper.initialized()
    }

    @Composable
    override fun FillContent() {
        AppAgreementView()
    }

    @Composable
    private fun AppAgreementView() {
        val state = remember { mutableStateOf(true) }
        // This check runs on each composition; once accepted, skipNext is called straight from
        // composition.
        if (!YMApplication.configHelper.agreementState()) {
            AppAgreementDialog(
                dialogState = state,
                onDismiss = {
                    state.value = false
                    finish()
                },
                onClickConfirm = {
                    YMApplication.configHelper.confirmAgreementState()
                    state.value = false
                    skipNext()
                },
                onClickCancel = {
                    state.value = false
                    finish()
                },
                onClickWeb = { this.openAgreementWeb(it) }
            )
        } else skipNext()
    }

    /**
     * Only this path initializes uMengHelper, so that happens after the agreement is accepted;
     * finish() drops the welcome screen from the back stack.
     */
    private fun skipNext() {
        YMApplication.uMengHelper.init(YMApplication.context)
        startActivity(Intent(this, StartActivity::class.java))
        finish()
    }

    private fun openAgreementWeb(isPrivacy: Boolean) {
        // isPrivacy picks both title and URL: true gives the privacy policy, false the user
        // service agreement.
        val data = WebSkipData(
            title = if (isPrivacy) "隐私政策" else "用户服务协议",
            path = if (isPrivacy) "https://api.agreements.example/privacyAgreement.html" else "https://api.agreements.example/userAgreement.html",
        )
        Intent(this, WebActivity::class.java).apply {
            putExtra(ExtrasConfig.ENTER_DATA, data)
        }.also(::startActivity)
    }

}
