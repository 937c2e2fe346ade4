/*
 * Bundles an idea's text with its topic; parentId defaults to 0 and imgs to an empty list.
 */
package cn.ym.wisdom.data.request

data class TopicIdeaRequest(
    val topicOpenId: String,    //主题公开ID
    val parentId: Int = 0,      //父节点ID
    val context: String,        //意见内容
    val imgs: ArrayList<String> = arrayListOf() //相关图片
)
