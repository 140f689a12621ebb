package com.calnorel.mymusicfpeapp.model

/**
 * A language choice: code is the locale tag stored in prefs ("" for the device's language), name
 * the label shown in the list.
 */
data class LanguageItem(
    val code: String,
    val name: String
)
