// Stand-in for the closed search library's callback type (com.music); not the real library.
package com.music;

/** Marker type handed to LuaLoader.initialize; the callers implement it with an empty body. */
public interface ConfigCallback {
}
