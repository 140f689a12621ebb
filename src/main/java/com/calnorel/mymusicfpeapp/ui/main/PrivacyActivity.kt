/*
 * Shows the privacy policy page in a WebView with JavaScript and DOM storage enabled. Tapping the
 * back image closes the screen. Load errors are reported as a short toast with the error
 * description.
 */
package com.calnorel.mymusicfpeapp.ui.main

import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import com.calnorel.mymusicfpeapp.base.BaseActivity
import com.calnorel.mymusicfpeapp.databinding.ActivityPrivacyBinding

class PrivacyActivity : BaseActivity() {
    private val binding by lazy {
        ActivityPrivacyBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        binding.imageBack.setOnClickListener {
            finish()
        }
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.webViewClient = object : WebViewClient() {

            // A failure while showing the toast is caught and only printed, so the error callback
            // does not throw.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                try {
                    Toast.makeText(this@PrivacyActivity, description, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The request-based overload unpacks the code, description and URL and forwards them
            // to the older overload. Both callback forms therefore show the same toast.
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                val errorCode = error.errorCode
                val description = error.description.toString()
                val failingUrl = request.url.toString()
                onReceivedError(view, errorCode, description, failingUrl)
            }

        }
        // Both WebView settings are applied before loadUrl so they are in effect for this page.
        binding.webview.settings.domStorageEnabled = true
        binding.webview.loadUrl("https://app-policy.example/policy.html")
    }
}
