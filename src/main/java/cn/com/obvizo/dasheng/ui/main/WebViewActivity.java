package cn.com.obvizo.dasheng.ui.main;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.syratia.jiahaoyou.R;

/**
 * Shows a web page: the title bar reads "web_title" and the page "web_url". Tapping the title
 * closes the screen.
 */
public class WebViewActivity extends BaseActivity {

    private TextView mTvTitle;
    private WebView mWebView;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.layout_webview);
    }

    @Override
    public void initView() {
        mTvTitle = (TextView) findViewById(R.id.txt_title_bar);
        mWebView = (WebView) findViewById(R.id.webview);
        mTvTitle.setOnClickListener(this);

        mTvTitle.setText(getIntent().getStringExtra("web_title"));
        // Links open in this view rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("web_url"));
    }

    @Override
    public void onClickEvent(View v) {
        if (v == mTvTitle) {
            finish();
        }
    }
}
