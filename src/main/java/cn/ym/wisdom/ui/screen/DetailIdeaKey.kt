package cn.ym.wisdom.ui.screen

// Item key: the caller's key function applied to the item at the index.
class DetailIdeaKey(private val key: (item: Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    /**
     * An index outside items throws; the key function never sees the index.
     */
    override operator fun invoke(index: Int): Any = key(items[index])
}
