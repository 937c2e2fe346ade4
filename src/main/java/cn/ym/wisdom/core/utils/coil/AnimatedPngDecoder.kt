/*
 * Adds animated PNG support to Coil. The factory inspects the fetched source file and returns a
 * decoder only for APNG data, which leaves other formats to other decoders. The decoder loads the
 * file as an APNGDrawable and wraps it as a Coil image.
 */
package cn.ym.wisdom.core.utils.coil

import coil3.ImageLoader
import coil3.asImage
import coil3.decode.DecodeResult
import coil3.decode.Decoder
import coil3.decode.ImageSource
import coil3.fetch.SourceFetchResult
import coil3.request.Options
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.apng.decode.APNGParser

class AnimatedPngDecoder(private val source: ImageSource) : Decoder {
    override suspend fun decode(): DecodeResult {
        val apngDrawable = APNGDrawable.fromFile(source.file().toString())
        val image = apngDrawable.asImage()
        // The drawable is built straight from the file with no downsampling, so the result is
        // reported as not sampled.
        return DecodeResult(
            image = image,
            isSampled = false
        )
    }

    class Factory : Decoder.Factory {
        override fun create(
            result: SourceFetchResult,
            options: Options,
            imageLoader: ImageLoader
        ): Decoder? =
            if (APNGParser.isAPNG(result.source.file().toString()))
                AnimatedPngDecoder(result.source)
            else null
    }
}
