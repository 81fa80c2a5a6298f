/*
 * Shows a web page in an embedded AgentWeb view under a title bar. The page comes from url and the
 * title from pageTitle, both read from Intent extras named by their @Autowired names. initView
 * registers the activity in MainActivity.activityStack and starts loading url. initData sets the
 * title and a right-side button that finishes every activity in that stack. onDestroy takes the
 * activity back out of the stack.
 */
package com.solravo.phonefilm2;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.view.TitleBarView;

@Route(path = "/app/Web")
public class WebActivity extends BaseActivity {

    @BindView(R.id.title)
    public TitleBarView title;
    @BindView(R.id.container)
    public LinearLayout container;

    private AgentWeb agentWeb;

    @Autowired(name = "h5_xieyi")
    public String url;
    @Autowired(name = "titleStr")
    public String pageTitle;


    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initData() {
        // With no title extra, the title bar keeps whatever center text it already has.
        if (!TextUtils.isEmpty(pageTitle)){
            title.setCenterText(pageTitle);
        }
        title.setRightImageResource(R.drawable.back_home);
        title.setRightImageVisibility(View.VISIBLE);
        // The loop runs over the shared stack, so this page closes along with every other activity
        // registered there.
        title.setRightImageClickListener(v -> {
            for (Activity activity : MainActivity.activityStack) {
                activity.finish();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        MainActivity.activityStack.add(this);
        // Fills container with a match-parent web view (-1, -1 are both MATCH_PARENT), uses strict
        // security checks and DISALLOW for opening other pages, and starts loading url
        // immediately.
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(container, new LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
            .createAgentWeb()
            .ready()
            .go(url);
        initWebSettings();
    }

    private void initWebSettings() {
        WebSettings webSettings = agentWeb.getWebCreator().getWebView().getSettings();
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过js打开新窗口
        // With caching off, each load fetches the page again rather than reusing stored content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);// 设置DOM storage API是否可用
        webSettings.setDatabaseEnabled(true);//是否使用数据库存储API可用
    }
    /**
     * 加载html
     */
    private void loadHtmlData(String data){
        // Wraps a body fragment in a full page with a device-width, non-zoomable viewport and a
        // rule that scales wide images down to the screen width.
        String htmlData =
                "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                        "<style>" +
                        "html{padding:0px;} " +
                        "img{max-width:100%;height:auto;}" +
                        "</style>" +
                        "</head>" +
                        "<body>" + data + "</body></html>";
        agentWeb.getUrlLoader().loadDataWithBaseURL(null , htmlData ,  "text/html",  "UTF-8",  null);
    }

    @Override
    public void onDestroy() {
        // Drops this page from the shared stack so the back-home button no longer tries to finish
        // it.
        MainActivity.activityStack.remove(this);
        super.onDestroy();
        MyApp.onActivityDestroyed(this);
    }
}
