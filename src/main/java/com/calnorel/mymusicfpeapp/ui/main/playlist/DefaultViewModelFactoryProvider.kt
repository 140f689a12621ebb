package com.calnorel.mymusicfpeapp.ui.main.playlist

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/** A lambda function that returns the default view model factory of the given [ComponentActivity]. */
class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    /**
     * Read on every invocation, so it returns whatever factory the activity currently exposes.
     */
    override fun invoke(): ViewModelProvider.Factory {
        // Return the default view model factory of the given ComponentActivity
        return activity.defaultViewModelProviderFactory
    }
}
