/*
 * Shows images loaded from a URL string using Coil's AsyncImage. AppNetImage passes the URL
 * straight in as the model and crops by default. AppNetApng builds a full ImageRequest so it can
 * set disk caching and an animated PNG decoder. AppNetCircleImage clips a fixed-size box and fills
 * it with AppNetImage.
 */
package cn.ym.wisdom.core.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import cn.ym.wisdom.core.utils.coil.AnimatedPngDecoder

import coil3.compose.AsyncImage
import coil3.request.CachePolicy
import coil3.request.ImageRequest

/**
 * 网络图片（使用 Coil）
 *
 * @param url 图片地址
 * @param modifier 修饰符
 * @param contentDescription 无障碍描述
 * @param scale 缩放方式
 */
@Composable
fun AppNetImage(
    url: String,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    scale: ContentScale = ContentScale.Crop
) {
    AsyncImage(
        model = url,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = scale
    )
}

/**
 * 网络 APNG 动画（启用磁盘缓存，以地址作为缓存键）
 *
 * @param url APNG 地址
 */
@Composable
fun AppNetApng(
    url: String,
    modifier: Modifier = Modifier,
    contentDescription: String? = null
) {
    // The request builder needs a Context, which is read from the current composition.
    val context = LocalContext.current
    // Using the URL itself as the disk cache key lets the same address reuse its cached file. The
    // decoder factory lets Coil decode the APNG frames.
    AsyncImage(
        model = ImageRequest.Builder(context)
            .data(url)
            .diskCachePolicy(CachePolicy.ENABLED)
            .diskCacheKey(url)
            .decoderFactory(AnimatedPngDecoder.Factory())
            .build(),
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}

/**
 * 网络图片（圆形/圆角）
 *
 * @param url 图片地址
 * @param size 尺寸
 * @param circle 是否圆形
 * @param contentDescription 无障碍描述
 */
@Composable
fun AppNetCircleImage(
    url: String,
    size: Dp = 15.dp,
    circle: Boolean = true,
    contentDescription: String? = null
) {
    // A corner radius equal to the full size is more than half the side, so the shape clamps it to
    // a circle. For example, a 15dp box with a 15dp radius is drawn round, while circle=false
    // gives a 0dp radius and square corners.
    Box(
        modifier = Modifier
            .size(size)
            .clip(RoundedCornerShape(if (circle) size else 0.dp))
    ) {
        // fillMaxSize makes the image cover the whole clipped box, so the clip shapes its edges.
        AppNetImage(
            url = url,
            modifier = Modifier.fillMaxSize(),
            contentDescription = contentDescription
        )
    }
}
