/*
 * Redeclares ErrorCallback's onException(Exception) under this package without adding anything.
 */
package com.music.searchapi.callback;

import com.music.ErrorCallback;

public interface ExceptionCallback extends ErrorCallback {
    @Override
    void onException(final Exception e);
}
