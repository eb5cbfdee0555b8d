package com.melreno.zervis.activities;

import android.os.Bundle;
import android.text.Html;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;

/**
 * Shows the membership agreement, which is kept as HTML in the translation table like the other
 * sign-up texts. SignupFragment starts it for a result but reads none.
 */
public class AgreementActivity extends BaseActivity {

    @BindView(R.id.tvAgreement)
    MyTextViewBook tvAgreement;

    @BindView(R.id.textview_ab)
    MultiLanguageTextview tv_ab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);

        sendScreenView("Üyelik Sözleşmesi");
        tv_ab.setLangText("Signup", "Membership Agreement");
        tvAgreement.setText(Html.fromHtml(LanguageController.getInstance().getValue("Signup", "membershipAgreementText")));
    }

    /**
     * The toolbar back image uses the normal back behaviour.
     */
    @OnClick(R.id.imageview_ab_left)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
