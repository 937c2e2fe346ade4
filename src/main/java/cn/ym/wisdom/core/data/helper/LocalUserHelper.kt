/*
 * Wraps LocalUserInfoSP to store the login token and account type, and combines the two into a
 * UserState. logout() clears only the token, which is enough because a blank token forces
 * UserState.None whatever type is stored.
 */
package cn.ym.wisdom.core.data.helper

import android.content.Context
import cn.ym.wisdom.core.conf.UserState
import cn.ym.wisdom.core.conf.UserType
import cn.ym.wisdom.core.data.LocalUserInfoSP

class LocalUserHelper(context: Context) {
    private val userPre =
        LocalUserInfoSP(
            context
        )

    fun getUserToken(): String {
        return userPre.userToken
    }

    fun updateCurrentToken(token: String) {
        // Skips the write when the token is unchanged.
        if (userPre.userToken != token) {
            userPre.userToken = token
        }
    }



    fun getUserState(): UserState {
        // Example: a token with stored type 0 (written for UserType.Back) still falls to the else
        // branch and gives None.
        if (userPre.userToken.isBlank()) return UserState.None
        return when (userPre.userType) {
            1 -> {
                UserState.Personal
            }
            2 -> {
                UserState.Org
            }
            else -> {
                UserState.None
            }
        }
    }

    fun updateCurrentType(userType: UserType) {
        userPre.userType = when (userType) {
            UserType.Back -> 0
            UserType.Personal -> 1
            UserType.Org -> 2
        }
    }

    fun logout() {
        userPre.userToken = ""
    }
}
