/*
 * Defines the account actions a screen can request: logging in, resetting a password, registering,
 * and sending the verification code each one needs, all keyed by a mobile number.
 */
package cn.ym.wisdom.ui.intent

import cn.ym.wisdom.core.conf.UserType
import cn.ym.wisdom.core.ui.ICoreUIIntent

/**
 * Being sealed, a handler can match all six cases exhaustively; only Register and RegisterMessage
 * carry no UserType.
 */
sealed interface AccountUIIntent : ICoreUIIntent {
    /**
     * 登录
     */
    data class Login(val mobile: String, val pwd: String, val code: String, val userType: UserType) : AccountUIIntent

    /**
     *  账号密码重置
     */
    data class ResetPassword(
        val mobile: String,
        val pwd: String,
        val code: String,
        val userType: UserType
    ) : AccountUIIntent

    /**
     *  账号注册
     */
    data class Register(
        val mobile: String,
        val pwd: String,
        val code: String
    ) : AccountUIIntent


    /**
     * 发送登录验证码
     */
    data class LoginMessage(val mobile: String, val userType: UserType) : AccountUIIntent

    /**
     * 发送重置密码验证码
     */
    data class ResetPasswordMessage(val mobile: String, val userType: UserType) : AccountUIIntent

    /**
     * 发送注册验证码
     */
    data class RegisterMessage(val mobile: String) : AccountUIIntent
}
