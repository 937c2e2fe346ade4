/*
 * Small composable buttons built without the Material Button: a text button drawn as a colored
 * Box, and two icon buttons that draw a drawable through YMImage. Each one passes taps to
 * noneClickable.
 */
package cn.ym.wisdom.ui.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.R
import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.ui.theme.YMButtonColors
import cn.ym.wisdom.ui.theme.YMSizes

@Composable
fun SimpleTextButton(
    text: String,
    modifier: Modifier = Modifier,
    colors: ButtonColors = YMButtonColors.inversionBackground(),
    enabled: Boolean = true,
    onClick: () -> Unit
) {

    // The container color is picked from the ButtonColors by enabled, and the same flag is passed
    // to noneClickable so that clicks follow the same state.
    Box(
        modifier = modifier.background(
            if (enabled) colors.containerColor else colors.disabledContainerColor
        ).noneClickable(enabled, onClick),
        contentAlignment = Alignment.Center
    ) {
        // The text color follows the same enabled switch, so a disabled button shows both disabled
        // colors together.
        Text(
            text = text, color = if (enabled) colors.contentColor else colors.disabledContentColor,
            style = MaterialTheme.typography.bodyMedium
        )

    }
}

@Composable
fun SearchButton(@DrawableRes icon: Int = R.drawable.ic_action_search, onClick: () -> Unit) {
    // Padding comes before size, so the icon keeps its full 18dp and the end padding is added
    // outside it.
    YMImage(
        painterResource(icon), Modifier.padding(end = YMSizes.screenPadding).size(18.dp)
            .noneClickable(onClick = onClick)
    )

}

@Composable
fun BackButton(@DrawableRes icon: Int = R.drawable.img_back, onClick: () -> Unit) {
    // Built like SearchButton, but with start padding and a larger 30dp image.
    YMImage(
        painterResource(icon), Modifier.padding(start = YMSizes.screenPadding).size(30.dp)
            .noneClickable(onClick = onClick)
    )

}
