/*
 * Contract that FcarApplication implements, exposing a user id and an optional email.
 */
package com.jaltanex.lib.diagnosis.app

interface IUserInterface {
    fun getUserId_2(): Long
    fun getEmail(): String?
}
