/*
 * Checks for and requests the storage or media permission the app needs, which depends on the
 * Android version it runs on. Only the needed set decides whether a request happens; the
 * notification permission is added to that same request but never checked on its own.
 */
package com.calnorel.mymusicfpeapp.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object PermissionUtils {
    /**
     * Returns true only when every needed permission is granted, and optional ones are ignored. On
     * API 30, for example, only READ_EXTERNAL_STORAGE is checked.
     */
    fun havePermissions(context: Context): Boolean {
        return !getNeededPermissions()
            .map { context.checkSelfPermission(it) }
            .any { it != PackageManager.PERMISSION_GRANTED }
    }

    /**
     * API 33 and up need READ_MEDIA_AUDIO, API 30 to 32 need read access only, and older versions
     * need both read and write storage.
     */
    private fun getNeededPermissions(): Array<String> {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                arrayOf(Manifest.permission.READ_MEDIA_AUDIO)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            else -> arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    private fun getOptionalPermissions(): Array<String> {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            else -> emptyArray()
        }
    }

    /**
     * Does nothing if the needed permissions are already held; otherwise it requests needed and
     * optional permissions together with request code 100, and the activity receives the result.
     */
    fun requestPermission(activity: Activity) {
        if (!havePermissions(activity)) {
            val permissions = mutableListOf(*getNeededPermissions())
            permissions.addAll(getOptionalPermissions())
            activity.requestPermissions(permissions.toTypedArray(), 100)
        }
    }
}
