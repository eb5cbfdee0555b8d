/*
 * Looks up eleven SignupFragment views by id in a given root view, assigns them to the fragment's
 * fields, and clears them again on unbind. Utils.findRequiredViewAsType fails when a view is
 * missing or of another type, and names the field in its message. The binding holds the fragment
 * until unbind, which can succeed only once.
 */
package com.melreno.zervis.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageEdittext;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;

public class SignupFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private SignupFragment target;

  public SignupFragment_ViewBinding(SignupFragment target, View source) {
    this.target = target;

    // The quoted field description is used only in the error raised when the lookup fails.
    target.ivAgreementCheckbox = Utils.findRequiredViewAsType(source, R.id.imageview_signupfragment_agreement, "field 'ivAgreementCheckbox'", ImageView.class);
    target.ivAgreementPrivacy = Utils.findRequiredViewAsType(source, R.id.imageview_signupfragment_privacy, "field 'ivAgreementPrivacy'", ImageView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.edittext_signupfragment_name, "field 'et_name'", MultiLanguageEdittext.class);
    target.et_surname = Utils.findRequiredViewAsType(source, R.id.edittext_signupfragment_surname, "field 'et_surname'", MultiLanguageEdittext.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.edittext_signupfragment_phone, "field 'et_phone'", MultiLanguageEdittext.class);
    target.et_phonecode = Utils.findRequiredViewAsType(source, R.id.edittext_signupfragment_phone_code, "field 'et_phonecode'", MultiLanguageEdittext.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.edittext_signupfragment_password, "field 'et_password'", MultiLanguageEdittext.class);
    target.et_confirm_password = Utils.findRequiredViewAsType(source, R.id.edittext_signupfragment_confirm_password, "field 'et_confirm_password'", MultiLanguageEdittext.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.textview_signupfragment_agreement, "field 'tv_agreement'", MultiLanguageTextview.class);
    target.tv_privacy = Utils.findRequiredViewAsType(source, R.id.textview_signupfragment_privacy, "field 'tv_privacy'", MultiLanguageTextview.class);
    target.tvPasswordLabel = Utils.findRequiredViewAsType(source, R.id.textview_password_label, "field 'tvPasswordLabel'", MyTextViewBook.class);
  }

  @Override
  public void unbind() {
    SignupFragment target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops holding the fragment.
    this.target = null;

    // Nulling the view fields lets the fragment release its views even while the fragment itself
    // stays alive.
    target.ivAgreementCheckbox = null;
    target.ivAgreementPrivacy = null;
    target.et_name = null;
    target.et_surname = null;
    target.et_phone = null;
    target.et_phonecode = null;
    target.et_password = null;
    target.et_confirm_password = null;
    target.tv_agreement = null;
    target.tv_privacy = null;
    target.tvPasswordLabel = null;
  }
}
