package com.jaltanex.lib.diagnosis.app

interface IUserInterface {
    fun getUserId(): Long
    fun getEmail(): String
}
