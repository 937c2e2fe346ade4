/*
 * Key function that returns null for any item it is given.
 */
package cn.ym.wisdom.ui.screen

object IdeaNoKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
