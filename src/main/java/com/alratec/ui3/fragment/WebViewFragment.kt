package com.alratec.ui3.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.alratec.message.BundleUtils
import com.lenovo.octopus.R

/**
 * A web page as a panel of the mine tab on tablets (orders, service centre, manuals, feedback),
 * as WebViewActivity shows it on phones: the page whose address was handed over through
 * BundleUtils when the panel was made, under the "title" argument.
 */
class WebViewFragment : BaseFragmentNew() {

    companion object {
        @JvmStatic
        fun newInstance(arguments: Bundle?): WebViewFragment {
            val fragment = WebViewFragment()
            val args = arguments ?: Bundle()
            if (!args.containsKey("url")) args.putString("url", BundleUtils.getCommonString(""))
            fragment.arguments = args
            return fragment
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.activity_common_user_agreement, container, false)
        root.findViewById<TextView>(R.id.tv_title).text = arguments?.getCharSequence("title") ?: ""
        root.findViewById<View>(R.id.iv_back).visibility = View.GONE
        val web = root.findViewById<WebView>(R.id.wv_agreement)
        web.settings.javaScriptEnabled = true
        web.webViewClient = WebViewClient()
        arguments?.getString("url")?.let { web.loadUrl(it) }
        return root
    }
}
