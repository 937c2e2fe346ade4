/*
 * Empty marker interface with no members, for UI intent types to implement.
 */
package cn.ym.wisdom.core.ui

interface ICoreUIIntent {

}
