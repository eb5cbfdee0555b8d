/*
 * Collects name, surname, phone and password for a new account, checks them and sends a
 * registration request. Arguments from either newInstance overload prefill the email, customer id
 * and MFA flag, and optionally the name, surname and phone. The signup button runs the Validator
 * over five field bundles, then requires the agreement checkbox before it fills the shared
 * RegisterRequestModel and calls sendRequest. The reply arrives through an Otto subscription,
 * which hands the same model to LoginActivity's phone-confirmation step.
 */
package com.melreno.zervis.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.AgreementActivity;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.activities.LoginActivity;
import com.melreno.zervis.activities.PrivacyPolicyActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.models.BackPressEvent;
import com.melreno.zervis.service.BaseApplication;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.AccountRegisterResponse;
import com.melreno.zervis.service.model.RegisterRequestModel;
import com.melreno.zervis.utilities.PhoneNumberFormatter;
import com.melreno.zervis.utilities.Validation.InputType;
import com.melreno.zervis.utilities.Validation.ValidationBundle;
import com.melreno.zervis.utilities.Validation.Validator;
import com.melreno.zervis.views.MultiLanguageEdittext;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SignupFragment extends BaseFragment {

	ImageView imageview_ab_left;
	MultiLanguageTextview textview_ab;

	@BindView(R.id.edittext_signupfragment_name) MultiLanguageEdittext et_name;
	@BindView(R.id.edittext_signupfragment_surname) MultiLanguageEdittext et_surname;
	@BindView(R.id.edittext_signupfragment_phone) MultiLanguageEdittext et_phone;
	@BindView(R.id.edittext_signupfragment_phone_code) MultiLanguageEdittext et_phonecode;
	@BindView(R.id.edittext_signupfragment_password) MultiLanguageEdittext et_password;
	@BindView(R.id.textview_password_label) MyTextViewBook tvPasswordLabel;
	@BindView(R.id.edittext_signupfragment_confirm_password) MultiLanguageEdittext et_confirm_password;

	@BindView(R.id.imageview_signupfragment_agreement) ImageView ivAgreementCheckbox;
	@BindView(R.id.textview_signupfragment_agreement) MultiLanguageTextview tv_agreement;
	@BindView(R.id.imageview_signupfragment_privacy) ImageView ivAgreementPrivacy;
	@BindView(R.id.textview_signupfragment_privacy) MultiLanguageTextview tv_privacy;

	/**
	 * Changed only by the toggle methods, which also swap the checkbox image so the flag and the
	 * icon stay in step.
	 */
	boolean agreementCheckboxChecked = false;
	boolean privacyCheckboxChecked = false;

	/**
	 * Set in onAttach and cleared in onDetach, so methods that use it expect the fragment to be
	 * attached.
	 */
	private BaseActivity ac;

	private String email, name, surname, phone;
	private Validator validator;
	private List<ValidationBundle> bundles;
	/**
	 * A single object per fragment: signup fills it and onRegisterResponse passes the same object
	 * on, so its values must still be valid when the reply arrives.
	 */
	private RegisterRequestModel registerRequestModel = new RegisterRequestModel();
	private int id;
	private boolean isMfa;
	private boolean enabledFields;

	/**
	 * Puts email only when it is non-null. Name, surname, phone and enabledFields are not stored,
	 * so onViewCreated leaves them at their defaults.
	 */
	public static SignupFragment newInstance(String email, int id, boolean isMfa) {
		Bundle args = new Bundle();
		if (email != null)
			args.putString("email", email);
		args.putInt("id", id);
		args.putBoolean("isMfa", isMfa);
		SignupFragment fragment = new SignupFragment();
		fragment.setArguments(args);
		return fragment;
	}
	/**
	 * Carries known user details. Passing enabledFields as false makes the name and surname fields
	 * non-focusable.
	 */
	public static SignupFragment newInstance(String name, String surname, String email, String phone, int id, boolean enabledFields) {
		Bundle args = new Bundle();
		if (email != null)
			args.putString("email", email);
		args.putString("name", name);
		args.putString("surname", surname);
		args.putString("phone", phone);
		args.putInt("id", id);
		args.putBoolean("enabledFields", enabledFields);
		SignupFragment fragment = new SignupFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView =  inflater.inflate(R.layout.fragment_signup, container, false);
		// ButterKnife fills the @BindView fields from this root view.
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);

		ivAgreementCheckbox = rootView.findViewById(R.id.imageview_signupfragment_agreement);
		ivAgreementPrivacy = rootView.findViewById(R.id.imageview_signupfragment_privacy);
		et_name = rootView.findViewById(R.id.edittext_signupfragment_name);
		et_surname = rootView.findViewById(R.id.edittext_signupfragment_surname);
		et_phone = rootView.findViewById(R.id.edittext_signupfragment_phone);
		et_phonecode = rootView.findViewById(R.id.edittext_signupfragment_phone_code);
		et_password = rootView.findViewById(R.id.edittext_signupfragment_password);
		tvPasswordLabel = rootView.findViewById(R.id.textview_password_label);
		et_confirm_password = rootView.findViewById(R.id.edittext_signupfragment_confirm_password);
		tv_agreement = rootView.findViewById(R.id.textview_signupfragment_agreement);
		tv_privacy = rootView.findViewById(R.id.textview_signupfragment_privacy);

		MultiLanguageTextview buttonSignup = rootView.findViewById(R.id.textview_signupfragment_signup);

		buttonSignup.setOnClickListener(v -> signup());
		tv_agreement.setOnClickListener(v -> goToAgreement());
		tv_privacy.setOnClickListener(v -> goToPrivacy());
		ivAgreementPrivacy.setOnClickListener(v -> togglePrivacy());
		ivAgreementCheckbox.setOnClickListener(v -> toggleAgreement());

		imageview_ab_left = rootView.findViewById(R.id.imageview_ab_left);
		imageview_ab_left.setOnClickListener(v -> onBackClick());

		textview_ab = rootView.findViewById(R.id.textview_ab);
		textview_ab.setLangText("Global", "Sign Up");

		// Id, name, surname, phone and enabledFields are read only when an email argument exists.
		// Otherwise id stays 0, the text fields are set with null and end up empty, and
		// enabledFields stays false.
		if(getArguments().getString("email") != null) {
			email = getArguments().getString("email");
			id = getArguments().getInt("id");
			name = getArguments().getString("name");
			surname = getArguments().getString("surname");
			phone = getArguments().getString("phone");
			enabledFields = getArguments().getBoolean("enabledFields", true);
		}
		// Read in every case; a missing key reads as false.
		isMfa = getArguments().getBoolean("isMfa");

		// ac was set in onAttach, which runs before this method.
		validator = new Validator(ac);
		bundles = new ArrayList<>();
		// Both password fields are checked with the same PASSWORD rule.
		bundles.add(new ValidationBundle(et_name, InputType.NAME));
		bundles.add(new ValidationBundle(et_surname, InputType.SURNAME));
		bundles.add(new ValidationBundle(et_phone, InputType.PHONE));
		bundles.add(new ValidationBundle(et_password, InputType.PASSWORD));
		bundles.add(new ValidationBundle(et_confirm_password, InputType.PASSWORD));


		// LISTENERS
		PhoneNumberFormatter formatter = new PhoneNumberFormatter(new WeakReference<MultiLanguageEdittext>(et_phone), et_phonecode);
		// The same formatter reacts to both text edits and focus changes on the phone field, and
		// it also receives the phone-code field.
		et_phone.addTextChangedListener(formatter);
		et_phone.setOnFocusChangeListener(formatter);

		// Masks the typed characters in both password fields.
		et_password.setTransformationMethod(new PasswordTransformationMethod());
		et_confirm_password.setTransformationMethod(new PasswordTransformationMethod());

		if(!et_phone.getText().toString().matches("")) {
			et_phonecode.setVisibility(View.VISIBLE);
		}

		et_name.setText(name);
		et_surname.setText(surname);
		et_phone.setText(phone);

		tv_agreement.setText(Html.fromHtml(LanguageController.getInstance().getValue("Signup", "I have read and accept the <u> Membership Agreement </ u>.")));
		tv_privacy.setText(Html.fromHtml(LanguageController.getInstance().getValue("Global", "privacyPolicyTextIOS")));
		// The password hint depends on isMfa: a six-digit rule for MFA, otherwise a longer rule
		// that mixes character kinds.
		if (isMfa) {
			tvPasswordLabel.setText("Şifreniz 6 tane sayıdan oluşmalıdır.");
		} else {
			tvPasswordLabel.setText("Şifreniz en az 1 küçük harf, 1 büyük harf, 1 rakam ve 1 özel karakter içeren minumum 8 karakter olmalıdır.");
		}

		// Non-focusable fields cannot be edited by the user, but setText can still change them.
		if (!enabledFields) {
			et_name.setFocusable(false);
			et_surname.setFocusable(false);
		}
	}

	@Override
	public void onAttach(Context context) {
		// Assigned before super.onAttach, and a screen view is reported on every attach.
		ac = (BaseActivity) context;
		ac.sendScreenView("Üye Ol");
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		ac = null;
		super.onDetach();
	}

	/** ACTIONS **/

	public boolean isAgreementCheckboxChecked() {

		// Shows an alert as a side effect when the box is unchecked.
		if (agreementCheckboxChecked) return true;

		ac.showAlertDialog(LanguageController.getInstance().getValue("Signup", "To become a member, you must accept the Membership Agreement."));

		return false;
	}

	/**
	 * Follows the same pattern as the agreement check. In signup the privacy box is not required;
	 * its state is copied into the request as isProtectionOfPersonelData.
	 */
	public boolean isPrivacyCheckboxChecked() {

		if (privacyCheckboxChecked) return true;

		ac.showAlertDialog(LanguageController.getInstance().getValue("Signup", "To become a member, you must accept the Privacy Policy."));
		return false;
	}

	void goToAgreement() {
		Intent intent = new Intent(ac, AgreementActivity.class);
		// Opened for a result with request code 0.
		startActivityForResult(intent, 0);
	}
	void goToPrivacy() {
		Intent intent = new Intent(ac, PrivacyPolicyActivity.class);
		intent.putExtra(PrivacyPolicyActivity.ARG_TITLE, LanguageController.getInstance().getValue("Global", "Privacy Policy"));
		intent.putExtra(PrivacyPolicyActivity.ARG_URL, "https://www.company.example/kisisel-verilerin-korunmasi");
		startActivity(intent);
	}
	void toggleAgreement() {

		// toggle
		if (agreementCheckboxChecked) {
			ivAgreementCheckbox.setImageResource(R.drawable.checkbox_unchecked);
			agreementCheckboxChecked = false;

		} else {
			ivAgreementCheckbox.setImageResource(R.drawable.checkbox_checked);
			agreementCheckboxChecked = true;
		}
	}

	void togglePrivacy() {

		// toggle
		if (privacyCheckboxChecked) {
			ivAgreementPrivacy.setImageResource(R.drawable.checkbox_unchecked);
			privacyCheckboxChecked = false;

		} else {
			ivAgreementPrivacy.setImageResource(R.drawable.checkbox_checked);
			privacyCheckboxChecked = true;
		}
	}

	void signup() {

		// Validation runs first, so the agreement alert appears only after all five fields pass.
		if(validator.validate(bundles))
		{
			if(isAgreementCheckboxChecked())
			{

				registerRequestModel.email = email;
				registerRequestModel.customerId = id;
				registerRequestModel.isProtectionOfPersonelData = privacyCheckboxChecked;
				registerRequestModel.password = et_password.getText().toString();
				registerRequestModel.confirmPassword = et_confirm_password.getText().toString();
				// Non-digits are stripped and the prefix 90 is added. For example, "(532) 123 45
				// 67" becomes "905321234567".
				registerRequestModel.phoneNumber = "90" + et_phone.getText().toString().replaceAll("[^0-9]","");
				registerRequestModel.name = et_name.getText().toString();
				registerRequestModel.lastname = et_surname.getText().toString();
				sendRequest(RequestGenerator.register(registerRequestModel), true, "Üye Kaydı Yapılıyor");
			}
		}
	}

	public void onBackClick() {
		// Back navigation is posted as an event tagged with this fragment's name instead of being
		// handled here.
		BaseApplication.getInstance().getBusInstance().post(new BackPressEvent("SignupFragment"));
	}

	/**
	 * Otto delivers AccountRegisterResponse events here. A null response or a missing model ends
	 * without navigating.
	 */
	@Subscribe
	public void onRegisterResponse(AccountRegisterResponse response) {

		if (response == null) return;
		if (response.model == null) return;

		((LoginActivity) getBaseActivity()).goToConfirmPhoneNumber(registerRequestModel, true, null, registerRequestModel.email);
	}

}
