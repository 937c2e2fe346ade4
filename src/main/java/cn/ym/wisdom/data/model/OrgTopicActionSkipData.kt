/*
 * Implements Serializable, so Java serialization can write and read whole instances.
 */
package cn.ym.wisdom.data.model

import java.io.Serializable

data class OrgTopicActionSkipData(
    val id : String,
    val code: Int,
    val name: String = ""
): Serializable
