/*
 * Turns a key function of (index, item) into an index-only one by fetching the item from items.
 */
package cn.ym.wisdom.ui.screen

import cn.ym.wisdom.data.response.PWithdrawHistoryResponse

private class WithdrawHistoryKey(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<PWithdrawHistoryResponse>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
