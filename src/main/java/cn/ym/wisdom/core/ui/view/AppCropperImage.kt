/*
 * Shows a bitmap inside a square crop window that the user can pinch-zoom and drag, and hands the
 * caller a function that cuts out the visible square and saves it as a JPEG. AppCropperImage lays
 * out a 10:9 frame with a centred square and dims the strips beside it. MatrixImage works out the
 * fitted size and zoom limits whenever the bitmap changes, and clamps each gesture so the image
 * keeps covering the square. On every composition it passes the crop function to onCropBlock,
 * which reads the zoom and offset at the moment it is called.
 */
package cn.ym.wisdom.core.ui.view

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.core.utils.FileUtils
import java.io.FileOutputStream

@Composable
fun AppCropperImage(
    bitmapState: MutableState<Bitmap?>, onCropBlock: (() -> Uri?) -> Unit
) {
    // Clipping to the frame's own bounds keeps the zoomed image, which graphicsLayer enlarges past
    // its layout size, from drawing outside the frame.
    Box(modifier = Modifier
        .fillMaxWidth()
        .aspectRatio(10 / 9f)
        .drawWithContent {
            clipRect(
                0f, 0f, this.size.width, this.size.height,
                ClipOp.Intersect
            ) {
                this@drawWithContent.drawContent()
            }
        }
        .clip(RoundedCornerShape(0.dp)),
        contentAlignment = Alignment.Center) {

        // This return leaves the whole composable. With a null bitmap the frame stays empty, there
        // is no grey mask, and onCropBlock is never called.
        val bitmap = bitmapState.value ?: return

        var boxSize by remember { mutableStateOf(IntSize.Zero) }
        // The square takes the frame's full height. For a frame width W the height is 0.9W, so the
        // square is 0.9W and each side strip is 0.05W. Its measured pixel size becomes the crop
        // size.
        Box(modifier = Modifier
            .fillMaxHeight()
            .aspectRatio(1f)
            .onSizeChanged {
                boxSize = it
            },
            contentAlignment = Alignment.Center) {
            // MatrixImage divides by boxSize, so it waits until the first onSizeChanged has
            // reported a real size.
            if (boxSize.width != 0) {
                MatrixImage(
                    bitmap = bitmap.asImageBitmap(),
                    boxSize = boxSize,
                    onCropBlock
                )
            }
        }
        // This overlay is drawn above the image. Two weighted spacers share the width left beside
        // a square of the same size as the inner box, which dims everything outside the crop area.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            val greyModifier = Modifier
                .fillMaxHeight()
                .weight(1f)
                .background(Color(0xaa000000))
            Spacer(modifier = greyModifier)
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f)
                    .border(
                        width = 2.dp,
                        color = Color.Black
                    )
            )
            Spacer(modifier = greyModifier)
        }
    }
}

@Composable
private fun MatrixImage(
    bitmap: ImageBitmap,
    boxSize: IntSize,
    onCropBlock: (() -> Uri?) -> Unit
) {
    val context = LocalContext.current

    // showSize is the image's size when fitted into the box at scale 1. scale and offset apply on
    // top of it.
    var showSize by remember { mutableStateOf(Size.Zero) }
    var minScale by remember { mutableFloatStateOf(1f) }
    var maxScale by remember { mutableFloatStateOf(1f) }
    var scale by remember { mutableFloatStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }

    LaunchedEffect(bitmap) {
        val bitmapSize = Size(bitmap.width.toFloat(), bitmap.height.toFloat())

        val fitScale = (boxSize.width / bitmapSize.width).coerceAtMost(boxSize.height / bitmapSize.height)
        showSize = bitmapSize * fitScale

        // For example, a 900x900 box and an 1800x1200 bitmap give fitScale min(0.5, 0.75) = 0.5
        // and showSize 900x600. minScale is then max(1, 1.5) = 1.5, giving 1350x900, which covers
        // the box.
        minScale = (boxSize.width / showSize.width).coerceAtLeast(boxSize.height / showSize.height)

        // Nudge minScale until the scaled image covers the whole box
        while (true) {
            val scaledSize = showSize * minScale
            if (scaledSize.width < boxSize.width || scaledSize.height < boxSize.height) {
                if (minScale >= 1) {
                    minScale += minScale / 500
                } else {
                    minScale -= minScale / 500
                }
            } else {
                break
            }
        }
        // The user can zoom in up to three times the smallest scale that still covers the box.
        maxScale = minScale * 3
        scale = minScale
    }

    // Scale is clamped first, and the offset limit is then computed from the new scale. The image
    // scales around its centre, so it can move only half its overhang each way. A width of 1350 in
    // a 900 box allows x in ±225.
    val transformableState = rememberTransformableState { zoomChange, offsetChange, _ ->
        scale = (scale * zoomChange).coerceIn(minScale, maxScale)
        val newOffset = offset + offsetChange
        val scaledSize = showSize * scale
        val maxOffsetX = ((scaledSize.width - boxSize.width) / 2).coerceAtLeast(0f)
        val maxOffsetY =
            ((scaledSize.height - boxSize.height) / 2).coerceAtLeast(0f)
        offset = Offset(
            x = newOffset.x.coerceIn(-maxOffsetX, maxOffsetX),
            y = newOffset.y.coerceIn(-maxOffsetY, maxOffsetY)
        )
    }

    // With ContentScale.Fit in the square, the image is drawn at showSize, and graphicsLayer then
    // scales and shifts it.
    Image(
        bitmap = bitmap,
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer(
                scaleX = scale,
                scaleY = scale,
                translationX = offset.x,
                translationY = offset.y,
            )
            .transformable(transformableState),
        contentScale = ContentScale.Fit
    )

    onCropBlock {
        try {
            val fitSize = showSize * scale
            val scaledImage = bitmap.asAndroidBitmap()
                .let {
                    // The bitmap is resized to its on-screen pixel size, so the box-sized region
                    // maps one-to-one onto what is displayed.
                    Bitmap.createScaledBitmap(
                        it,
                        fitSize.width.toInt(),
                        fitSize.height.toInt(),
                        true
                    )
                }
            val diff = Offset(
                x = (fitSize.width - boxSize.width) / 2,
                y = (fitSize.height - boxSize.height) / 2
            )
            // The crop's top-left corner is the overhang minus the offset, because dragging right
            // shows content further left. With fitSize 1350, a box of 900 and offset.x 100, left =
            // 225 − 100 = 125. Clamping keeps the region inside the scaled bitmap.
            val tempBitmap = Bitmap.createBitmap(
                scaledImage,
                (diff.x - offset.x).toInt().coerceIn(0, fitSize.width.toInt() - boxSize.width),
                (diff.y - offset.y).toInt().coerceIn(0, fitSize.height.toInt() - boxSize.height),
                boxSize.width,
                boxSize.height
            )
            val file = FileUtils.createTempImageFile(context)
            val os = FileOutputStream(file)
            tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
            os.flush()
            os.close()

            // Any exception during scaling, cropping or writing makes the crop function return
            // null instead of a Uri.
            Uri.fromFile(file)
        } catch (e: Exception) {
            null
        }
    }
}
