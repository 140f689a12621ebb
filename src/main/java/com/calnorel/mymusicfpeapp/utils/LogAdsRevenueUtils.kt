/*
 * Sends one ad-revenue event per call to a configured server as an encrypted query parameter. init
 * must store a non-blank URL first, or logAdRevenueEvent only logs an error and returns. Each
 * event runs on an IO coroutine: it caches SharedPreferences from the caller's context, has
 * getDataParam build a JSON snapshot of app, device, geo and revenue data, encrypts it with
 * encryptData, URL-encodes it and issues a GET. Failures end up in logcat only, so callers never
 * learn whether delivery succeeded.
 */
package com.calnorel.mymusicfpeapp.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager
import android.util.Base64
import android.util.Log
import com.calnorel.mymusicfpeapp.BuildConfig
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

object LogAdsRevenueUtils {

    private const val TAG = "MyAppLogAdsRevenueUtils"

    private const val KEY_1 = "<KEY_PART_1>"
    private const val KEY_2 = "<KEY_PART_2>"
    private const val KEY_3 = "<KEY_PART_3>"
    /**
     * Milliseconds, applied to both the connect and the read timeout.
     */
    private const val TIMEOUT = 10000

    /**
     * Stays empty until init runs, and a blank value makes every logAdRevenueEvent call return
     * early.
     */
    private var logAdsRevenueUrl = ""

    fun init(
        logAdsRevenueUrl : String
    ) {
        LogAdsRevenueUtils.logAdsRevenueUrl = logAdsRevenueUrl
    }

    fun logAdRevenueEvent(context: Context, adValue: AdValue, responseInfo: ResponseInfo?, adFormat: String, adPosition: String) {
        if (logAdsRevenueUrl.isBlank()) {
            Log.e(TAG, "logAdsRevenueUrl isBlank")
            return
        }

        // Catches anything thrown inside the coroutine, such as a network or URL failure, and only
        // logs it, so the caller's thread never sees it.
        val handler = CoroutineExceptionHandler { _, throwable ->
            Log.e(TAG, "logAdRevenueEvent error: $throwable")
        }
        // A new scope is created per event and never cancelled, so the request keeps running after
        // the calling screen is gone.
        CoroutineScope(Dispatchers.IO + handler).launch {
            // Only the first event's context fills these caches; later calls reuse the stored
            // preferences.
            if (sharedPreferences == null) {
                sharedPreferences = context.getSharedPreferences("device_id", Context.MODE_PRIVATE)
            }
            if (defaultSharedPreferences == null) {
                defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            }

            // The pipeline runs JSON, then encryption, then URL encoding, because the Base64 text
            // can hold '+', '/' and '=', which would break the query string. If encryption fails,
            // the parameter is sent empty.
            val data = getDataParam(
                adValue = adValue,
                responseInfo = responseInfo,
                adFormat = adFormat,
                adPosition = adPosition
            ).let {
                encryptData(it)
            }.let { cypher ->
                URLEncoder.encode(cypher, "UTF-8")
            }
            val url = "$logAdsRevenueUrl?data=$data"
            // Reading responseCode is what sends the request; anything other than 200 is only
            // logged.
            with(URL(url).openConnection() as HttpURLConnection) {
                requestMethod = "GET"
                connectTimeout = TIMEOUT
                readTimeout = TIMEOUT
                val responseCode = responseCode
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    Log.d(TAG, "logAdRevenueEvent success")
                } else {
                    Log.e(TAG, "logAdRevenueEvent error, response code: $responseCode")
                }
                disconnect()
            }
        }
    }

    /**
     * Null until the first event's coroutine fills them; getDataParam then falls back to empty
     * strings.
     */
    private var sharedPreferences: SharedPreferences? = null
    private var defaultSharedPreferences: SharedPreferences? = null

    private fun getDataParam(
        adValue: AdValue,
        responseInfo: ResponseInfo?,
        adFormat: String,
        adPosition: String
    ): String {
        // Missing preference keys produce empty strings rather than omitted fields, so the JSON
        // shape stays fixed.
        val deviceId: String = sharedPreferences?.getString("device_id", "") ?: ""
        val refererUrl: String = defaultSharedPreferences?.getString("com.calnorel.mymusicfpeappreferrerUrl", "") ?: ""
        val country: String = defaultSharedPreferences?.getString("country", "") ?: ""
        val region: String = defaultSharedPreferences?.getString("region", "") ?: ""
        val city: String = defaultSharedPreferences?.getString("city", "") ?: ""
        val language: String = Locale.getDefault().toString()

        val jsonObject = JSONObject()
        jsonObject.put("app_info", JSONObject().apply {
            put("appId", BuildConfig.APPLICATION_ID)
            put("appVersion", BuildConfig.VERSION_CODE)
            put("installReferrer", refererUrl)
        })
        jsonObject.put("device_info", JSONObject().apply {
            put("device", Build.DEVICE)
            put("deviceId", deviceId)
            put("model", Build.MODEL)
            put("language", language)
            put("product", Build.PRODUCT)
            put("sdkInt", Build.VERSION.SDK_INT)
        })
        jsonObject.put("geo_info", JSONObject().apply {
            put("city", city)
            put("country", country)
            put("region", region)
        })
        jsonObject.put("revenue_data", JSONObject().apply {
            put("adFormat", adFormat)
            put("adPosition", adPosition)
            put("currencyCode", adValue.currencyCode)
            put("precisionType", adValue.precisionType)
            put("valueMicros", adValue.valueMicros)
            // With a null responseInfo, every adapter field becomes an empty string and
            // latencyMillis becomes 0.
            put("mediationAdapterClassName", responseInfo?.mediationAdapterClassName ?: "")
            put("responseExtras", JSONObject().apply {
                val responseExtras = responseInfo?.responseExtras
                if (responseExtras != null) {
                    for (key in responseExtras.keySet()) {
                        // Bundle values are copied into the JSON as they are, one entry per key.
                        val value = responseExtras[key]
                        put(key, value)
                    }
                }
            })
            put("responseId", responseInfo?.responseId ?: "")
            put("adSourceId", responseInfo?.loadedAdapterResponseInfo?.adSourceId ?: "")
            put("adSourceInstanceId", responseInfo?.loadedAdapterResponseInfo?.adSourceInstanceId ?: "")
            put("adSourceInstanceName", responseInfo?.loadedAdapterResponseInfo?.adSourceInstanceName ?: "")
            put("adSourceName", responseInfo?.loadedAdapterResponseInfo?.adSourceName ?: "")
            put("adapterClassName", responseInfo?.loadedAdapterResponseInfo?.adapterClassName ?: "")
            put("credentials", JSONObject().apply {
                val credentials = responseInfo?.loadedAdapterResponseInfo?.credentials
                if (credentials != null) {
                    for (key in credentials.keySet()) {
                        val value = credentials[key]
                        put(key, value)
                    }
                }
            })
            put("latencyMillis", responseInfo?.loadedAdapterResponseInfo?.latencyMillis ?: 0L)
        })
        return jsonObject.toString()
    }

    /**
     * A 24-byte key comes from an MD5 digest of the three key parts joined together. The text is
     * encrypted with DESede in CBC mode with PKCS5 padding and returned as Base64. Any exception
     * yields an empty string instead of throwing.
     */
    private fun encryptData(message: String): String {
        return try {
            val md = MessageDigest.getInstance("md5")
            val digestOfPassword = md.digest(
                "$KEY_1$KEY_2$KEY_3".toByteArray(charset("utf-8"))
            )
            // 24-byte 3DES key: the 16-byte MD5 digest followed by its first 8 bytes
            val keyBytes = digestOfPassword.copyOf(24)
            // The loop copies digest bytes 0 to 7 into key positions 16 to 23, replacing the zero
            // padding that copyOf(24) added.
            var j = 0
            var k = 16
            while (j < 8) {
                keyBytes[k++] = keyBytes[j++]
            }

            val key = SecretKeySpec(keyBytes, "DESede")
            val iv = IvParameterSpec(ByteArray(8))

            val cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key, iv)

            val plainTextBytes = message.toByteArray(charset("utf-8"))
            val cipherText = cipher.doFinal(plainTextBytes)

            // NO_WRAP keeps the output on one line, so no newlines reach the URL.
            Base64.encodeToString(cipherText, Base64.NO_WRAP)
        } catch (ex: Exception) {
            ""
        }
    }

    /**
     * Values callers pass as the adFormat argument; they are sent unchanged in revenue_data.
     */
    object AdFormat {
        const val BANNER = "banner"
        const val INTERSTITIAL = "interstitial"
        const val OPEN_APP = "open_app"
        const val NATIVE = "native"
    }

    /**
     * Values callers pass as adPosition to say where in the app the ad was shown.
     */
    object AdPosition {
        const val INTERSTITIAL_WELCOME = "interstitial_welcome"
        const val OPEN_APP = "open_app"
        const val NATIVE_EXIT = "native_exit"
        const val NATIVE_LIST_DATA = "native_list_data"
        const val BANNER_HOME = "banner_home"
        const val INTERSTITIAL_HOME_TO_OTHER_SCREEN = "interstitial_home_to_other_screen"
        const val BANNER_FILES = "banner_files"
        const val NATIVE_PLAYER = "native_player"
        const val NATIVE_SEARCH = "native_search"
        const val BANNER_SETTINGS = "banner_setting"
    }
}
