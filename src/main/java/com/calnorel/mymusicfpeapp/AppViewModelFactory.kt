/*
 * Lets ViewModelProvider create an AppViewModel from the Application passed in; any other
 * requested class throws IllegalArgumentException.
 */
package com.calnorel.mymusicfpeapp

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the AppViewModel of an activity's store from the application.
 */
class AppViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also holds for supertypes, so asking for ViewModel itself yields an
        // AppViewModel, which the cast then satisfies.
        if (modelClass.isAssignableFrom(AppViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AppViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
