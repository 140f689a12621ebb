package com.calnorel.mymusicfpeapp.ui.main.playlist

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/** A lambda function that returns the view model creation extras for a given Activity. */
class DefaultViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : Function0<CreationExtras> {
    /**
     * The producer runs on every call and is not cached. Activity defaults are never merged into
     * its result.
     */
    override fun invoke(): CreationExtras {
        // If extrasProducer is not null, return its result
        // Otherwise, return the default view model creation extras from the given activity
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
