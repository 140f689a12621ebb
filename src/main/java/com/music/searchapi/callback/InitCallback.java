/*
 * Adds no methods; it re-exposes com.music.ConfigCallback, the type that ApiServices.init accepts.
 */
package com.music.searchapi.callback;

import com.music.ConfigCallback;

public interface InitCallback extends ConfigCallback {
}
