package com.melreno.zervis.activities.StreetView;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.views.MultiLanguageTextview;

import java.util.Locale;

/**
 * Shows the street panorama at the "latitude" and "longitude" extras, the stop's coordinates, in
 * a web page.
 */
public class StreetViewActivity extends BaseActivity {

    /**
     * Panorama page of a point, longitude first.
     */
    private static final String PANORAMA_URL = "https://yandex.com.tr/maps/?l=stv&panorama%%5Bpoint%%5D=%f,%f";

    @BindView(R.id.textview_ab) MultiLanguageTextview tv_ab;
    @BindView(R.id.wv_street_view) WebView wv_street_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_view);
        ButterKnife.bind(this);
        sendScreenView("Street View");
        tv_ab.setLangText("Main Page", "Durağı Göster");

        double latitude = getIntent().getDoubleExtra("latitude", 0);
        double longitude = getIntent().getDoubleExtra("longitude", 0);

        wv_street_view.getSettings().setJavaScriptEnabled(true);
        // Links of the page open in this view rather than in a browser.
        wv_street_view.setWebViewClient(new WebViewClient());
        wv_street_view.loadUrl(String.format(Locale.US, PANORAMA_URL, longitude, latitude));
    }

    @OnClick(R.id.imageview_ab_left)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
