/*
 * Four stateless load phases; because the interface is sealed, a when over them can be exhaustive
 * without an else branch.
 */
package cn.ym.wisdom.core.ui

sealed interface DataState {
    data object Idle : DataState
    data object Loading : DataState
    data object Success : DataState
    data object Error : DataState
}
