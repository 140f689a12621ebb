// Stand-in for the closed search library's callback type (com.music); not the real library.
package com.music;

/** Result of LuaLoader.resolveVideoLink. */
public interface GetLinkCallback {
    void onGetLinkSuccess(String streamLink);

    void onStreamLinkReceived(String streamLink);

    void onGetLinkFailed(Exception exception);
}
