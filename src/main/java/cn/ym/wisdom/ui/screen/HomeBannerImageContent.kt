/*
 * Wraps one banner response so that invoking it inside a column scope draws that banner through
 * BannerImage.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import cn.ym.wisdom.data.response.HomeBannerResponse

internal class HomeBannerImageContent(private val itemData: HomeBannerResponse) {
    @Composable
    operator fun ColumnScope.invoke() {
        BannerImage(itemData)
    }
}
