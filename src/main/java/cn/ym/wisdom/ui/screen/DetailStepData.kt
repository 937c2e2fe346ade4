package cn.ym.wisdom.ui.screen

/**
 * 步骤数据
 * @property step Int
 * @property name String
 */
data class DetailStepData(
    val step: Int,
    val name: String
)
