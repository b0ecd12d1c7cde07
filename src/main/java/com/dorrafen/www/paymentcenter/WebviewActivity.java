/*
 * Shows one page in a WebView under a header, taking the page title and URL from the launching
 * intent. launch packs both values as extras, and onCreate binds the views before it reads them
 * and loads the URL. JavaScript alerts appear as a native dialog, and pages with certificate
 * errors stop loading.
 */
package com.dorrafen.www.paymentcenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrafen.www.paymentcenter.frameworks.app.BaseActivity;
import com.dorrafen.www.paymentcenter.frameworks.widget.PaymentCenterHeader2;
import com.yj.www.frameworks.app.CustomDialog;

public class WebviewActivity extends BaseActivity {

    /**
     * launch and onCreate share these extra keys, so changing one side alone leaves the title or
     * URL null.
     */
    public static final String ARGS_TITLE = "title";
    public static final String ARGS_URL = "url";

    PaymentCenterHeader2 mHeaderPch2;
    WebView mWebviewWv;

    private String mTitle;
    private String mUrl;

    public static void launch(Context context, String title, String url) {
        Intent intent = new Intent(context, WebviewActivity.class);
        // If this activity is already in the task, the activities above it are closed rather than
        // a second copy being stacked over them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ARGS_TITLE, title);
        intent.putExtra(ARGS_URL, url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentcenter_webview_activity);
        initViews();
        Bundle args = getIntent().getExtras();
        // A missing extra leaves its field null, so the header gets a null title or loadUrl gets a
        // null URL.
        if (args != null && args.containsKey(ARGS_TITLE)) {
            mTitle = args.getString(ARGS_TITLE);
        }
        if (args != null && args.containsKey(ARGS_URL)) {
            mUrl = args.getString(ARGS_URL);
        }

        mHeaderPch2.setTitle(mTitle);
        mWebviewWv.loadUrl(mUrl);
    }

    private void initViews() {
        mHeaderPch2 = (PaymentCenterHeader2) findView(R.id.paymentcenter_header2);

        mWebviewWv = (WebView) findView(R.id.paymentcenter_webview_activity_webview_wv);
        mWebviewWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                // Returning true below tells the WebView this alert is handled here, so it shows
                // no default dialog, and the page waits until result.confirm runs.
                CustomDialog.Builder b = new CustomDialog.Builder(getContext());
                b.setTitle(R.string.paymentcenter_notice);
                b.setMessage(message);
                b.setPositiveButton(R.string.paymentcenter_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Dismissing here fires the dismiss listener, which confirms the
                                // alert.
                                dialog.dismiss();
                            }
                        });
                CustomDialog alert = b.create();
                // Closing the dialog, by OK or by Back, answers the alert so the page's script
                // goes on.
                alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        result.confirm();
                    }
                });
                alert.show();
                return true;
            }
        });
        mWebviewWv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler,
                                           SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        });
    }
}
