/*
 * Callback for upload-queue and task-state events; empty defaults let implementers override only
 * some methods.
 */
package com.jaltanex.lib.diagnosis.passenger

interface CarUpgradeListener {
    fun onAddToUploadQueue(fileKey: String, state: Int, result: Boolean) {}
    fun onRemoveFromUploadQueue(fileKey: String, result: Boolean) {}
    fun onTaskStateChanged(path: String, newVer: String, state: Int, msg: String?) {}
}
