/*
 * Shows a web page inside the app. prepareData reads a WebSkipData from the launching intent's
 * extras. The top bar then shows its title, and the content fills the screen with a web view on
 * its path. A launch with no usable extra, or with a blank path, finishes the activity.
 */
package cn.ym.wisdom.ui.activity

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.ym.wisdom.basic.activity.BasicActivity
import cn.ym.wisdom.core.conf.ExtrasConfig
import cn.ym.wisdom.core.ui.view.AppWebView
import cn.ym.wisdom.core.utils.logD
import cn.ym.wisdom.data.model.WebSkipData

class WebActivity : BasicActivity() {

    private lateinit var webData: WebSkipData

    override fun prepareData() {
        super.prepareData()
        // A missing key, or an extra whose class is not exactly WebSkipData, yields null. The
        // activity then finishes and returns early with webData unassigned.
        val webData = intent?.extras?.run {
            if (!containsKey(ExtrasConfig.ENTER_DATA)) return@run null
            // Only an extra of exactly this class is accepted
            this.getSerializable(ExtrasConfig.ENTER_DATA)
                ?.takeIf { it.javaClass == WebSkipData::class.java } as WebSkipData?
        } ?: run {
            finish()
            return
        }
        this.webData = webData
        // finish() does not end this method, so the log line below still runs for a blank path.
        if (this.webData.path.isBlank()) {
            finish()
        }
        logD("---->webData.path:${this.webData.path}")
    }

    @Composable
    override fun FillTopBar() = SecondAppTopBar(title = webData.title)

    @Composable
    override fun FillContent() {
        AppWebView(url = webData.path, modifier = Modifier.fillMaxSize())
    }

}
