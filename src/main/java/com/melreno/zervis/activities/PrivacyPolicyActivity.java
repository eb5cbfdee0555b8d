/*
 * Shows a web page in a WebView, with a title in the action bar; both come from the starting
 * intent's ARG_URL and ARG_TITLE extras. The left action-bar image or the back key closes the
 * screen.
 */
package com.melreno.zervis.activities;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageTextview;

public class PrivacyPolicyActivity extends BaseActivity {

    public static final String ARG_URL = "arg_url";
    public static final String ARG_TITLE = "arg_title";

    @BindView(R.id.wvPrivacyPolicy)
    public WebView wvPrivacyPolicy;

    @BindView(R.id.textview_ab)
    MultiLanguageTextview tv_ab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy_activity);
        ButterKnife.bind(this);

        // The caller supplies both extras; the same title is sent as the screen-view name and
        // shown as the header.
        String title = getIntent().getStringExtra(ARG_TITLE);
        String url = getIntent().getStringExtra(ARG_URL);

        sendScreenView(title);
        tv_ab.setText(title);

        wvPrivacyPolicy.getSettings().setJavaScriptEnabled(true);
        wvPrivacyPolicy.loadUrl(url);
    }

    @OnClick(R.id.imageview_ab_left)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
