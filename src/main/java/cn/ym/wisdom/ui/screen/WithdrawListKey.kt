/*
 * Turns a key function of (index, item) into an index-only one by fetching the amount-history
 * item.
 */
package cn.ym.wisdom.ui.screen

import cn.ym.wisdom.data.response.PAmountHistoryResponse

private class WithdrawListKey(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<PAmountHistoryResponse>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
