/*
 * Pairs suggestion text with an Int type tag; two tag values are named below.
 */
package com.calnorel.mymusicfpeapp.model

data class SuggestItem(
    val content: String,
    val type: Int
) {
    companion object {
        const val TYPE_HISTORY = 1
        const val TYPE_ONLINE = 2
    }
}
