/*
 * Opens the URL from the "url" extra inside the app, in a WebView with JavaScript and DOM storage
 * turned on.
 */
package com.garneto.fylm.activity;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.garneto.fylm.R;

/**
 * 功能:跳转aI工具类的页面
 */

public class WebAIActivity extends AppCompatActivity {
    private WebView web_AI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_aiactivity);
        web_AI = findViewById(R.id.web_ai);
        // The launching Intent must carry extras containing "url"; a missing key yields null.
        String url = (String) getIntent().getExtras().get("url");
        web_AI.getSettings().setDomStorageEnabled(true);
        // 5.0以上允许加载http和https混合的页面(5.0以下默认允许，5.0+默认禁止)
        if (Build.VERSION.SDK_INT > 21) {
            web_AI.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //支持js
        web_AI.getSettings().setJavaScriptEnabled(true);
        web_AI.loadUrl(url);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to a browser app.
        web_AI.setWebViewClient(new WebViewClient());

    }
}
