/*
 * Account menu screen: shows the signed-in user's avatar, full name and a version line, and sends
 * each menu row to another screen. The profile and address rows start new activities. Password and
 * phone-number changes are swapped into the flProfileContainer frame and pushed on the fragment
 * back stack, which onBackPressed pops before leaving the screen. User info is read from
 * BaseApplication on each render. Logout and a missing user both clear app data and hand over to
 * LoginActivity.
 */
package com.melreno.zervis.activities.Account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.Address.AddressActivity;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.activities.LoginActivity;
import com.melreno.zervis.enums.BuildTypeEnum;
import com.melreno.zervis.fragments.ChangePasswordFragment;
import com.melreno.zervis.fragments.ChangePhoneNumberConfirmFragment;
import com.melreno.zervis.fragments.ChangePhoneNumberFragment;
import com.melreno.zervis.service.BaseApplication;
import com.melreno.zervis.utilities.Helper;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class AccountActivity extends BaseActivity {

    @BindView(R.id.rl_profile)
    RelativeLayout rl_profile;

    @BindView(R.id.rl_password_change)
    RelativeLayout rl_password_change;

    @BindView(R.id.rl_my_addresses)
    RelativeLayout rl_my_addresses;

    @BindView(R.id.rl_logout)
    RelativeLayout rl_logout;

    @BindView(R.id.rl_developer)
    RelativeLayout rl_developer;

    @BindView(R.id.iv_profile)
    ImageView iv_profile;

    @BindView(R.id.tv_nameLastname)
    MyTextViewBook tv_nameLastname;

    @BindView(R.id.rl_change_phone_number)
    RelativeLayout rl_change_phone_number;

    @BindView(R.id.tv_version)
    MyTextViewBook tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        MultiLanguageTextview tv_title = findViewById(R.id.textview_ab);
        tv_title.setLangText("Main", "My Profile");

        // Binding must come after setContentView, because the annotated fields are looked up in
        // the layout that call inflates.
        ButterKnife.bind(this);
        sendScreenView("My Profile");


        // Without stored user info the session counts as ended: app data is cleared, sendUserInfo
        // is called and the login screen replaces this one.
        if (BaseApplication.getUserInfo() == null) {
            BaseApplication.clearAppData();
            sendUserInfo();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }

        renderUI();

        // A caller can open this screen straight onto the password form by putting the extra
        // "fragment" set to "change_password". Any other value, or no extra at all, shows the
        // plain menu.
        if (getIntent().getStringExtra("fragment") != null && getIntent().getStringExtra("fragment").equals("change_password")) {
            openPasswordChangeFragment();

        }


    }


    /**
     * Checks the user info for null and the field for emptiness before each use, so the avatar and
     * name are left at their layout defaults when either is missing.
     */
    public void renderUI() {
        if (BaseApplication.getUserInfo() != null && !TextUtils.isEmpty(BaseApplication.getUserInfo().picturePath)) {
            Glide.with(this)
                    .load(BaseApplication.getUserInfo().picturePath)
                    .bitmapTransform(new CropCircleTransformation(this))
                    .error(R.drawable.placeholder_profile)
                    .placeholder(R.drawable.placeholder_profile)
                    .into(iv_profile);
        }

        if (BaseApplication.getUserInfo() != null && !TextUtils.isEmpty(BaseApplication.getUserInfo().name)) {
            tv_nameLastname.setText(BaseApplication.getUserInfo().name + " " + BaseApplication.getUserInfo().lastname);
        }

        BuildTypeEnum.getCurrentBuildType();
        // MARKET builds show only the version name. Any other build type adds the version number
        // and a Sandbox tag, for example "2.1 (45) (Sandbox)".
        if (BuildTypeEnum.getCurrentBuildType() == BuildTypeEnum.MARKET)
            tv_version.setText(Helper.getVersionName());
        else
            tv_version.setText(Helper.getVersionName() + " (" + Helper.getAppVersionNumber() + ") (Sandbox)");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }


    @OnClick(R.id.rl_profile)
    void openProfileActivity() {
        Intent i = new Intent(this, ProfileActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.rl_my_addresses)
    void openAddressActivity() {
        Intent i = new Intent(AccountActivity.this, AddressActivity.class);
        startActivity(i);
    }


    /**
     * The four animations are enter, exit, and the reverse pair played when this entry is popped.
     * addToBackStack lets back return to the menu instead of closing the activity.
     */
    @OnClick(R.id.rl_password_change)
    void openPasswordChangeFragment() {
        getSupportFragmentManager().beginTransaction().
                setCustomAnimations(
                        R.anim.slide_in_right_full,
                        R.anim.slide_out_left_full,
                        R.anim.slide_in_left_full,
                        R.anim.slide_out_right_full)
                .replace(R.id.flProfileContainer, ChangePasswordFragment.newInstance())
                .addToBackStack("ChangePasswordFragment")
                .commit();
    }

    @OnClick(R.id.rl_change_phone_number)
    public void openChangePhoneNumberFragment() {
        getSupportFragmentManager().beginTransaction().
                setCustomAnimations(
                        R.anim.slide_in_right_full,
                        R.anim.slide_out_left_full,
                        R.anim.slide_in_left_full,
                        R.anim.slide_out_right_full)
                .replace(R.id.flProfileContainer, ChangePhoneNumberFragment.newInstance())
                .addToBackStack("ChangePhoneNumberFragment")
                .commit();
    }

    /**
     * Has no click binding and is called with the entered number to show the confirmation step. It
     * is stacked on top of the phone form, so back returns to that form.
     */
    public void openChangePhoneNumberConfirmFragment(String number) {
        getSupportFragmentManager().beginTransaction().
                setCustomAnimations(
                        R.anim.slide_in_right_full,
                        R.anim.slide_out_left_full,
                        R.anim.slide_in_left_full,
                        R.anim.slide_out_right_full)
                .replace(R.id.flProfileContainer, ChangePhoneNumberConfirmFragment.newInstance(number))
                .addToBackStack("ChangePhoneNumberConfirmFragment")
                .commit();
    }


    /**
     * Same teardown as the missing-user branch in onCreate. finish keeps this screen from
     * remaining beneath the login screen.
     */
    @OnClick(R.id.rl_logout)
    void logout() {
        BaseApplication.clearAppData();
        sendUserInfo();
        Intent i = new Intent(this, LoginActivity.class);
        startActivity(i);
        finish();
    }

    @OnClick(R.id.rl_developer)
    void openDeveloperWebsite() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/"));
        startActivity(browserIntent);
    }

    @OnClick(R.id.imageview_ab_left)
    void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Pops one fragment per press. From the confirm step, back goes to the phone form, then to
        // the menu, and only then leaves the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
