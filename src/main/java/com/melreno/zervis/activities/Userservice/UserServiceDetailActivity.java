/*
 * Shows one user service fetched by id and offers actions on it. onCreate reads userServiceId from
 * the intent and sends the detail request. The reply arrives on the Otto bus in onFetchResponse,
 * which stores the model in viewModel and fills the labels. Each action handler returns early
 * while viewModel is null: street view and route-to-stop pass the stop coordinates, the driver
 * call screen gets the drivers, and the boarding pass opens its URL. Delete asks for confirmation,
 * then sends the delete request and closes the screen.
 */
package com.melreno.zervis.activities.Userservice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.activities.RouteStop.RouteStopActivity;
import com.melreno.zervis.activities.StreetView.StreetViewActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.userservice.UserServiceViewModel;
import com.melreno.zervis.utilities.DateUtils;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;
import com.squareup.otto.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserServiceDetailActivity extends BaseActivity {

    MultiLanguageTextview tv_ab;
    ImageView imageview_ab_left;

    int userServiceId;

    @BindView(R.id.tv_directionType) MultiLanguageTextview tv_directionType;
    @BindView(R.id.tv_approvalStatus) MultiLanguageTextview tv_approvalStatus;
    @BindView(R.id.tv_date) MyTextViewBook tv_date;
    @BindView(R.id.tv_shift) MyTextViewBook tv_shift;
    @BindView(R.id.tv_route) MyTextViewBook tv_route;
    @BindView(R.id.tv_stop) MyTextViewBook tv_stop;

    @BindView(R.id.tv_street_view) MultiLanguageTextview tv_street_view;
    @BindView(R.id.tv_route_to_stop) MultiLanguageTextview tv_route_to_stop;
    @BindView(R.id.tv_boarding_pass) MultiLanguageTextview tv_boarding_pass;
    @BindView(R.id.divider_boarding_pass)
    View divider_boarding_pass;
    @BindView(R.id.tv_delete) MultiLanguageTextview tv_delete;

    /**
     * Null until onFetchResponse runs; until then the click handlers below do nothing.
     */
    UserServiceViewModel viewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userservice_detail);
        ButterKnife.bind(this);

        sendScreenView("My Service");
        this.imageview_ab_left = findViewById(R.id.imageview_ab_left);
        this.imageview_ab_left.setOnClickListener(view -> onBackPressed());
        this.tv_ab = findViewById(R.id.textview_ab);
        this.tv_ab.setLangText("Global", "Service Detail");

        // Defaults to 0 when the extra is missing, and the request is then sent with id 0.
        this.userServiceId = getIntent().getIntExtra("userServiceId", 0);

        this.fetch();
    }

    private void fetch() {
        sendRequest(RequestGenerator.getUserServiceDetail(this.userServiceId), true, LanguageController.getInstance().getValue("Global", "Loading..."));
    }

    @Subscribe public void onFetchResponse(UserServiceViewModel data) {
        this.viewModel = data;

        // Direction and approval values are keys into the Global language table, as in the list
        // rows.
        this.tv_directionType.setText(LanguageController.getInstance().getValue("Global", data.directionType));
        this.tv_approvalStatus.setText(LanguageController.getInstance().getValue("Global", data.approvalStatus));
        // A subscription has no single date, so a fixed always-text stands in for one.
        if (data.type.equals("subscription")) {
            tv_date.setText("HER ZAMAN");
        } else {
            this.tv_date.setText(DateUtils.getFormattedDate(data.date));
        }
        // The first five characters, as in the list rows.
        this.tv_shift.setText(data.service.name.substring(0, Math.min(5, data.service.name.length())));
        this.tv_route.setText(data.route.name);
        this.tv_stop.setText(data.stop.name);

        // The boarding pass link and its divider appear only for a service of type onetime that is
        // approved. An approved subscription, for example, hides both.
        if (data.type.equals("onetime") && data.approvalStatus.equals("approved")) {
            this.tv_boarding_pass.setVisibility(View.VISIBLE);
            this.divider_boarding_pass.setVisibility(View.VISIBLE);
        } else {
            this.tv_boarding_pass.setVisibility(View.GONE);
            this.divider_boarding_pass.setVisibility(View.GONE);
        }
    }



    private void delete() {
        // This call takes a callback instead of using the bus. On any response the screen closes
        // and returns to the list, whose onResume reloads it.
        sendRequest(RequestGenerator.deleteUserService(this.viewModel.id), true, LanguageController.getInstance().getValue("Global", "Siliniyor..."), new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                onBackPressed();
            }
            @Override
            public void onFailure(Call call, Throwable t) { UserServiceDetailActivity.this.onFailure(call, t); }
        });
    }



    @OnClick(R.id.tv_street_view)
    public void onStreetView() {
        if (this.viewModel == null) return;
        Intent i  = new Intent(this, StreetViewActivity.class);
        // The coordinates come from the stop, not the route.
        i.putExtra("latitude", this.viewModel.stop.latitude);
        i.putExtra("longitude", this.viewModel.stop.longitude);
        startActivity(i);
    }

    @OnClick(R.id.tv_route_to_stop)
    public void onRouteToStop() {
        if (this.viewModel == null) return;
        Intent i  = new Intent(this, RouteStopActivity.class);
        i.putExtra("latitude", this.viewModel.stop.latitude);
        i.putExtra("longitude", this.viewModel.stop.longitude);
        startActivity(i);
    }

    @OnClick(R.id.tv_boarding_pass)
    public void onBoardingPass() {
        if (this.viewModel == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Hands the boarding pass URL to whatever app handles ACTION_VIEW for it.
        intent.setData(Uri.parse(this.viewModel.boardingPassUrl));
        startActivity(intent);
    }

    @OnClick(R.id.tv_cal_to_driver)
    public void callToDriver() {
        if (this.viewModel == null) return;
        Intent i = new Intent(this, UserServicePhoneCallActivity.class);
        // All drivers of this service go to the call screen as a single extra.
        i.putExtra("drivers", this.viewModel.drivers);
        startActivity(i);
    }

    @OnClick(R.id.tv_delete)
    public void onDelete() {
        if (this.viewModel == null) return;
        // The delete request is sent only from this dialog listener, so a tap on delete alone
        // never deletes.
        this.showAlertDialog("Güzergahı silmek istediğinize emin misin?", (dialog, which) -> {
            delete();
        });
    }

    /**
     * Annotated so the binding class can route the back arrow here.
     */
    @OnClick(R.id.imageview_ab_left) @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
