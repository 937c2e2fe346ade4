package cn.ym.wisdom.ui.screen

import cn.ym.wisdom.data.response.PAmountHistoryResponse

private class WithdrawListContentType(
    private val items: List<PAmountHistoryResponse>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Items carry no content type; the lookup only checks the index.
        items[index]
        // A null content type puts every row in one reuse group.
        return null
    }
}
