/*
 * Screen for editing a contact's name, surname and phone. onCreate fills three inputs from the
 * launching intent's "name", "surname" and "phone" extras. The done handler first has the
 * validator check the name and surname entries. If they pass, it returns the edited values under
 * the same keys with result code 1 and finishes. The phone value is stripped to digits both when
 * loaded and when returned.
 */
package com.melreno.zervis.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.utilities.PhoneNumberFormatter;
import com.melreno.zervis.utilities.Validation.InputType;
import com.melreno.zervis.utilities.Validation.ValidationBundle;
import com.melreno.zervis.utilities.Validation.Validator;
import com.melreno.zervis.views.MultiLanguageEdittext;
import com.melreno.zervis.views.MultiLanguageTextview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EditPrimaryContactActivity extends BaseActivity {

  Validator validator;

  @BindView(R.id.edittext_editprimarycontact_name)
  MultiLanguageEdittext et_name;

  @BindView(R.id.edittext_editprimarycontact_surname)
  MultiLanguageEdittext et_surname;

  @BindView(R.id.edittext_editprimarycontact_phone)
  MultiLanguageEdittext et_phone;

  /**
   * Input/rule pairs checked by validator in done; onCreate adds only name and surname.
   */
  List<ValidationBundle> bundles;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_editprimarycontact);
    ((MultiLanguageTextview) findViewById(R.id.textview_ab)).setLangText("Contact Information", "Contact Information");

    // Must follow setContentView, since binding looks views up in the window's content; every
    // bound field is null until this returns.
    ButterKnife.bind(this);

    // The formatter receives only a weak reference, so it does not by itself keep the phone input
    // alive.
    PhoneNumberFormatter listener = new PhoneNumberFormatter(new WeakReference<MultiLanguageEdittext>(et_phone));
    et_phone.addTextChangedListener(listener);

    et_name.setText(getIntent().getStringExtra("name"));
    et_surname.setText(getIntent().getStringExtra("surname"));
    // Non-digits are stripped before setText, so "(555) 123-4567" is set as "5551234567" and the
    // listener added above sees that change. A missing "phone" extra makes getStringExtra return
    // null, and this line then throws.
    et_phone.setText(getIntent().getStringExtra("phone").replaceAll("[^0-9]",""));

    validator = new Validator(this);
    bundles = new ArrayList<>();

    bundles.add(new ValidationBundle(et_name, InputType.NAME));
    bundles.add(new ValidationBundle(et_surname, InputType.SURNAME));
  }

  @OnClick(R.id.imageview_ab_left)
  void back() {
    onBackPressed();
  }

  @OnClick(R.id.textview_editprimarycontact_done)
  void done() {
    // validate judges all bundles at once; on false nothing is returned and the screen stays open.
    if(!validator.validate(bundles))
      return;
    
    Intent intent = new Intent();
    intent.putExtra("name", et_name.getText().toString());
    intent.putExtra("surname", et_surname.getText().toString());
    // Stripped again, so the caller receives only digits whatever the field displays.
    intent.putExtra("phone", et_phone.getText().toString().replaceAll("[^0-9]",""));
    // Result code 1, so the caller's onActivityResult must compare against 1, not RESULT_OK (-1),
    // to read these extras.
    setResult(1, intent);
    finish();
  }
}
