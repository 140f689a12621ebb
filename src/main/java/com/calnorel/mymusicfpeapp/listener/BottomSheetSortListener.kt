/*
 * Single callback passing the chosen sort type as a plain string.
 */
package com.calnorel.mymusicfpeapp.listener

interface BottomSheetSortListener {
    fun onSort(typeSort: String)
}
