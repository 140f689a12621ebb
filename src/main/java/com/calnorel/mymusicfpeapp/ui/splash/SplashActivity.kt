/*
 * Shows a splash screen while a remote config library initializes, then opens MainActivity, after
 * a welcome ad if the config enables one. onCreate starts the config work on the IO dispatcher.
 * initConfig sets up the search API, then hands control to onCreate's callback, which switches to
 * Main to apply the config and choose the route. AdsUtils.isWelcomeShowing is shared with a
 * 12-second fallback that otherwise opens MainActivity itself.
 */
package com.calnorel.mymusicfpeapp.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.aldevik.logeventlib.LogEventLibs
import com.aws.config.msserverconfig.Config_V1
import com.aws.config.msserverconfig.GetConfigCallback
import com.calnorel.mymusicfpeapp.LibCallBack
import com.calnorel.mymusicfpeapp.MyApplication
import com.calnorel.mymusicfpeapp.ads.AdsUtils
import com.calnorel.mymusicfpeapp.ads.ConfigUtils
import com.calnorel.mymusicfpeapp.base.BaseActivity
import com.calnorel.mymusicfpeapp.databinding.ActivitySplashBinding
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import com.music.searchapi.ApiServices
import com.music.searchapi.callback.ExceptionCallback
import com.music.searchapi.callback.InitCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {
    private val binding: ActivitySplashBinding by lazy {
        ActivitySplashBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Resets the static player connection state so later code treats the service as unbound.
        MusicPlayerRemote.connection = null
        MusicPlayerRemote.isBound = false

        LogEventLibs.logOpenAppEvent()

        // The callbacks below relaunch on Main because they start activities and show ads.
        lifecycleScope.launch(Dispatchers.IO) {
            initConfig(object : GetConfigCallback {

                override fun onFinished_InitLibSearch() {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // The config must be applied before isEnableAdmob_welcome is read on the
                        // next line.
                        ConfigUtils.configApp(this@SplashActivity)
                        if (ConfigUtils.configApp.isEnableAdmob_welcome) {
                            // Set before the ad is shown so the 12-second fallback sees it and
                            // does not navigate underneath the ad.
                            AdsUtils.isWelcomeShowing = true
                            // MainActivity opens only from the ad's completion lambda.
                            AdsUtils.showAdsWelcome(this@SplashActivity) {
                                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                                finish()
                            }
                        } else {
                            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                            finish()
                        }
                    }
                }

                override fun onFinished() {}

                override fun onNoInternet_UsingCacheConfig() {
                    lifecycleScope.launch(Dispatchers.Main) {
                        ConfigUtils.configApp(this@SplashActivity)
                        if (ConfigUtils.configApp.isEnableAdmob_welcome) {
                            AdsUtils.isWelcomeShowing = true
                            AdsUtils.showAdsWelcome(this@SplashActivity) {
                                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                                finish()
                            }
                        } else {
                            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                            finish()
                        }
                    }
                }
            })
        }

        // Fallback để tránh treo
        lifecycleScope.launch(Dispatchers.Main) {
            delay(12_000) // Tối đa 12 giây
            // Example: if the config finishes in 3 seconds with no ad, finish() has already run,
            // so isFinishing is true and this branch is skipped. If the config never returns,
            // MainActivity opens at 12 seconds.
            if (!AdsUtils.isWelcomeShowing && !isDestroyed && !isFinishing) {
                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                finish()
            }
        }

        (application as MyApplication).showAdIfAvailable(this@SplashActivity,
            object : MyApplication.OnShowAdCompleteListener {
                override fun onShowAdComplete() {
                }
            })
    }

    private fun initConfig(callback: GetConfigCallback) {
        Config_V1.setServerUrl("https://config-api.example")
        // Only onFinished_InitLibSearch is passed on to the caller, and only after
        // initApiServices, so the search API is ready before onCreate's callback runs.
        Config_V1.init(application, object : GetConfigCallback {
            override fun onFinished_InitLibSearch() {
                initApiServices(application)
                callback.onFinished_InitLibSearch()
            }

            override fun onFinished() {}

            // On the cached-config path, this fetches the server config and opens MainActivity
            // directly.
            override fun onNoInternet_UsingCacheConfig() {
                Config_V1.getServerConfig(application)
                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                finish()
            }
        }, {})
    }

    private fun initApiServices(context: Context) {
        // The callback class is registered by name before init.
        ApiServices.setLuaCallBackClassName(LibCallBack::class.java.getName())
        ApiServices.init(
            context,
            "https://search-api.example/lua4",
            "https://search-api.example/logerror",
            "https://search-api.example/3",
            object : InitCallback{},
            ExceptionCallback { }
        )
    }
}
