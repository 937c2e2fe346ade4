/*
 * Turns a list position into a content type by applying contentType to items[position].
 */
package cn.ym.wisdom.ui.screen

class IdeaTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(position: Int): Any? {
        return contentType(items[position])
    }
}
