/*
 * Last step of the let-know flow: lists let-know types and posts the chosen type for the service
 * id passed in the intent. The type list comes through the Otto subscriber after fetchAll, and
 * tapping a row calls sendLetKnow with that row's value. The post uses a Retrofit callback instead
 * of the bus. On success, the dialog's button sets RESULT_OK and finishes, which makes
 * LetKnowServiceActivity close too. On an error response, the parsed description is shown.
 */
package com.melreno.zervis.activities.LetKnow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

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
import com.melreno.zervis.service.model.BaseErrorResponse;
import com.melreno.zervis.service.model.LetKnow.LetKnowParam;
import com.melreno.zervis.service.model.LetKnow.LetKnowTypeModel;
import com.melreno.zervis.views.DividerItemDecoration;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LetKnowTypeActivity extends BaseActivity {

    MultiLanguageTextview tv_ab;
    @BindView(R.id.rv_data)
    PRecyclerView rv_data;
    ImageView imageview_ab_left;
    ArrayList<LetKnowTypeModel> data = new ArrayList<>();
    /**
     * Service the let-know is sent for; 0 when the intent has no "serviceId" extra.
     */
    int serviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letknow_type);
        ButterKnife.bind(LetKnowTypeActivity.this);
        sendScreenView("Let Know Type Selection");

        tv_ab = findViewById(R.id.textview_ab);
        this.imageview_ab_left = findViewById(R.id.imageview_ab_left);

        imageview_ab_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tv_ab.setLangText("Global", "Subject Selection");

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rv_data.addItemDecoration(dividerItemDecoration);

        // Read before fetchAll so that it is set when setList builds the adapter and when
        // sendLetKnow posts.
        serviceId = getIntent().getIntExtra("serviceId", 0);
        fetchAll();
    }

    private void setList() {
        LetKnowTypeAdapter letKnowTypeAdapter = new LetKnowTypeAdapter(
                this,
                data,
                serviceId,
                new LetKnowTypeAdapter.ItemClickListener() {
                    @Override
                    public void onClick(LetKnowTypeModel model) {
                        // The row's value is sent as the let-know type id.
                        sendLetKnow(model.value);
                    }
                });
        rv_data.setAdapter(letKnowTypeAdapter);
    }

    private void fetchAll() {
        // getLetKnowTypes takes no arguments, so the same type list is requested whatever the
        // serviceId.
        sendRequest(RequestGenerator.getLetKnowTypes(), true, LanguageController.getInstance().getValue("Global", "Loading..."));
    }

    public void sendLetKnow(int letKnowTypeId) {
        LetKnowParam letKnowParam = new LetKnowParam();
        letKnowParam.serviceId = serviceId;
        letKnowParam.letKnowTypeId = letKnowTypeId;

        sendRequest(RequestGenerator.postLetKnow(letKnowParam), true, LanguageController.getInstance().getValue("Global", "Saving..."), new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // The loader is closed by hand before either branch of the response; the failure
                // path goes through the activity's own onFailure.
                dismissLoader();
                if (response.isSuccessful()) {
                    // Title and message are fixed strings, while only the button text is looked up
                    // through LanguageController.
                    showAlertDialog("Tebrikler!", "Arkadaşlarına haber verdin.", LanguageController.getInstance().getValue("Main Page", "Ok"), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            // LetKnowServiceActivity checks for this RESULT_OK under its
                            // REQUEST_CALLBACK code and then closes itself.
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                } else {
                    // For an unsuccessful response, the error body is parsed into
                    // BaseErrorResponse and its description is shown in a plain alert; the screen
                    // stays open.
                    BaseErrorResponse errorResponse = ErrorConverter.parseError(response);
                    showAlertDialog(errorResponse.description);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // The qualified this calls the activity's onFailure; an unqualified call would
                // resolve to this callback method itself.
                LetKnowTypeActivity.this.onFailure(call, t);
            }
        });
    }


    @Subscribe
    public void onFetchAllResponse(ArrayList<LetKnowTypeModel> letKnowTypeModels) {
        // An empty type list leaves the screen without an adapter, so nothing can be chosen.
        if (letKnowTypeModels.size() > 0) {
            data = letKnowTypeModels;
            setList();
        }
    }

    @OnClick(R.id.imageview_ab_left)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
