package com.calnorel.mymusicfpeapp

/**
 * The app class whose name SplashActivity hands to the search library (LuaLoader.callbackClass).
 */
class LibCallBack
