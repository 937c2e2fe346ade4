/*
 * Turns a list position into an item key by applying key to items[position].
 */
package cn.ym.wisdom.ui.screen

class OrgHomeKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(position: Int): Any? {
        return key(items[position])
    }
}
