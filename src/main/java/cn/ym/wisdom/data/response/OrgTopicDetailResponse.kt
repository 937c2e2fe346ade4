/*
 * Holds one topic's details in a data class whose fields all have defaults. It covers text, cover
 * and timing, deposit and agreement status, the steps as OrgTopicStepResponse items, and images
 * and videos. A missing value becomes an empty string, an empty list or -1.
 */
package cn.ym.wisdom.data.response

import java.util.ArrayList

/**
 * depositStatus and agreementStatus default to -1, which their comments define as not started. The
 * three lists are ArrayLists, so their contents can still change although the fields are val.
 */
data class OrgTopicDetailResponse(
    val openId: String = "",
    val title: String = "",                             //标题
    val introduction: String = "",                      //简介
    val context: String = "",                           //内容
    val shortContext: String = "",                      //登录未登录短内容
    val showMoreContext: Int = 0,                       //是否显示完整内容
    val cover: String = "",                             //封面
    val submitTime: String = "",                        //提交时间
    val checkTime: String = "",                         //审核时间
    val depositStatus: Int = -1,                        //保证金支付状态    0：待支付  1：已支付 -1：未开始
    val depositAmount: String = "",                     //保证金金额
    val agreementStatus: Int = -1,                      //协议签订状态    0：待签署协议  1：已签署协议 -1：未开始
    val agreementFileUrl: String = "",                  //协议签订文件
    val agreementFileImgUrl: String = "",               //协议签订文件图片
    val orgTopicStepDtoList: ArrayList<OrgTopicStepResponse> = arrayListOf(),     //所有步骤
    val amount: String = "",                            //总金额
    val result: String = "",                            //行动公示
    val imgs: ArrayList<String> = arrayListOf(),                 //图片
    val videos: ArrayList<String> = arrayListOf()               //小视频Mp3
)
