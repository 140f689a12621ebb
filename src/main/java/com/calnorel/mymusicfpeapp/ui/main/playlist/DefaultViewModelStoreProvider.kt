package com.calnorel.mymusicfpeapp.ui.main.playlist

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/** A lambda function that provides the default [ViewModelStore] for a given [ComponentActivity]. */
class DefaultViewModelStoreProvider(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Read on every call, returning the store owned by the activity.
        return activity.viewModelStore
    }
}
