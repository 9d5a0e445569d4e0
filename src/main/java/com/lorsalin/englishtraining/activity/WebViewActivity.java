/*
 * Binds the title and web view, sets the title from the intent, then loads the intent's URL with
 * JavaScript on; tapping the left layout closes the screen.
 */
package com.lorsalin.englishtraining.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsalin.englishtraining.R;

/**
 * Shows a page of the web front end: extras "title" and "url".
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        title.setText(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this web view instead of opening a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick(R.id.left_lyout)
    public void onViewClicked() {
        finish();
    }
}
