package cn.ym.wisdom.data.response

/**
 * button defaults to -1, not started; only -1 to 3 have listed meanings.
 */
data class OrgTopicStepResponse(
    val title: String = "",                                 //步骤名称
    val date: String = "",                                  //步骤时间
    val status: Boolean = false,                            //当前进行步骤状态
    val button: Int = -1                                    //-1：当前未开始 0：请上传合同或凭证 1：需要填写公示 2：请进行验收 3：该主题验收通过正在进行项目结算
)
