/*
 * Empty interface, not related by type to the com.music GetLinkCallback that ApiServices uses.
 */
package com.music.searchapi.callback;

public interface GetLinkCallback {
}
