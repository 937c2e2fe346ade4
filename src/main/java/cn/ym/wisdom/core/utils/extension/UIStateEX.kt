package cn.ym.wisdom.core.utils.extension

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState

/**
 * 判断 [ICoreUIState] 是否为 [DataState.Loading] 状态
 */
fun ICoreUIState.isLoading(): Boolean {
    return this.state == DataState.Loading
}

/**
 * 判断 [ICoreUIState] 是否不是 [DataState.Loading] 状态
 */
fun ICoreUIState.isNotLoading(): Boolean {
    // This is the exact negation of isLoading, so Success, Error and every other state count as
    // not loading.
    return this.state != DataState.Loading
}

/**
 * 判断 [ICoreUIState] 是否为 [DataState.Success] 状态
 */
fun ICoreUIState.isSuccess(): Boolean {
    return this.state == DataState.Success
}

/**
 * 判断 [ICoreUIState] 是否为 [DataState.Error] 状态
 */
fun ICoreUIState.isError(): Boolean {
    return this.state == DataState.Error
}
