/*
 * Closed set of SMS purposes; each case is a singleton object, so `when` checks can be exhaustive.
 */
package cn.ym.wisdom.data.remote

sealed interface SMSType{
    /**
     * 注册
     */
    data object Register : SMSType
    /**
     * 登录
     */
    data object Login : SMSType
    /**
     * 重置密码
     */
    data object ResetPassword : SMSType
}
