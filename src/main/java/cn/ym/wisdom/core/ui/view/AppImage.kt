/*
 * Puts Android ImageView objects inside Compose to show images that may be animated. One function
 * loads an APNG from assets through the animation library's drawable. The other decodes a resource
 * with the platform ImageDecoder and, if the result is animated, plays it once. Both build their
 * view only inside the AndroidView factory.
 */
package cn.ym.wisdom.core.ui.view

import android.app.ActionBar
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader

/**
 * 加载apng
 * @param assetName
 * @param modifier
 */
@Composable
fun AppApngImage(assetName: String, modifier: Modifier = Modifier) {
    AndroidView(factory = { context ->
        val loader = AssetStreamLoader(context, assetName)
        var apngImageView = ImageView(context)
        loader.let {
            apngImageView.layoutParams = ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT
            )
            // The APNG drawable reads its frames through the asset loader, and center crop fills
            // the view, cutting off whatever extends past its edges.
            apngImageView.setImageDrawable(APNGDrawable(it))
            apngImageView.scaleType = ImageView.ScaleType.CENTER_CROP;
        }
        apngImageView
    }, modifier = modifier,)
}


/**
 * 播放一次webp/png动画
 * @param resId
 * @param modifier
 */
@Composable
fun AppWebPngImage(resId: Int, modifier: Modifier = Modifier) {
    AndroidView(factory = { context ->
        var linearLayout = LinearLayout(context)
        var apngImageView = ImageView(context)
        apngImageView.layoutParams = ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.MATCH_PARENT
        )
        var drawable = ImageDecoder.createSource(context.resources, resId).let {
            // decodeDrawable returns an AnimatedImageDrawable for an animated WebP or PNG, and a
            // plain drawable for a still image.
            ImageDecoder.decodeDrawable(it);
        }
        apngImageView.setImageDrawable(drawable)
        if(drawable is AnimatedImageDrawable){
            // A repeat count of zero plays the animation once with no repeats. Still images skip
            // this branch and are simply shown.
            drawable.repeatCount = 0
            drawable.start()
        }
        linearLayout.addView(apngImageView)
        linearLayout
    },modifier = modifier)
}
