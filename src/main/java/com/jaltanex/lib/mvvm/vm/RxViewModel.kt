package com.jaltanex.lib.mvvm.vm

/**
 * Description: RxJava view model
 */
class RxViewModel : BaseViewModel()
