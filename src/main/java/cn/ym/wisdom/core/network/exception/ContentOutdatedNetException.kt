/*
 * A NetException subtype that carries no data, marking content as outdated.
 */
package cn.ym.wisdom.core.network.exception

class ContentOutdatedNetException : NetException()
