/*
 * Extensions that read a TextView's text trimmed and switch an EditText between masked and plain
 * display. hideText and showText change only the transformation method, and call moveCursorToEnd
 * only when the field is focused.
 */
package com.jaltanex.lib.mvvm.tool

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.TextView

/**
 * Returns null only when text is null; text made only of whitespace yields an empty string, not
 * null.
 */
fun TextView.getTextOrNull(): String? = text?.toString()?.trim()

fun TextView.getTextNotNull(): String = text?.toString()?.trim() ?: ""

/**
 * 隐藏文字
 */
fun EditText.hideText() {
    transformationMethod = PasswordTransformationMethod.getInstance()
    if (isFocused) {
        moveCursorToEnd()
    }
}

/**
 * 显示文字
 */
fun EditText.showText() {
    transformationMethod = HideReturnsTransformationMethod.getInstance()
    if (isFocused) {
        moveCursorToEnd()
    }
}

/**
 * 设置光标位置
 */
fun EditText.setCursorIndex(index: Int) {
    setSelection(index)
    requestFocus()
}

/**
 * 光标移动到最后
 */
fun EditText.moveCursorToEnd() {
    // Sets the selection to the text length, which is one past the last character.
    text?.length?.let {
        setCursorIndex(it)
    }
}
