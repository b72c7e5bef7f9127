/*
 * Validates login, registration and password-recovery form input, runs the matching
 * LoginRepository calls and publishes each outcome to its own LiveData. Each action checks its
 * arguments in a fixed order. On the first failure it posts a localized ToastBean to the inherited
 * _message and returns without touching the action's LiveData. Checks that pass hand a waiting
 * text and the target LiveData to launchUI, whose block collects the repository Flow into that
 * LiveData. A Success with a null payload becomes Result.BizError(0, ...). Successful login,
 * registration and profile refresh store the user through UserMgr.
 */
package com.jaltanex.nev.battery.test.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.mvvm.model.ToastBean
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.lib.utils.RegexUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.model.User
import com.jaltanex.nev.battery.test.model.repository.LoginRepository
import com.jaltanex.lib.mvvm.R as cmm_R
import com.jaltanex.lib.okhttp.R as okhttp_R

class LoginViewModel(private val repo: LoginRepository) : BaseViewModel() {

    companion object {
        /**
         * Shared by register and resetPassword: a 7-character password is rejected and an
         * 8-character one passes.
         */
        const val PASSWORD_MIN_LENGTH = 8
    }

    /**
     * Each action has a private nullable backing field filled by createLiveData and a public
     * non-null getter that unwraps it with !!. Launching and writing both go through the backing
     * field, so observers of the public property see the same instance.
     */
    private var _loginLiveData: MutableLiveData<Result<User>>? = createLiveData()
    val loginLiveData: MutableLiveData<Result<User>>
        //取得用戶信息回調
        get() = _loginLiveData!!

    private var _emailCodeLiveData: MutableLiveData<Result<Any>>? = createLiveData()
    val emailCodeLiveData: MutableLiveData<Result<Any>>
        //發送郵箱驗證碼回調
        get() = _emailCodeLiveData!!

    private var _checkRegCodeLiveData: MutableLiveData<Result<Any>>? = createLiveData()
    val checkRegCodeLiveData: MutableLiveData<Result<Any>>
        //校驗注冊郵箱驗證碼回調
        get() = _checkRegCodeLiveData!!

    private var _regLiveData: MutableLiveData<Result<User>>? = createLiveData()
    val regLiveData: MutableLiveData<Result<User>>
        //注冊結果回調
        get() = _regLiveData!!

    private var _checkRetrieveCodeLiveData: MutableLiveData<Result<Any>>? = createLiveData()
    val checkRetrieveCodeLiveData: MutableLiveData<Result<Any>>
        //校驗找回密碼郵箱驗證碼回調
        get() = _checkRetrieveCodeLiveData!!

    private var _retrievePwdLiveData: MutableLiveData<Result<Any>>? = createLiveData()
    val retrievePwdLiveData: MutableLiveData<Result<Any>>
        //提交找回密碼結果回調
        get() = _retrievePwdLiveData!!

    private var _userLiveData: MutableLiveData<Result<Any>>? = createLiveData()
    val userLiveData: MutableLiveData<Result<Any>>
        //獲取用戶信息回調
        get() = _userLiveData!!

    /**
     * 登錄
     * @param context Context 上下文，用來獲取字符串資源
     * @param email String 用戶填寫的電子郵件地址
     * @param pwd String 用戶填寫的密碼
     * @param rememberPwd Boolean 是否記住密碼，如果勾選就存儲用戶密碼，否則不存儲
     * @param agree Boolean 是否勾選用戶協議
     */
    fun login(context: Context, email: String, pwd: String, rememberPwd: Boolean, agree: Boolean) {
        // Order matters for which toast appears: blank email, then format, then blank password,
        // then agreement. An empty email therefore reports "enter your email" rather than "invalid
        // email".
        if (email.isBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_enter_your_email))
            return
        }

        if (!RegexUtils.isEmail(email)) {
            _message?.value = ToastBean(context.getString(R.string.please_enter_a_valid_email_address))
            return
        }

        if (pwd.isBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_enter_your_password))
            return
        }

        // The agreement is checked after the fields, so an unticked box only shows its message
        // once email and password are acceptable.
        if (!agree) {
            _message?.value = ToastBean(context.getString(R.string.please_read_and_check_the_user_privacy_agreement_first))
            return
        }

        // The LiveData passed to launchUI is the same one the collector below writes to.
        launchUI(msg = context.getString(R.string.logging_in),
            liveData = _loginLiveData!!) {
            repo.login(email, pwd)
                .collect {
                    // Any non-Success result from the login call is forwarded unchanged, and user
                    // info is not requested.
                    if (it !is Result.Success) {//失敗直接回調
                        _loginLiveData?.value = it
                        return@collect
                    }

                    // A Success without data has no userid to look up, so it is reported as
                    // BizError code 0 with a generic message.
                    if (it.data == null) {//接口返回數據為空
                        _loginLiveData?.value = Result.BizError(0, context.getString(okhttp_R.string.interface_data_is_abnormal_please_try_again_later))
                        return@collect
                    }

                    //加載用戶信息
                    repo.getUserInfo(it.data!!.userid)
                        .collect { userInfo ->
                            if (userInfo is Result.Success) {
                                // This return@collect leaves only the inner user-info collector.
                                // The BizError is published in place of the empty Success, and
                                // nothing is saved.
                                if (userInfo.data == null) {//接口返回數據為空
                                    _loginLiveData?.value = Result.BizError(0, context.getString(okhttp_R.string.interface_data_is_abnormal_please_try_again_later))
                                    return@collect
                                }

                                // Auto-login is stored only after both the login and the user-info
                                // calls succeed with data.
                                DataStore.saveAutoLogin(true) //自動登錄
                                // When rememberPwd is false, the password field is left as the
                                // fetched user object holds it.
                                if (rememberPwd) { //保存密碼
                                    userInfo.data!!.password = pwd
                                }

                                UserMgr.instance.saveUserInfo(userInfo.data!!)
                            }

                            // loginLiveData receives the user-info result, not the login result. A
                            // failed user-info call is published as is, and successes arrive here
                            // after saving.
                            _loginLiveData?.value = userInfo
                        }
                }
        }
    }

    /**
     * 獲取郵箱驗證碼
     * @param context Context
     * @param email String 電子郵箱地址
     */
    fun getEmailCode(context: Context, email: String) {
        // Same email checks and order as login. No agreement is required to request a code.
        if (email.isBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_enter_your_email))
            return
        }

        if (!RegexUtils.isEmail(email)) {
            _message?.value = ToastBean(context.getString(R.string.please_enter_a_valid_email_address))
            return
        }

        // Every result, success or failure, is published as is, with no payload check.
        launchUI(msg = context.getString(cmm_R.string.please_wait),
            liveData = _emailCodeLiveData!!) {
            repo.getEmailCode(email)
                .collect {
                    _emailCodeLiveData?.value = it
                }
        }
    }

    /**
     * 校驗注冊郵箱驗證碼
     * @param context Context 上下文
     * @param email String 用戶輸入的郵箱
     * @param code String 郵箱中收到的驗證碼
     * @param agree Boolean 是否認可用戶協議
     */
    fun checkRegEmailCode(context: Context, email: String, code: String, agree: Boolean) {
        // Validation order is blank email, email format, blank code, then agreement.
        if (email.isBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_enter_your_email))
            return
        }

        if (!RegexUtils.isEmail(email)) {
            _message?.value = ToastBean(context.getString(R.string.please_enter_a_valid_email_address))
            return
        }

        if (code.isBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_enter_the_verification_code))
            return
        }

        if (!agree) {
            _message?.value = ToastBean(context.getString(R.string.please_read_and_check_the_user_privacy_agreement_first))
            return
        }

        // The result is forwarded unchanged. Success here only reports that the code was accepted,
        // and nothing is stored.
        launchUI(msg = context.getString(cmm_R.string.please_wait),
            liveData = _checkRegCodeLiveData!!) {
            repo.checkEmailCode(1, email, code) //注冊用type是1，找回密碼是2
                .collect {
                    _checkRegCodeLiveData?.value = it
                }
        }
    }

    /**
     * 注冊
     * @param context Context 上下文
     * @param email String 用戶輸入的郵箱
     * @param code String 郵箱中收到的驗證碼
     * @param username String 用戶昵稱
     * @param pwd String 用戶輸入的密碼
     * @param confirmPwd String 用戶填寫的確認密碼，兩密碼必須一致
     */
    fun register(context: Context, email: String, code: String, username: String, pwd: String, confirmPwd: String) {
        // Only the passwords are checked here: blank, then length, then blank confirmation, then
        // equality. Email, code and username go to the repository as given. Eight spaces count as
        // blank, so they get the "enter your password" toast before the length rule.
        if (pwd.isBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_enter_your_password))
            return
        }

        if (pwd.length < PASSWORD_MIN_LENGTH) {
            _message?.value = ToastBean(context.getString(R.string.password_length_error_notice))
            return
        }

        if (confirmPwd.isBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_enter_your_password_again))
            return
        }

        // The comparison is exact and case-sensitive: "Abcdefgh" and "abcdefgh" differ.
        if (pwd != confirmPwd) {
            _message?.value = ToastBean(context.getString(R.string.password_confirm_error_notice))
            return
        }

        launchUI(msg = context.getString(cmm_R.string.please_wait),
            liveData = _regLiveData!!) {
            repo.register(email, code, username, pwd)
                .collect { result ->
                    if (result is Result.Success) {
                        // As in login, a Success with no user is reported as BizError code 0 and
                        // nothing is saved.
                        if (result.data == null) {//接口返回數據為空
                            _regLiveData?.value = Result.BizError(0, context.getString(okhttp_R.string.interface_data_is_abnormal_please_try_again_later))
                            return@collect
                        }

                        //注册成功，自动登录
                        DataStore.saveAutoLogin(true) //自動登錄
                        // Unlike login, the password is cleared before saving, so a registered
                        // user never has it stored through UserMgr.
                        result.data!!.password = null //不能存密码
                        UserMgr.instance.saveUserInfo(result.data!!)
                    }

                    // Failures and the saved Success both end up here.
                    _regLiveData?.value = result
                }
        }
    }

    /**
     * 提交[找回密碼]時校驗郵箱驗證碼
     * @param context Context 上下文
     * @param email String 用戶輸入的郵箱
     * @param code String 郵箱中收到的驗證碼
     */
    fun checkRetrieveEmailCode(context: Context, email: String, code: String) {
        // Same email and code checks as the registration check, without the agreement step.
        if (email.isBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_enter_your_email))
            return
        }

        if (!RegexUtils.isEmail(email)) {
            _message?.value = ToastBean(context.getString(R.string.please_enter_a_valid_email_address))
            return
        }

        if (code.isBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_enter_the_verification_code))
            return
        }

        // The result is forwarded unchanged, and type 2 selects the password-recovery check on the
        // repository side.
        launchUI(msg = context.getString(cmm_R.string.please_wait),
            liveData = _checkRetrieveCodeLiveData!!) {
            repo.checkEmailCode(2, email, code) //找回密碼用type是2，注冊是1
                .collect {
                    _checkRetrieveCodeLiveData?.value = it
                }
        }
    }

    /**
     * 提交[找回密碼]動作
     * @param context Context 上下文
     * @param email String 電子郵箱地址
     * @param code String 郵箱中收到的驗證碼
     * @param pwd String 用戶輸入的密碼
     * @param confirmPwd String 確認密碼，需要和上一個密碼一致
     */
    fun resetPassword(context: Context, email: String, code: String, pwd: String, confirmPwd: String) {
        // Same password rules and order as register, so the two forms give the same toasts for the
        // same input.
        if (pwd.isBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_enter_your_password))
            return
        }

        if (pwd.length < PASSWORD_MIN_LENGTH) {
            _message?.value = ToastBean(context.getString(R.string.password_length_error_notice))
            return
        }

        if (confirmPwd.isBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_enter_your_password_again))
            return
        }

        if (pwd != confirmPwd) {
            _message?.value = ToastBean(context.getString(R.string.password_confirm_error_notice))
            return
        }

        // Every reset result is published unchanged. Nothing in UserMgr is updated here, so a
        // stored password is not replaced by the new one.
        launchUI(msg = context.getString(cmm_R.string.please_wait),
            liveData = _retrievePwdLiveData!!) {
            repo.resetPassword(email, code, pwd)
                .collect {
                    _retrievePwdLiveData?.value = it
                }
        }
    }

    /**
     * 獲取用戶信息
     * @param context Context
     * @param userid Long
     */
    fun getUserInfo(context: Context, userid: Long) {
        // No local validation is done, so the userid is passed straight to the repository.
        launchUI(msg = context.getString(cmm_R.string.please_wait),
            liveData = _userLiveData!!) {
            repo.getUserInfo(userid)
                .collect { userInfo ->
                    if (userInfo is Result.Success) {
                        if (userInfo.data == null) {
                            _userLiveData?.value = Result.BizError(0, context.getString(okhttp_R.string.interface_data_is_abnormal_please_try_again_later))
                            return@collect
                        }

                        // The fetched user carries over the password of the user currently held by
                        // UserMgr, so a remembered password survives the refresh. With no
                        // logged-in user, it becomes null.
                        userInfo.data!!.password = UserMgr.instance.loginUser?.password //沿用已登錄用戶的密碼
                        UserMgr.instance.saveUserInfo(userInfo.data!!)
                    }

                    // userLiveData is typed Result<Any>, so observers receive the fetched user as
                    // an untyped payload.
                    _userLiveData?.value = userInfo
                }
        }
    }

    /**
     * Always builds the view model with a fresh LoginRepository and ignores modelClass, returning
     * it under the requested type.
     */
    class Factory : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return LoginViewModel(LoginRepository()) as T
        }
    }

}
