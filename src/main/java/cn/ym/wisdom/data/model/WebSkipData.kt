/*
 * Serializable value pairing a display title with a path string.
 */
package cn.ym.wisdom.data.model

import java.io.Serializable

data class WebSkipData(
    val title: String,
    val path: String
) : Serializable
