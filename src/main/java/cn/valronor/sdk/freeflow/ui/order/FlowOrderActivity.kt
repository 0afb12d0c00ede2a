/*
 * Shows the flow-order web page in a WebView and connects page scripts to the activity through a
 * JavaScript bridge. start records a single static callback and launches the screen, while
 * onDestroy clears it, so only one order screen is pending at a time. Page calls go through
 * JsBridge to the FlowOrderView methods. getAccessData asks the view model for data and sends the
 * result back by loading javascript: URLs. Links with the chinaunicom scheme are handed to an
 * external app, or to a fixed link when the target package isn't installed.
 */
package cn.valronor.sdk.freeflow.ui.order

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import cn.valronor.sdk.ConfigStore
import cn.valronor.sdk.FlowOrderView
import cn.valronor.sdk.FlowOrderViewModel
import cn.valronor.sdk.FlowOrderViewModelFactory
import cn.valronor.sdk.R
import cn.valronor.sdk.VpnStateHolder
import cn.valronor.sdk.api.module.FreeFlowModule

import org.json.JSONObject

class FlowOrderActivity : FlowOrderView, AppCompatActivity() {

    companion object {
        /**
         * While this is non-null, start ignores new launches. It is reset to null only in
         * onDestroy.
         */
        var callback: FreeFlowModule.FlowOrderCallback? = null

        private const val ORDER_URL =
            "https://oms.flow.store.example/web/qudao/wcyOrder.html?pkgId=202010161438070002&hycid=GAMEDLY&member=313"
        private const val JS_INTERFACE_NAME = "valronor_android"
        private const val EXTRA_PUSH_ID = "kPushId"

        /**
         * A second call made before the first screen is destroyed is ignored, and its callback is
         * dropped.
         */
        fun start(orderId: String, context: Context, callback: FreeFlowModule.FlowOrderCallback) {
            if (Companion.callback == null) {
                Companion.callback = callback
                val i = Intent(context, FlowOrderActivity::class.java)
                i.putExtra(EXTRA_PUSH_ID, orderId)
                context.startActivity(i)
            }
        }
    }

    /**
     * The getter builds a new factory on each access, so onCreate reads it only once.
     */
    private val viewModelFactory: FlowOrderViewModelFactory
        get() = FlowOrderViewModelFactory(
            ConfigStore.getInstance(this)
        )

    private lateinit var webView: WebView
    private lateinit var closeButton: ImageView
    private lateinit var orderUrl: String

    private lateinit var viewModel: FlowOrderViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = viewModelFactory
        viewModel = ViewModelProvider(this, factory).get(FlowOrderViewModel::class.java)

        setContentView(R.layout.wo_activity_flow_order)

        val intent = intent
        // The !! throws if the activity is started without the extra that start puts in.
        val pushId = intent.getStringExtra(EXTRA_PUSH_ID)!!
        // When the VPN is active, a fixed http link loads instead of the order page. That page
        // fails the isOrderPage check, so access data is never delivered there.
        orderUrl =
            if (VpnStateHolder.isActive()) {
                "http://link.example/n5wO2MCb"
            } else {
                "$ORDER_URL&pushid=$pushId&cpid=YOUR_CP_ID&appid=YOUR_APP_ID"
            }

        webView = findViewById(R.id.web_view)
        closeButton = findViewById(R.id.iv_close)
        closeButton.setOnClickListener(this::onCloseClick)
        initWebView()
    }

    override fun onDestroy() {
        callback = null
        // The bridge is removed before the view is destroyed so no script can reach the finishing
        // activity.
        webView.removeJavascriptInterface(JS_INTERFACE_NAME)
        webView.destroy()
        super.onDestroy()
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // JavaScript must be enabled for the page to call the bridge and receive the javascript:
        // callbacks.
        webView.settings.javaScriptEnabled = true

        webView.webViewClient = object : WebViewClient() {
            // Newer WebViews call this overload and older ones the string overload below, so both
            // repeat the same rerouting.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val uri = request?.url
                if (uri != null && "chinaunicom" == uri.scheme) {
                    val packageName = "com.sinovatech.unicom.ui"
                    val context: Context = this@FlowOrderActivity

                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    if (!com.lornelia.cloud.util.PackageUtils.isInstalled(context, packageName)) {
                        intent.data = Uri.parse("http://link.example/n5wO2MCb")
                    } else {
                        intent.data = uri
                    }
                    context.startActivity(intent)
                    // Returning true stops the WebView from loading the link itself.
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            @Suppress("OverridingDeprecatedMember")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null && url.startsWith("chinaunicom")) {
                    val context: Context = this@FlowOrderActivity

                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    if (!com.lornelia.cloud.util.PackageUtils.isInstalled(context, "com.sinovatech.unicom.ui")) {
                        intent.data = Uri.parse("http://link.example/n5wO2MCb")
                    } else {
                        intent.data = Uri.parse(url)
                    }
                    context.startActivity(intent)
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }

        // The bridge is registered before loadUrl so that scripts on the first page can see it.
        webView.addJavascriptInterface(JsBridge(this), JS_INTERFACE_NAME)

        webView.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                // Returning false for a null message leaves the alert to the default handling.
                if (message == null) {
                    return false
                }
                Toast.makeText(this@FlowOrderActivity, message, Toast.LENGTH_SHORT).show()
                // Confirming releases the page's blocked alert() call.
                result?.confirm()
                return true
            }
        }

        webView.loadUrl(orderUrl)
    }

    override fun onOrderSuccess() {
        callback?.onOrderSuccess()
    }

    override fun closeWindow() {
        finish()
    }

    override fun getAccessData() {
        viewModel.requestAccessData(this, object : FreeFlowModule.AccessCallback {
            override fun onFail(errorCode: Int, errorMessage: String) {
                // quote turns the message into an escaped JS string literal, so quotes or newlines
                // can't break the script.
                webView.loadUrl("javascript:onGetAccessDataFail(${JSONObject.quote(errorMessage)})")
            }

            override fun onSuccess(fakeMobile: String, data: String) {
                // Only success data is limited to the order page; failure messages go to whatever
                // page is loaded.
                if (!isOrderPage()) {
                    return
                }
                webView.loadUrl(
                    "javascript:onGetAccessDataSuccess(%s,%s)".format(
                        JSONObject.quote(fakeMobile), JSONObject.quote(data)
                    )
                )
            }
        })
    }

    /**
     * For example, an http URL on the order host gives false, as does a null webView.url.
     */
    private fun isOrderPage(): Boolean {
        val current = webView.url?.let { Uri.parse(it) } ?: return false
        val order = Uri.parse(ORDER_URL)
        // The null host check keeps two host-less URIs from counting as a match.
        return "https" == current.scheme && order.host != null && order.host == current.host
    }

    /**
     * WebView calls these methods on a background thread, not the UI thread. The bridge keeps only
     * the FlowOrderView interface, not the concrete activity.
     */
    class JsBridge(private val activity: FlowOrderView) {
        @JavascriptInterface
        fun closeWindow() {
            activity.closeWindow()
        }

        @JavascriptInterface
        fun onOrderSuccess() {
            activity.onOrderSuccess()
        }

        @JavascriptInterface
        fun getAccessData() {
            activity.getAccessData()
        }
    }
}
