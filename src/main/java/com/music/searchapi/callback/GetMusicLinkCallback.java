/*
 * Adds no methods; it re-exposes com.music.GetLinkCallback under this package.
 */
package com.music.searchapi.callback;

import com.music.GetLinkCallback;

public interface GetMusicLinkCallback extends GetLinkCallback {
}
