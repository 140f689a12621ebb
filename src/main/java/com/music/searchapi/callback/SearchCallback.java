/*
 * Adds no methods; it re-exposes com.music.SearchCallback2, the type that ApiServices search
 * methods accept.
 */
package com.music.searchapi.callback;

import com.music.SearchCallback2;

public interface SearchCallback extends SearchCallback2 {
}
