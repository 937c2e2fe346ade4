/*
 * Wraps Material3 Icon in three overloads for vector, bitmap and painter sources, passing
 * description, modifier and tint straight through. Tint defaults to the ambient content color. A
 * separate composable turns a sex code string into one of three drawables and draws it through
 * YMImage rather than Icon.
 */
package cn.ym.wisdom.ui.view

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource

import cn.ym.wisdom.R

/**
 * Tint is read from LocalContentColor where the icon is composed, so it follows the surrounding
 * content color unless a tint is passed.
 */
@Composable
fun YMIcon(
    imageVector: ImageVector,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current
) =
    Icon(
        imageVector = imageVector,
        contentDescription = contentDescription,
        modifier = modifier,
        tint = tint,
    )

/**
 * Because the same tint default applies here, a multicolor bitmap is drawn in one color unless
 * Color.Unspecified is passed as tint.
 */
@Composable
fun YMIcon(
    bitmap: ImageBitmap,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current
) =
    Icon(
        bitmap = bitmap,
        contentDescription = contentDescription,
        modifier = modifier,
        tint = tint,
    )

@Composable
fun YMIcon(
    painter: Painter,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current
) =
    Icon(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier,
        tint = tint,
    )

/**
 * 公用性别 符号
 */
@Composable
fun YMSexIcon(sex: String?, modifier: Modifier = Modifier) {
    // The code "1" picks the male symbol and "2" the female symbol. Null, an empty string or any
    // other value, such as "0", falls to the neutral symbol.
    val icon: Int = when (sex) {
        "1" -> R.drawable.ic_symbol_sex_male
        "2" -> R.drawable.ic_symbol_sex_female
        else -> R.drawable.ic_symbol_sex_none
    }
    // No content description is passed here.
    YMImage(
        painter = painterResource(id = icon),
        modifier = modifier,
    )
}
