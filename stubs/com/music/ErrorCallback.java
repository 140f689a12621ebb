// Stand-in for the closed search library's callback type (com.music); not the real library.
package com.music;

public interface ErrorCallback {
    void onException(Exception e);
}
