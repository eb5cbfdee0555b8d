/*
 * Adds, edits or deletes one address, received as the "address" extra. A new address goes straight
 * to AddressMapActivity, and the map's result replaces the held model and fills the location
 * field. That field is disabled, so the map is the only way to set it. save posts a new address or
 * patches an existing one by id, and onDelete removes an address after a confirmation dialog. A
 * success alert closes the form from its button, returning to the list, which refetches on resume.
 */
package com.melreno.zervis.activities.Address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.ErrorConverter;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.Address.AddressModel;
import com.melreno.zervis.service.model.Address.AddressParam;
import com.melreno.zervis.service.model.BaseErrorResponse;
import com.melreno.zervis.views.MultiLanguageEdittext;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressFormActivity extends BaseActivity {


    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.tv_address)
    MultiLanguageEdittext tv_address;

    @BindView(R.id.tv_name)
    MyTextViewBook tv_name;

    /**
     * The model being edited. A map result replaces it as a whole, so its id, type and coordinates
     * then come from the map's copy.
     */
    AddressModel address;

    static final int MAP_REQUEST_CALLBACK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_form);
        ButterKnife.bind(this);


        sendScreenView("Address Form");


        tv_address.setEnabled(false);


        // The extra is required: without it, address is null and the isNew check throws.
        address = (AddressModel) getIntent().getSerializableExtra("address");
        if (address.isNew) {
            MultiLanguageTextview tv_ab = findViewById(R.id.textview_ab);
            tv_ab.setLangText("Main", "Add Address");

            iv_delete.setVisibility(View.GONE);


            // A new address has no location yet, so the map opens at once, carrying the model with
            // its type.
            Intent intent = new Intent(this, AddressMapActivity.class);
            intent.putExtra("address", address);
            startActivityForResult(intent, MAP_REQUEST_CALLBACK);

        } else {
            iv_delete.setVisibility(View.VISIBLE);
            tv_name.setText(address.name);
            tv_address.setText(address.address);

            MultiLanguageTextview tv_ab = findViewById(R.id.textview_ab);
            tv_ab.setLangText("Main", "Update Address");
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the map updates the form, and the returned model replaces the
        // held one even for an existing address.
        if (requestCode == MAP_REQUEST_CALLBACK && resultCode == RESULT_OK) {
            address = (AddressModel) data.getSerializableExtra("address");
            tv_address.setText(address.address);

            // A default name is set only for a new address whose name is still null, which
            // AddressAdapter arranges for placeholders. Type "other" gets no default name.
            if (address.isNew && address.name == null) {
                if (address.type.equals("home")) {
                    tv_name.setText("Ev");
                } else if (address.type.equals("business")) {
                    tv_name.setText("İş");
                }
            }
        } else {
            // For a new address, leaving the map without a result closes the form while no location
            // has been picked, because there is none to save. Otherwise the form keeps its values.
            if (address.isNew && address.address == null) {
                onBackPressed();
            }
        }
    }


    /**
     * The name and address text are read from the views, while type and coordinates come from the
     * held model. isNew decides between a POST of a new address and a PATCH by id.
     */
    @OnClick(R.id.tv_save)
    public void save() {

        AddressParam request = new AddressParam();
        request.type = address.type;
        request.name = tv_name.getText().toString();
        request.address = tv_address.getText().toString();
        request.latitude = address.latitude;
        request.longitude = address.longitude;

        if (address.isNew) {
            sendRequest(RequestGenerator.postAddress(request), true, LanguageController.getInstance().getValue("Global", "Saving..."), new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    // The loader is dismissed before either dialog, in both outcomes.
                    dismissLoader();

                    if (response.isSuccessful()) {

                        // The alert's button both dismisses it and closes the form, so the list
                        // screen refetches in its onResume.
                        showAlertDialog("Adres başarılı bir şekilde kaydedildi.", LanguageController.getInstance().getValue("Main Page", "Ok"), (dialog, which) -> {
                            dialog.dismiss();
                            onBackPressed();
                        });

                    } else {
                        // On a non-success response, the server's error description (or, without
                        // one, the general error) is shown and the form stays open for another try.
                        BaseErrorResponse br = ErrorConverter.parseError(response);

                        showAlertDialog(br != null ? br.description : LanguageController.getInstance().getValue("Global", "Unexpected error has occured. Please try again later."));

                    }

                }

                // Transport failures go to the activity's own onFailure, not to the dialogs above.
                @Override
                public void onFailure(Call call, Throwable t) {
                    AddressFormActivity.this.onFailure(call, t);
                }
            });
        } else {

            // The update is addressed by the model's id, so this branch relies on address being a
            // saved one.
            sendRequest(RequestGenerator.patchAddress(address.id, request), true, LanguageController.getInstance().getValue("Global", "Saving..."), new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    dismissLoader();

                    if (response.isSuccessful()) {

                        showAlertDialog("Adres başarılı bir şekilde kaydedildi.", LanguageController.getInstance().getValue("Main Page", "Ok"), (dialog, which) -> {
                            dialog.dismiss();
                            onBackPressed();
                        });

                    } else {
                        BaseErrorResponse br = ErrorConverter.parseError(response);

                        showAlertDialog(br != null ? br.description : LanguageController.getInstance().getValue("Global", "Unexpected error has occured. Please try again later."));

                    }

                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    AddressFormActivity.this.onFailure(call, t);
                }
            });

        }

    }

    @OnClick(R.id.iv_delete)
    public void onDelete() {
        // The delete request is sent only when the dialog's button callback runs.
        showAlertDialog("Adresi silmek istediğine emin misin?", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                sendRequest(RequestGenerator.deleteAddress(address.id), true, LanguageController.getInstance().getValue("Global", "Saving..."), new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        dismissLoader();

                        if (response.isSuccessful()) {

                            showAlertDialog("Adres başarılı bir şekilde silindi.", LanguageController.getInstance().getValue("Main Page", "Ok"), (dialog, which) -> {
                                dialog.dismiss();
                                onBackPressed();
                            });

                        } else {
                            // Handles errors the same way as save: the server's description, else
                            // the general message, and the form stays open.
                            BaseErrorResponse br = ErrorConverter.parseError(response);

                            showAlertDialog(br != null ? br.description : LanguageController.getInstance().getValue("Global", "Unexpected error has occured. Please try again later."));

                        }

                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        AddressFormActivity.this.onFailure(call, t);
                    }
                });

            }
        });


    }

    @OnClick(R.id.tv_edit)
    public void onEdit() {
        // Passes the current model so the map starts from the existing location. Its result comes
        // back through onActivityResult, just as for a new address.
        Intent intent = new Intent(this, AddressMapActivity.class);
        intent.putExtra("address", address);
        startActivityForResult(intent, MAP_REQUEST_CALLBACK);
    }

    /**
     * Also bound to the action-bar back arrow; the success dialogs call it to close the form.
     */
    @Override
    @OnClick(R.id.imageview_ab_left)
    public void onBackPressed() {
        super.onBackPressed();
    }
}
