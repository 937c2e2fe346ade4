/*
 * Wraps a list of home banner entries.
 */
package cn.ym.wisdom.data.response

import java.util.ArrayList

/**
 * banners defaults to null, so callers must check it before iterating.
 */
data class HomeBannerListResponse(
    val banners: ArrayList<HomeBannerResponse>? = null)
