package cn.ym.wisdom.ui.screen

// Item key: the caller's key function applied to the index and the item at that index.
class SelectedPerfectIdeaKey(private val key: (index: Int, item: Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override operator fun invoke(index: Int): Any = key(index, items[index])
}
