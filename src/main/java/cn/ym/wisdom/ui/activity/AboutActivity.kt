/*
 * Draws the About screen under a titled top bar: app logo, app name, version name, then a fixed
 * text line near the bottom. BasicActivity supplies the screen frame and calls FillTopBar and
 * FillContent. Weighted spacers place the items in proportion to the screen size, with no fixed
 * offsets.
 */
package cn.ym.wisdom.ui.activity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import cn.ym.wisdom.R
import cn.ym.wisdom.basic.activity.BasicActivity
import cn.ym.wisdom.core.utils.AppUtils
import cn.ym.wisdom.ui.view.YMImage

class AboutActivity : BasicActivity() {

    @Composable
    override fun FillTopBar() {
        SecondAppTopBar(title = "关于我们")
    }

    @Composable
    override fun FillContent() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxSize()
        ) {
            // This top spacer has weight 1 and the spacer after the version has weight 3, so the
            // free height splits 1:3 and the logo block sits in the upper part of the screen.
            Spacer(modifier = Modifier.weight(1f))
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The spacers weigh 1 each and the logo weighs 2, so the logo takes 2/4, half the
                // row width, with equal margins on each side.
                Spacer(modifier = Modifier.weight(1f))
                YMImage(
                    painter = painterResource(id = R.drawable.app_logo),
                    modifier = Modifier.weight(2f)
                )
                Spacer(modifier = Modifier.weight(1f))
            }
            Spacer(modifier = Modifier.size(20.dp))
            Text(stringResource(R.string.app_name), style = MaterialTheme.typography.titleLarge)
            // The version name is read through AppUtils from the current Compose context each time
            // this composes.
            Text("版本号: ${AppUtils.getVersionName(LocalContext.current)}")
            Spacer(modifier = Modifier.weight(3f))
            Text("浙ICP备2025180286号-2A")
            // A fixed 50dp margin keeps the last line clear of the bottom edge, whatever the
            // weights do.
            Spacer(modifier = Modifier.size(50.dp))
        }
    }

}
