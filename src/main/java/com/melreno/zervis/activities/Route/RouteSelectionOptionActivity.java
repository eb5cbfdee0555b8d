/*
 * Asks whether the user wants a one-time service or a subscription, using the user's current
 * services from the intent. Subscriptions already held for the departure and return directions
 * decide whether the subscription button is disabled and which direction the next screen is told
 * to offer through the source string. The one-time choice opens the date screen, and the
 * subscription choice opens RouteSelectionTypeActivity with type and source.
 */
package com.melreno.zervis.activities.Route;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.service.model.userservice.UserServiceViewModel;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;

import java.util.ArrayList;

public class RouteSelectionOptionActivity extends BaseActivity {

    @BindView(R.id.tv_onetime)
    MultiLanguageTextview tv_onetime;

    @BindView(R.id.tv_subscription)
    MultiLanguageTextview tv_subscription;

    MultiLanguageTextview tv_ab;
    PRecyclerView rvList;
    ImageView imageview_ab_left;

    /**
     * Stays empty unless the intent carries userServices; then no filtering runs and source stays
     * both.
     */
    ArrayList<UserServiceViewModel> userServices = new ArrayList<>();

    boolean isDepartureUsing = false;
    boolean isReturnUsing = false;

    /**
     * Holds both, departure or return and is sent only with a subscription choice.
     */
    String source = "both";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routeselection_option);
        ButterKnife.bind(this);
        sendScreenView("Service Usage Type");
        tv_ab = findViewById(R.id.textview_ab);
        rvList  = findViewById(R.id.rvRouteSelection);
        imageview_ab_left = findViewById(R.id.imageview_ab_left);
        imageview_ab_left.setOnClickListener(v -> {
            onBackPressed();
        });
        tv_ab.setLangText("Global","Service Usage Type");

        if(getIntent().hasExtra("userServices")) {
            userServices = (ArrayList<UserServiceViewModel>) getIntent().getSerializableExtra("userServices");
        }

        if (userServices.size() > 0) {
          ArrayList<UserServiceViewModel> filterDeparture = new ArrayList<>();
          for (UserServiceViewModel model: userServices) {
              // contains matches substrings, so any directionType holding both words would put a
              // service in both lists.
              if (model.type.contains("subscription") && model.directionType.contains("departure")) {
                  filterDeparture.add(model);
              }
          }

          ArrayList<UserServiceViewModel> filterReturn = new ArrayList<>();
          for (UserServiceViewModel model: userServices) {
              if (model.type.contains("subscription") && model.directionType.contains("return")) {
                  filterReturn.add(model);
              }
          }

          if (filterDeparture.size() > 0) {
              isDepartureUsing = true;
          }

          if (filterReturn.size() > 0) {
              isReturnUsing = true;
          }

          // With both directions covered, the subscription button is disabled and greyed out, and
          // source stays both.
          if (isDepartureUsing && isReturnUsing) {
              tv_subscription.setEnabled(false);
              tv_subscription.setBackgroundResource(R.color.light_gray);
          }
          // Source names the direction not yet covered: a return-only subscription leaves
          // departure, and a departure-only one leaves return.
          if (!isDepartureUsing && isReturnUsing) {
              source = "departure";
          } else if (isDepartureUsing && !isReturnUsing) {
              source = "return";
          }

        }

    }

    @OnClick(R.id.tv_onetime)
    public void onOnetime() {
        // No extras are sent; the date screen adds type onetime itself.
        Intent intent = new Intent(RouteSelectionOptionActivity.this, RouteSelectionDateActivity.class);

        startActivityForResult(intent,1);
    }

    @OnClick(R.id.tv_subscription)
    public void onSubscription() {
        Intent intent = new Intent(RouteSelectionOptionActivity.this, RouteSelectionTypeActivity.class);
        intent.putExtra("type","subscription");
        intent.putExtra("source",source);
        startActivityForResult(intent,1);
    }

    @OnClick(R.id.imageview_ab_left)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
