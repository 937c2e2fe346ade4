/*
 * Four overloads of one composable forward to Compose's Image, passing their own scale as
 * contentScale and filter as colorFilter. The Uri overload decodes a bitmap itself and hands it to
 * the ImageBitmap overload; the others call Image directly.
 */
package cn.ym.wisdom.ui.view

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext

/**
 * Loads the image behind localUri and shows it through the ImageBitmap overload, using that
 * overload's defaults for everything but modifier and scale.
 */
@Composable
fun YMImage(
    localUri: Uri,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.Fit,
) {
    val image = LocalContext.current.let {
        // Nothing is remembered, so the stream is opened and decoded again on every recomposition,
        // on the thread running composition; the !! then throws if the decode returns null, for
        // example when the data is not a bitmap.
        it.contentResolver.openInputStream(localUri).use { stream -> BitmapFactory.decodeStream(stream) }
    }!!
    YMImage(
        bitmap = image.asImageBitmap(),
        modifier = modifier, scale = scale
    )
}


/**
 * Only this overload takes filterQuality, which controls how the bitmap is sampled when scaled; it
 * defaults to Compose's DrawScope default.
 */
@SuppressLint("ComposableNaming")
@Composable
fun YMImage(
    bitmap: ImageBitmap,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    alignment: Alignment = Alignment.Center,
    scale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    filter: ColorFilter? = null,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality
) = Image(
    bitmap = bitmap,
    contentDescription = contentDescription,
    modifier = modifier,
    alignment = alignment,
    contentScale = scale,
    alpha = alpha,
    colorFilter = filter,
    filterQuality = filterQuality
)

/**
 * Same pass-through for a vector image, with no filterQuality setting.
 */
@SuppressLint("ComposableNaming")
@Composable
fun YMImage(
    imageVector: ImageVector,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    alignment: Alignment = Alignment.Center,
    scale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    filter: ColorFilter? = null
) = Image(
    imageVector = imageVector,
    contentDescription = contentDescription,
    modifier = modifier,
    alignment = alignment,
    contentScale = scale,
    alpha = alpha,
    colorFilter = filter
)

/**
 * Same pass-through for any Painter.
 */
@SuppressLint("ComposableNaming")
@Composable
fun YMImage(
    painter: Painter,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    alignment: Alignment = Alignment.Center,
    scale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    filter: ColorFilter? = null
) = Image(
    painter = painter,
    contentDescription = contentDescription,
    modifier = modifier,
    alignment = alignment,
    contentScale = scale,
    alpha = alpha,
    colorFilter = filter
)
