package com.just.agentweb;

/*
 * Stand-in for AgentWeb 4.0.2 (com.just.agentweb, not served): keeps http(s) pages inside the
 * WebView and decides what happens to links into other apps (tel:, intent:, market: ...).
 */

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DefaultWebClient extends WebViewClient {
    private final Activity activity;
    private final OpenOtherPageWays openOtherPageWays;

    DefaultWebClient(Activity activity, OpenOtherPageWays openOtherPageWays) {
        this.activity = activity;
        this.openOtherPageWays = openOtherPageWays;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        if (openOtherPageWays == OpenOtherPageWays.DERECT) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        return true;
    }

    public enum OpenOtherPageWays {
        /** Opens links into other apps directly. */
        DERECT,
        /** Drops links into other apps. */
        DISALLOW
    }
}
