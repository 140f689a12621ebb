/*
 * Holds the theme code picked but not yet applied on the theme screen, exposed read-only as
 * LiveData.
 */
package com.calnorel.mymusicfpeapp.ui.theme

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ChangeThemeViewModel : ViewModel() {
    private val _typeTheme = MutableLiveData<Int>()
    val typeTheme: LiveData<Int> get() = _typeTheme

    fun setTypeTheme(state: Int) {
        _typeTheme.value = state
    }

}
