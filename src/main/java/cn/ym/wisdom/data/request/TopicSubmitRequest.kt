/*
 * Bundles a topic's title, introduction and text; opt is -1 and imgs is empty unless given.
 */
package cn.ym.wisdom.data.request

data class TopicSubmitRequest(
    val context: String,        //主题内容
    val introduction: String,   //主题简介
    val title: String,          //主题标题
    val opt: Int = -1,          //选项，默认-1
    val imgs: ArrayList<String> = arrayListOf() //图片链接
)
