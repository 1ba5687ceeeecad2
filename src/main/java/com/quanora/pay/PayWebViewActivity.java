/*
 * Shows a payment page in a WebView and reports the payment result once the user leaves. A caller
 * builds the launch Intent with createWebviewActivityIntent, which packs the URL, title, order
 * number and orientation; onCreate reads them and findView sets up and loads the page. Navigation
 * is intercepted: pay-app schemes go to the matching installed app, startapp links open as
 * browsable intents, and other URLs load inside the WebView. Pressing back, or tapping the header
 * back area, runs an order check on the server, finishes the activity and tells the service's
 * PayListener whether the check succeeded or failed.
 */
package com.quanora.pay;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanora.global.QuanoraService;
import com.quanora.listener.PayListener;
import com.quanora.net.ApiRequestListener;
import com.quanora.sdk.PayCode;
import com.quanora.sdk.QuanoraInterface;
import com.quanora.tips.TipsDialog;
import com.quanora.tools.HLog;
import com.quanora.tools.ResourceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayWebViewActivity extends FragmentActivity implements
        View.OnClickListener {

    private WebView mWebView;

    private LinearLayout mNetWorkLayout;

    private String mUrl;

    private String mTitle;

    private boolean isLandscape;

    /**
     * Intent extra key for the orientation flag, written by createWebviewActivityIntent and read
     * in onCreate.
     */
    private static String IS_SCREEN_ORIENTATION_LANDSCAPE = "IS_SCREEN_ORIENTATION_LANDSCAPE";

    private final static String APP_CACAHE_DIRNAME = "/webcache"; //h5 缓存目录
    /**
     * Static and set while the launch Intent is built, before any instance of this activity
     * exists.
     */
    private static PayListener mUIPayListener ;

    /**
     * mOrderNum comes from the orderId extra and is the order number that verifyOrder sends.
     */
    private String mTradeId,mOrderNum;

    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(this, "haoyu_webview_acticity"));


        // Orientation is fixed from the extra before the page loads; a missing extra means
        // portrait.
        isLandscape = getIntent().getBooleanExtra(
                IS_SCREEN_ORIENTATION_LANDSCAPE, false);
        if (isLandscape) { // 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else { // 竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");
        mTitle = intent.getStringExtra("title");
        mOrderNum = intent.getStringExtra("orderId");
        // findView must run after the extras are read, because it sets the title from mTitle and
        // loads mUrl.
        findView();

    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void findView() {
        mNetWorkLayout = (LinearLayout) findViewById(ResourceUtil.getId(this,
                "reloading_data_layout"));
        mNetWorkLayout.setOnClickListener(this);

        mWebView = (WebView) findViewById(ResourceUtil.getId(this, "webView"));

        initWebView();

        RelativeLayout backView = (RelativeLayout) findViewById(ResourceUtil
                .getId(this, "strategy_layout"));
        backView.setVisibility(View.VISIBLE);

        LinearLayout back = (LinearLayout) findViewById(ResourceUtil.getId(
                this, "strategy_layout_back"));
        back.setOnClickListener(this);
        TextView title = (TextView) findViewById(ResourceUtil.getId(this,
                "title"));
        title.setText(mTitle);

        TextView reFreshText = (TextView) findViewById(ResourceUtil.getId(this,
                "tip_fav_txt"));
        // Tapping the retry text hides the error layout and reloads the current page, undoing what
        // onReceivedError did.
        reFreshText.setOnClickListener( new View.OnClickListener() {
            public void onClick(View view) {
               mNetWorkLayout.setVisibility(View.GONE);
               mWebView.setVisibility(View.VISIBLE);
               mWebView.reload();
            }
        });

        mWebView.getSettings().setTextZoom(120);
        // The page view starts visible and the error layout hidden; onReceivedError swaps them.
        mNetWorkLayout.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                HLog.d(" ----- " + url);

                // Pay-app schemes are not web pages, so each one goes to startPayClient with its
                // type, and returning true keeps the WebView on the current page.
                if (url.startsWith("weixin://wap/pay?")) {
                    startPayClient("weixin", url);
                    return true;
                } else if (url.startsWith("alipays://")) {
                    startPayClient("alipay", url);
                    return true;
                } else if (url.startsWith("mqqapi://forward/url?")) {
                    startPayClient("qq", url);
                    return true;
                } else if (parseScheme(url)) {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);

                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On releases 4.4.3 and 4.4.4, returning false lets the WebView load the URL
                    // itself. On other releases loadUrl is called, so the Referer header goes with
                    // every in-page navigation.
                    if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                        return false;
                    } else {
                        loadUrl(url);
                    }
                }
                // 认为在这里都处理完成了

                return true;
            }

            public void onPageFinished(WebView view, String url) {
                // Each finished page hides the service-wide tips dialog, whatever showed it.
                stopLoginDialog();
            }

            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // Any load error hides the page and shows the reload layout until the user
                // retries.
                mNetWorkLayout.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                HLog.d("onJsAlert " + message);
                // 会出现弹窗
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                HLog.d("onJsConfirm " + message);
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                HLog.d("onJsPrompt " + url);
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }


        });

        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void payFinish(int result) {
            }
        }, "AndroidFunction");

        // The first load goes through loadUrl, so the same release check and Referer header apply.
        loadUrl(mUrl);

    }

    /**
     * On 4.4.3 and 4.4.4 the target is reached by loading a small HTML page, with the host as its
     * base URL, whose script redirects to the URL. On other releases the URL loads directly with
     * the host as Referer.
     */
    public void loadUrl(String url) {

        if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
            mWebView.loadDataWithBaseURL("http://api.paysdk.example",
                    "<script>window.location.href=\"" + escapeJsString(url) + "\";</script>", "text/html",
                    "utf-8", null);
        } else {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Referer", "http://api.paysdk.example");
            mWebView.loadUrl(url, extraHeaders);
        }
    }

    /**
     * Keeps ASCII letters, digits and the listed URL punctuation, and writes every other character
     * as a backslash, the letter u and four hex digits. Quotes, backslashes and angle brackets
     * therefore cannot end the script string or tag early. For example, a space becomes backslash,
     * u, 0020, and a null input becomes the four letters null through String.valueOf.
     */
    private static String escapeJsString(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || ":/?#[]@!$()*+,;=-._~%".indexOf(c) >= 0) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the order-check dialog if the activity is destroyed while it is still showing.
        hideProgressDialog();
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // JavaScript serves page scripts, alerts and the AndroidFunction bridge; the database and
        // the app cache both use the webcache folder under the files directory.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        String cacheDirPath = getFilesDir().getAbsolutePath()
                + APP_CACAHE_DIRNAME;
        HLog.d("cacheDirPath=" + cacheDirPath);
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        mWebView.getSettings().setAppCacheEnabled(true);

    }

    @Override
    public void onClick(View v) {
        // Only the header back area is handled here, and it runs the same order check as the back
        // key.
        if (v.getId() == ResourceUtil.getId(this, "strategy_layout_back")) {
            verifyOrder(mOrderNum, QuanoraService.getInstance().getYybUserInfo().getOpenId());
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 999 reloads the page on return, reversing the error layout as the retry
        // text does.
        if (requestCode == 999) {
            mNetWorkLayout.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            mWebView.reload();
        }
    }

    /**
     * 启动当前activity的intent
     *
     * @param context
     * @param url
     * @return
     */
    public static Intent createWebviewActivityIntent(Context context,
                                                     String url, String title,String orderNum, boolean isLandscape) {
        HLog.d(url);
        Intent intent = new Intent(context, PayWebViewActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the Intent be started from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("tag", 1);
        intent.putExtra("title", title);
        intent.putExtra("orderId", orderNum);
        intent.putExtra(IS_SCREEN_ORIENTATION_LANDSCAPE, isLandscape);
        mUIPayListener = QuanoraService.getInstance().getPayListener();
        return intent;
    }

    public void stopLoginDialog(){
        QuanoraService.getInstance().hideTipsDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if( keyCode == KeyEvent.KEYCODE_BACK )
        {
            // The activity is finished first and the order check runs after; its callbacks dismiss
            // the dialog and notify the PayListener.
            finish();
            verifyOrder(mOrderNum, QuanoraService.getInstance().getYybUserInfo().getOpenId());
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 支付宝schem
     *
     * @param uri
     * @return
     */
    public boolean parseScheme(String uri) {
        if (uri.contains("platformapi/startapp")) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT > 23 && uri.contains(
                    "platformapi") && uri.contains("startapp")) {
                return true;
            }
            return false;
        }
    }


    private void startPayClient(String type, String url) {
        // Each pay type is launched with a plain VIEW intent on the original URL, and only if its
        // app check passes. Otherwise a toast says the client is missing and nothing opens; an
        // unknown type does nothing.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        if (type.equals("weixin")) {
            if (isWeixinInstalled( this )) {
                startActivity(intent);
            } else
                Toast.makeText(this, "您未安装微信客户端，不能支付!", Toast.LENGTH_SHORT).show();
        } else if (type.equals("alipay")) {
            if (isAliPayInstalled( this )) {
                startActivity(intent);
            } else
                Toast.makeText(this, "您未安装支付宝客户端，不能支付!", Toast.LENGTH_SHORT).show();
        } else if (type.equals("qq")) {
            if (isQQClientInstalled( this )) {
                startActivity(intent);
            } else
                Toast.makeText(this, "您未安装QQ客户端，不能支付!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 检查支付宝客户端是否安装
     *
     * @param context
     * @return
     */
    private boolean isAliPayInstalled(Context context) {
        // Presence is tested by whether any activity resolves this scheme, not by package name.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());

        if (componentName != null) {
            // 存在
            return true;
        } else {
            // 不存在
            return false;
        }
    }

    /**
     * 检查微信客户端是否安装
     *
     * @param context
     * @return
     */
    private boolean isWeixinInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // Scans every installed package for an exact package-name match; a null or empty list
        // counts as not installed.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查QQ客户端是否安装
     *
     * @param context
     * @return
     */
    private boolean isQQClientInstalled(Context context) {

        // Same scan as isWeixinInstalled, with a different package name.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }




    private void verifyOrder(String order,String userId){
        showProgressDialog(this);
        // For example, order 42 and user u1 give {"OrderNum":"42","UserId":"u1"}, which is passed
        // to QuanoraInterface.checkOrder.
        String data = String.format("{\"OrderNum\":\"%s\",\"UserId\":\"%s\"}", order,userId);
        // Either outcome closes the dialog and the activity. A server success calls
        // PayListener.onSuccess; any error calls onFaile with PAY_STATAS_CODE_FAIL and the
        // message.
        QuanoraInterface.get().checkOrder(this, data, new ApiRequestListener() {
            @Override
            public void onSuccess(Object object) {
                hideProgressDialog();
                finish();
                QuanoraService.getInstance().getPayListener().onSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                hideProgressDialog();
                finish();
                QuanoraService.getInstance().getPayListener().onFaile(PayCode.PAY_STATAS_CODE_FAIL,msg);
            }
        });
    }


    private TipsDialog dialog;

    private void showProgressDialog(Context context) {
        dialog = new TipsDialog(context, ResourceUtil
                .resourceId(context, "Haoyu_MyDialog", "style"),
                new TipsDialog.DialogListener() {
                    @Override
                    public void onClick() {

                    }
                });
        // Cancelable, so the user can dismiss the dialog with back while the check is still
        // pending.
        dialog.setCancelable(true);
        dialog.show();
    }

    private void hideProgressDialog() {
        // Clearing the field after dismissing makes a second call, such as from onDestroy after a
        // callback has already run, do nothing.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


}
