/*
 * A NetException subtype that carries no data, marking the login as outdated.
 */
package cn.ym.wisdom.core.network.exception

class LoginOutdatedNetException : NetException()
