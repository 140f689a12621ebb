// Stand-in for the closed remote-config library (com.aws.config.msserverconfig); not the real library.
package com.aws.config.msserverconfig;

/** Told by Config_V1.init how the config fetch ended. */
public interface GetConfigCallback {
    /** The server answered; its config is stored and the search library may be initialised. */
    void onFinished_InitLibSearch();

    /** Called last, after either of the other two. */
    void onFinished();

    /** The server could not be reached; getServerConfig keeps answering with the stored config. */
    void onNoInternet_UsingCacheConfig();
}
