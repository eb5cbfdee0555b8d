/*
 * Runs the steps before the main screen. On create it asks the server for the app version, handles
 * forced and recommended updates with dialogs, and refreshes the translation table when the
 * server's one is newer. It then either fetches the user info for a stored token or shows the
 * check-user step. Answers arrive in Otto @Subscribe handlers or Retrofit callbacks, and each
 * stage calls the next: onVersionCheck, getLanguages, continueApp, then onUserInfoResponse or
 * goToCheckUser. The login steps are fragments swapped into one container by the goTo methods,
 * each pushing a back-stack entry except the root check-user step, while links go through
 * onNewIntent.
 */
package com.melreno.zervis.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.melreno.zervis.R;
import com.melreno.zervis.fragments.ChangeNewPhoneNumberFragment;
import com.melreno.zervis.fragments.ChangeNewPhoneNumberVerifyFragment;
import com.melreno.zervis.fragments.EmailProvisionFragment;
import com.melreno.zervis.fragments.ForgotPasswordFragment;
import com.melreno.zervis.fragments.LoginFragment;
import com.melreno.zervis.fragments.LoginWithPhoneNumberFragment;
import com.melreno.zervis.fragments.PhoneNumberConfirmFragment;
import com.melreno.zervis.fragments.SignupFragment;
import com.melreno.zervis.fragments.TwoFactoryFragment;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.models.BackPressEvent;
import com.melreno.zervis.service.BaseApplication;
import com.melreno.zervis.service.ErrorConverter;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.BaseErrorResponse;
import com.melreno.zervis.service.model.CheckUserResponse;
import com.melreno.zervis.service.model.ConfirmEmailRequestModel;
import com.melreno.zervis.service.model.ConfirmEmailResponseModel;
import com.melreno.zervis.service.model.RegisterRequestModel;
import com.melreno.zervis.service.model.UserInfoModel;
import com.melreno.zervis.service.model.VersionCheckResponseModel;
import com.melreno.zervis.service.serviceennum.VersionTypeEnum;
import com.melreno.zervis.ui.beforelogin.CheckUserFragment;
import com.melreno.zervis.ui.beforelogin.CheckUserWithPhoneNumberFragment;
import com.melreno.zervis.ui.beforelogin.InformationFragment;
import com.melreno.zervis.ui.beforelogin.ResetPasswordFragment;
import com.melreno.zervis.ui.beforelogin.SelectCustomerFragment;
import com.melreno.zervis.utilities.Helper;
import com.squareup.otto.Subscribe;

import java.util.Map;

import jonathanfinerty.once.Once;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//LoginActivity handles login, sign up, check phone number with some fragments.
public class LoginActivity extends BaseActivity {

    /**
     * Email and password taken from the launching intent extras "email" and "password"; null when
     * the intent lacks them. Nothing in this class reads them after onCreate.
     */
    public String userEmail;
    public String userPassword;
    /**
     * Preferences key for the latest version already offered in a recommended-update dialog.
     */
    private static final String SAVED_VERSION = "saved_version";
    /**
     * The value stored under that key, read once in onCreate, or "1.0" when nothing is stored;
     * onVersionCheck compares it with the server's latest version.
     */
    private String saved_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding so the views to bind exist.
        setContentView(R.layout.activity_login);

        ButterKnife.bind(this);

        // Once has to be initialised before any of its checks run.
        Once.initialise(this);
        saved_version = BaseApplication.getPreferences().getString(SAVED_VERSION, "1.0");
        userEmail = getIntent().getStringExtra("email");
        userPassword = getIntent().getStringExtra("password");

        // The version answer is handled in onVersionCheck, which starts the rest of the startup
        // chain.
        sendRequest(RequestGenerator.versionCheck(Helper.getVersionName()), true, ""); //checking version;
    }


    /**
     * The type is matched in full against each enum value with String.matches, so a type equal to
     * neither the FORCED nor the RECOMMENDED value takes the normal path straight to the
     * translations.
     */
    @Subscribe
    public void onVersionCheck(VersionCheckResponseModel v) {

        String version_title = "Yeni versiyon " + v.latestVersion;
        String btnTextUpdate = "Update";
        String btnTextContinue = "Continue";

        // The button texts switch to the stored translations only when a table is already in the
        // database; otherwise the literals above stay.
        if (LanguageController.getInstance().getLanguageValuesFromDB() != null) {
            btnTextUpdate = LanguageController.getInstance().getValue("Login", "Update");
            btnTextContinue = LanguageController.getInstance().getValue("Login", "Continue");
        }

        // Forced update: the only button opens the store URL and ends the process with
        // System.exit(0), so this path never reaches getLanguages.
        if (v.type.matches(VersionTypeEnum.FORCED.getValue())) {
            showAlertDialogNotCancelable(v.latestVersionNotes, version_title, btnTextUpdate, (dialog, which) -> {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(v.storeUrl)));
                System.exit(0);
            });
        } else if (v.type.matches(VersionTypeEnum.RECOMMENDED.getValue())) {
            //RECOMMENDED
            if (saved_version.equals(v.latestVersion)) {
                getLanguages(v.latestTranlationsVersion);
                return;
            }
            // The new latest version is stored before the dialog shows, so the recommended dialog
            // appears once per version. With stored "1.0" and latest "2.1" it shows and stores
            // "2.1"; the next launch with latest "2.1" takes the early return above.
            SharedPreferences.Editor editor = BaseApplication.getPreferences().edit();
            editor.putString(SAVED_VERSION, v.latestVersion);

            // apply() writes the preference asynchronously and is only called from API 9
            // (Gingerbread) on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                editor.apply();
            }

            // Recommended update: update behaves as in the forced case, while continue closes the
            // dialog and goes on to the translations.
            showAlertDialogNotCancelable(v.latestVersionNotes, version_title, btnTextUpdate, btnTextContinue, (dialog, which) -> {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(v.storeUrl)));
                System.exit(0);
            }, (dialog, which) -> {
                dialog.dismiss();
                getLanguages(v.latestTranlationsVersion);
            });
        } else { //Normal
            getLanguages(v.latestTranlationsVersion);
        }

    }

    /**
     * Fetches the translation table only when Helper.versionCompare gives a positive result for
     * the server's translation version against LanguageController's lastLangVersion. Success,
     * empty body, failure and the no-fetch branch all end in continueApp, so startup never stops
     * here.
     */
    private void getLanguages(String latestTransVersion) {
        if (Helper.versionCompare(latestTransVersion, LanguageController.getInstance().lastLangVersion) > 0) {
            // The request carries the app version name, not the translation version.
            sendRequest(RequestGenerator.getTranslations(Helper.getVersionName()), new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    // The translation version is recorded only when a table was saved, so after an
                    // empty body the comparison still reports a newer version and the next launch
                    // fetches again.
                    if (response.body() != null) {
                        LanguageController.getInstance().saveLanguageToLocal((Map) response.body());
                        LanguageController.getInstance().setLangVersion(latestTransVersion);
                    }
                    continueApp();
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // Without the table the stored texts, or the keys, are shown.
                    continueApp();
                }
            });
        } else {
            continueApp();
        }
    }

    /**
     * Last startup stage. With a stored token the user info is requested and its answer handled by
     * onUserInfoResponse; without one the check-user step becomes the container's root.
     */
    private void continueApp() {
        sendUserInfo();
        if (BaseApplication.getTokenResponse() != null) {
            sendRequest(RequestGenerator.getUserInfo(), false, "");
        } else goToCheckUser(null);
    }

    /**
     * Opens the main screen on the stored-session path only. A login step shown in the container
     * hears the same answer and opens the main screen itself.
     */
    @Subscribe
    public void onUserInfoResponse(UserInfoModel userInfoModel) {
        if (userInfoModel != null && getSupportFragmentManager().findFragmentById(R.id.framelayout_loginactivity) == null) {
            BaseApplication.setUserInfo(userInfoModel);
            sendUserInfo();

            // The role must equal "Driver" exactly, case included; every other role opens
            // MainActivity. Both branches forward a trip link the same way and finish this
            // activity, so back does not return to login.
            if (userInfoModel.role.equals("Driver")) {
                Intent goToMainIntent = new Intent(this, DriverMainActivity.class);

                // A trip link that launched this activity is forwarded; isCommingFromTripMessage
                // takes only a numeric id.
                if (isCommingFromTripMessage(getIntent())) {
                    goToMainIntent.putExtra("id", Integer.parseInt(getTripId(getIntent())));
                    goToMainIntent.putExtra("isFromDeepLink", true);
                }
                startActivity(goToMainIntent);
                finish();
            } else {
                Intent goToMainIntent = new Intent(this, MainActivity.class);

                if (isCommingFromTripMessage(getIntent())) {
                    goToMainIntent.putExtra("id", Integer.parseInt(getTripId(getIntent())));
                    goToMainIntent.putExtra("isFromDeepLink", true);
                }
                startActivity(goToMainIntent);
                finish();
            }
        }
    }

    private String getTripId(Intent intent) {
        return Uri.parse(Uri.decode(intent.getDataString())).getQueryParameter("id");
    }

    /**
     * Null-safe check on the launching intent. Any path that contains "trip", such as "/trips/x",
     * counts as a trip link when its id is a number; other trip links are ignored.
     */
    private boolean isCommingFromTripMessage(Intent intent) {
        // String.valueOf turns a null id into "null", which fails the digit pattern instead of
        // throwing.
        return intent != null && intent.getData() != null && intent.getData().getPath() != null && intent.getData().getPath().contains("trip")
                && String.valueOf(getTripId(intent)).matches("\\d+");
    }

    /**
     * Handles links delivered while the activity runs, and also the launch intent that
     * goToCheckUser passes back in. Paths are tested with contains in the order below, so the
     * first keyword found wins.
     */
    @Override
    protected void onNewIntent(Intent intent) {   //For deeplinking
        super.onNewIntent(intent);

        // With no data the link branches are skipped and only the restart case below can apply.
        Uri data = intent.getData();

        if (data != null) {
            String path = data.getPath();

            // Reset link: opens the reset-password step with the email and token from the query.
            if (path.contains("resetpasswordcallback")) {
                String email = data.getQueryParameter("email");
                String token = data.getQueryParameter("token");
                goToResetPassword(email, token);
            } else if (path.contains("emailconfirmationcallback")) {
                String email = data.getQueryParameter("email");
                String token = data.getQueryParameter("token");

                ConfirmEmailRequestModel confirmEmailRequestModel = new ConfirmEmailRequestModel();
                confirmEmailRequestModel.email = email;
                confirmEmailRequestModel.token = token;

                // Email confirmation. The loader is dismissed on every answer. A 200 shows
                // information step 2 with the server's description, a 400 shows the first error of
                // the parsed body, and other codes or a failed call show nothing more.
                sendRequest(RequestGenerator.confirmEmail(confirmEmailRequestModel), true, "Lütfen Bekleyiniz...",
                        new Callback() {
                            @Override
                            public void onResponse(Call call, Response response) {
                                dismissLoader();

                                if (response.code() == 200) {
                                    ConfirmEmailResponseModel confirmEmailResponseModel = (ConfirmEmailResponseModel) response.body();
                                    goToInformation(2, email, confirmEmailResponseModel.description);

                                } else if (response.code() == 400) {
                                    BaseErrorResponse baseErrorResponse = ErrorConverter.parseError(response);
                                    showAlertDialog(baseErrorResponse.errors.get(0).error);
                                }
                            }

                            @Override
                            public void onFailure(Call call, Throwable t) {
                                dismissLoader();
                            }
                        });
            } else if (path.contains("trip")) {

                // A trip link here opens the summary screen directly, unlike a launch link on the
                // stored-session path, which onUserInfoResponse forwards to the main screen.
                String tripIdString = data.getQueryParameter("id");

                // A trip link without a numeric id is ignored.
                if (String.valueOf(tripIdString).matches("\\d+"))
                    goToSummary(tripIdString);
            }
        } else if (intent != getIntent() && getSupportFragmentManager().findFragmentById(R.id.framelayout_loginactivity) == null) {
            // A restart without a link (a refused refresh at launch) finds no step shown: the first step opens.
            setIntent(intent);
            // setIntent first makes the new intent the activity's own, so the onNewIntent call
            // inside goToCheckUser fails the identity check above and does not loop back here.
            goToCheckUser(null);
        }
    }

    /**
     * The callers check that the id is all digits before calling; finish removes login from the
     * back stack.
     */
    private void goToSummary(String id) {
        Intent summaryIntent = new Intent(this, SummaryActivity.class);

        summaryIntent.putExtra("id", Integer.parseInt(id));
        summaryIntent.putExtra("isFromDeepLink", true);
        startActivity(summaryIntent);
        finish();
    }

    public void goToResetPassword(String email, String token) {
        // The tag check keeps a repeated reset link from stacking a second reset screen.
        if (getSupportFragmentManager().findFragmentByTag("ResetPasswordFragment") == null) {
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack("ResetPasswordFragment")
                    .setCustomAnimations(R.anim.slide_in_right_full, R.anim.slide_out_left_full, R.anim.slide_in_left_full, R.anim.slide_out_right_full)
                    .replace(R.id.framelayout_loginactivity, ResetPasswordFragment.newInstance(email, token), "ResetPasswordFragment")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // Pops one login step; with none left the default behaviour leaves the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            try {
                getSupportFragmentManager().popBackStack();
            } catch (IllegalStateException e) {
                //Ignored when the fragment manager can no longer pop
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only shows the message in a dialog; the fragment stack is left as it is.
     */
    public void returnToLoginFragment(String message) {
        showAlertDialog(message);
    }

    /**
     * Lets a fragment post a BackPressEvent on the bus to go back under the same rules as the
     * system back key.
     */
    @Subscribe
    public void onBackPressedFromFragment(BackPressEvent backPressEvent) {
        onBackPressed();
    }

    public void goToCustomerList(String email, boolean isMfa) {
        // This step is added under a tag as well as a back-stack name, so the lookup can skip a
        // second copy; most other steps set only a back-stack name, which findFragmentByTag does
        // not see.
        if (getSupportFragmentManager().findFragmentByTag("SelectCustomerFragment") == null) {
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack("SelectCustomerFragment")
                    .setCustomAnimations(R.anim.slide_in_right_full, R.anim.slide_out_left_full, R.anim.slide_in_left_full, R.anim.slide_out_right_full)
                    .replace(R.id.framelayout_loginactivity, SelectCustomerFragment.newInstance(email, isMfa), "SelectCustomerFragment")
                    .commitAllowingStateLoss();
        }
    }

    public void goToInformation(int step, String email, String value) {
        // Each step replaces the container and adds a back-stack entry named after the fragment.
        // The four animations are enter, exit, pop-enter and pop-exit. State loss is allowed, as the
        // answer that leads here may arrive after state is saved, where commit() would throw.
        getSupportFragmentManager().beginTransaction()
                .addToBackStack("InformationFragment")
                .setCustomAnimations(R.anim.slide_in_right_full, R.anim.slide_out_left_full, R.anim.slide_in_left_full, R.anim.slide_out_right_full)
                .replace(R.id.framelayout_loginactivity, InformationFragment.newInstance(step, email, value))
                .commitAllowingStateLoss();
    }

    public void goToConfirmPhoneNumber(RegisterRequestModel formDataModel, boolean isFromRegister, CheckUserResponse checkUserResponse, String email) {
        getSupportFragmentManager().beginTransaction()
                .addToBackStack("PhoneNumberConfirmFragment")
                .setCustomAnimations(R.anim.slide_in_right_full, R.anim.slide_out_left_full, R.anim.slide_in_left_full, R.anim.slide_out_right_full)
                .replace(R.id.framelayout_loginactivity, PhoneNumberConfirmFragment.newInstance(formDataModel, isFromRegister, checkUserResponse, email))
                .commitAllowingStateLoss();
    }

    /**
     * The email and password are handed to the two-factor step as arguments.
     */
    public void goToTwoFactory(CheckUserResponse checkUserResponse, String email, String password) {
        getSupportFragmentManager().beginTransaction()
                .addToBackStack("TwoFactoryFragment")
                .setCustomAnimations(R.anim.slide_in_right_full, R.anim.slide_out_left_full, R.anim.slide_in_left_full, R.anim.slide_out_right_full)
                .replace(R.id.framelayout_loginactivity, TwoFactoryFragment.newInstance(checkUserResponse, email, password))
                .commitAllowingStateLoss();
    }

    /**
     * Uses commit() instead of commitAllowingStateLoss(), so it throws IllegalStateException if
     * called after the activity has saved its state; call it only while the activity is active.
     */
    public void goToEmailProvision(boolean isFromCheckEmail, String email) {
        getSupportFragmentManager().beginTransaction()
                .addToBackStack("EmailProvisionFragment")
                .setCustomAnimations(R.anim.slide_in_right_full, R.anim.slide_out_left_full, R.anim.slide_in_left_full, R.anim.slide_out_right_full)
                .replace(R.id.framelayout_loginactivity, EmailProvisionFragment.newInstance(isFromCheckEmail, email))
                .commit();
    }

    /**
     * The phone-change steps pass isFromCheckEmail, email and provisionCode forward; the verify
     * step also receives the new phone number.
     */
    public void goToChangeNewPhoneNumber(boolean isFromCheckEmail, String email, String provisionCode) {
        getSupportFragmentManager().beginTransaction()
                .addToBackStack("ChangeNewPhoneNumberFragment")
                .setCustomAnimations(R.anim.slide_in_right_full, R.anim.slide_out_left_full, R.anim.slide_in_left_full, R.anim.slide_out_right_full)
                .replace(R.id.framelayout_loginactivity, ChangeNewPhoneNumberFragment.newInstance(isFromCheckEmail, email, provisionCode))
                .commitAllowingStateLoss();
    }

    public void goToChangeNewPhoneNumberVerify(boolean isFromCheckEmail, String email, String provisionCode, String phoneNumber) {
        getSupportFragmentManager().beginTransaction()
                .addToBackStack("ChangeNewPhoneNumberVerifyFragment")
                .setCustomAnimations(R.anim.slide_in_right_full, R.anim.slide_out_left_full, R.anim.slide_in_left_full, R.anim.slide_out_right_full)
                .replace(R.id.framelayout_loginactivity, ChangeNewPhoneNumberVerifyFragment.newInstance(isFromCheckEmail, email, provisionCode, phoneNumber))
                .commitAllowingStateLoss();
    }

    /**
     * Uses commit(), with the same constraint as goToEmailProvision. The fragment gets no tag, so
     * goToCheckUser's tag lookup does not count this instance.
     */
    public void goToCheckUserForNormal(String email) {
        getSupportFragmentManager().beginTransaction()
                .addToBackStack("CheckUserFragment")
                .setCustomAnimations(R.anim.slide_in_right_full, R.anim.slide_out_left_full, R.anim.slide_in_left_full, R.anim.slide_out_right_full)
                .replace(R.id.framelayout_loginactivity, CheckUserFragment.newInstance(email))
                .commit();
    }

    /**
     * Root step with no back-stack entry, so back from it leaves the activity, and the tag check
     * keeps a single root. It then passes the launch intent to onNewIntent, so a link that started
     * the app on the no-session path is handled once the root is in place.
     */
    public void goToCheckUser(String email) {
        if (getSupportFragmentManager().findFragmentByTag("CheckUserFragment") == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.framelayout_loginactivity, CheckUserFragment.newInstance(email), "CheckUserFragment")
                    .commitAllowingStateLoss();
        }

        onNewIntent(getIntent());
    }

    public void goToSignUp(String email, int customerId, boolean isMfa) {
        getSupportFragmentManager().beginTransaction()
                .addToBackStack("SignupFragment")
                .setCustomAnimations(R.anim.slide_in_right_full, R.anim.slide_out_left_full, R.anim.slide_in_left_full, R.anim.slide_out_right_full)
                .replace(R.id.framelayout_loginactivity, SignupFragment.newInstance(email, customerId, isMfa))
                .commitAllowingStateLoss();
    }

    /**
     * Both sign-up overloads push the same back-stack name; this one prefills the fields, and
     * enabledFields is passed through to the fragment.
     */
    public void goToSignUp(String name, String surname, String email, String phoneNumber, int customerId, boolean enabledFields) {
        getSupportFragmentManager().beginTransaction()
                .addToBackStack("SignupFragment")
                .setCustomAnimations(R.anim.slide_in_right_full, R.anim.slide_out_left_full, R.anim.slide_in_left_full, R.anim.slide_out_right_full)
                .replace(R.id.framelayout_loginactivity, SignupFragment.newInstance(name, surname, email, phoneNumber, customerId, enabledFields))
                .commitAllowingStateLoss();
    }

    public void goToLogin(CheckUserResponse checkUserResponse, String email, String token) {
        getSupportFragmentManager().beginTransaction()
                .addToBackStack("LoginFragment")
                .setCustomAnimations(R.anim.slide_in_right_full, R.anim.slide_out_left_full, R.anim.slide_in_left_full, R.anim.slide_out_right_full)
                .replace(R.id.framelayout_loginactivity, LoginFragment.newInstance(checkUserResponse, email, token))
                .commitAllowingStateLoss();
    }

    public void goToLoginWithPhoneNumber(CheckUserResponse checkUserResponse, String phoneNumber) {
        getSupportFragmentManager().beginTransaction()
                .addToBackStack("LoginWithPhoneNumberFragment")
                .setCustomAnimations(R.anim.slide_in_right_full, R.anim.slide_out_left_full, R.anim.slide_in_left_full, R.anim.slide_out_right_full)
                .replace(R.id.framelayout_loginactivity, LoginWithPhoneNumberFragment.newInstance(checkUserResponse, phoneNumber))
                .commitAllowingStateLoss();
    }

    public void goToCheckPhoneNumber() {
        getSupportFragmentManager().beginTransaction()
                .addToBackStack("CheckUserWithPhoneNumberFragment")
                .setCustomAnimations(R.anim.slide_in_right_full, R.anim.slide_out_left_full, R.anim.slide_in_left_full, R.anim.slide_out_right_full)
                .replace(R.id.framelayout_loginactivity, CheckUserWithPhoneNumberFragment.newInstance())
                .commitAllowingStateLoss();
    }

    /**
     * Same step pattern with addToBackStack called last; the order of the builder calls does not
     * change the transaction.
     */
    public void goToForgotPassword() {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right_full, R.anim.slide_out_left_full, R.anim.slide_in_left_full, R.anim.slide_out_right_full)
                .replace(R.id.framelayout_loginactivity, ForgotPasswordFragment.newInstance())
                .addToBackStack("ForgotPasswordFragment").commitAllowingStateLoss();
    }


    /**
     * Unwinds every login step back to the root. popBackStackImmediate runs the pop at once, so
     * the count has dropped before the recursive call checks it. With three entries, three calls
     * pop and the fourth stops; the recursion depth equals the stack size.
     */
    public void returnCheckUser() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            returnCheckUser();
        }
    }
}
