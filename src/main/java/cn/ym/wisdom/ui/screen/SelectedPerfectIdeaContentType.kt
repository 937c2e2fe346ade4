package cn.ym.wisdom.ui.screen

// Items carry no content type; only the index is looked up.
class SelectedPerfectIdeaContentType(private val items: List<Any?>) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        // An index outside items throws here instead of returning null.
        items[index]
        return null
    }
}
