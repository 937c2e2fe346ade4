/*
 * UI state contract exposing only its current DataState load phase.
 */
package cn.ym.wisdom.core.ui

interface ICoreUIState {
    val state: DataState
}
