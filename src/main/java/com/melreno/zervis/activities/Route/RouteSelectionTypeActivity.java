/*
 * Lists the user's saved addresses by type and sends the chosen one on to the route screens. Each
 * onResume requests the address list, and the response handler rebuilds data in home, business,
 * other order with placeholder rows for adding addresses, then creates a new adapter. Tapping a
 * placeholder opens the address form, while tapping a real address needs at least one real home
 * address and then opens RouteReturnSelectionActivity or RouteSelectionActivity with type, source
 * and date from the intent. The pass-address button goes on without an address, or opens a home
 * address form if none exists.
 */
package com.melreno.zervis.activities.Route;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.Address.AddressFormActivity;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.Address.AddressListModel;
import com.melreno.zervis.service.model.Address.AddressModel;
import com.melreno.zervis.views.DividerItemDecoration;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;

public class RouteSelectionTypeActivity extends BaseActivity {

    MultiLanguageTextview tv_ab;
    @BindView(R.id.rv_list)
    PRecyclerView rvList;
    ArrayList<AddressModel> data = new ArrayList<>();
    ImageView imageview_ab_left;
    ImageView imageview_ab_right;
    @BindView(R.id.tv_pass_address)
    MultiLanguageTextview tvPassAddress;
    /**
     * Defaults to a subscription type and a both source, which intent extras replace; date stays
     * null unless one is passed.
     */
    String type = "subscription";
    String source = "both";
    Date date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routeselection_type);
        ButterKnife.bind(this);
        sendScreenView("Route Selection");
        tv_ab = findViewById(R.id.textview_ab);
        imageview_ab_left = findViewById(R.id.imageview_ab_left);
        imageview_ab_left.setOnClickListener(v -> {
            onBackPressed();
        });
        imageview_ab_right = findViewById(R.id.imageview_ab_right);

        tv_ab.setLangText("Global", "Address Selection");
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        rvList.addItemDecoration(dividerItemDecoration);

        if(getIntent().hasExtra("type")) {
            type = getIntent().getExtras().getString("type");
        }
        if (getIntent().hasExtra("source")) {
            source = getIntent().getExtras().getString("source");
        }
        if (getIntent().hasExtra("date")) {
            date = (Date) getIntent().getSerializableExtra("date");
        }


    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetching on every resume makes an address saved in AddressFormActivity show up on
        // return.
        fetchAll();
    }

    private void setList() {
        RouteSelectionTypeAdapter adapter = new RouteSelectionTypeAdapter(this, data,model -> {
            if(model.isNew) {
                Intent intent = new Intent(this, AddressFormActivity.class);
                // The placeholder's label is cleared before it goes to the form, so the label is
                // not passed on as the address name.
                model.name = null;
                intent.putExtra("address",model);
                startActivity(intent);
            }
            else {
                // Counts real home addresses; the home placeholder has isNew set, so it is
                // skipped.
                ArrayList<AddressModel> homeAddress = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).type.matches("home")) {
                        AddressModel address = data.get(i);
                        if (!data.get(i).isNew) {
                            homeAddress.add(address);
                        }
                    }
                }
            if (homeAddress.size() == 0) {
                showAlertDialog(LanguageController.getInstance().getValue("Global", "You need to define your home address"));
            }else {
                // Only a subscription with source return goes to RouteReturnSelectionActivity;
                // one-time routes and the departure or both sources go to RouteSelectionActivity.
                // Both receive the tapped address id.
                if (type.equals("subscription") && source.equals("return")) {
                    Intent intent = new Intent(this, RouteReturnSelectionActivity.class);
                    intent.putExtra("addressId",model.id);
                    intent.putExtra("type",type);
                    intent.putExtra("source",source);
                    intent.putExtra("date",date);

                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, RouteSelectionActivity.class);
                    intent.putExtra("addressId",model.id);
                    intent.putExtra("type",type);
                    intent.putExtra("source",source);
                    intent.putExtra("date",date);

                    startActivity(intent);
                }
            }

            }

        });
        rvList.setAdapter(adapter);
    }

    private void fetchAll() {
        // onFetchAllResponse, subscribed for AddressListModel, handles the result.
        sendRequest(RequestGenerator.getAddressList(), true, LanguageController.getInstance().getValue("Global","Loading..."));
    }

    @Subscribe
    public void onFetchAllResponse(AddressListModel model) {
        // An empty list still gives the placeholder rows, so a first address can be added.
        {
            // This local list hides the field and is assigned to it only once fully built.
            ArrayList<AddressModel> data = new ArrayList<>();
            ArrayList<AddressModel> homeAddress = new ArrayList<>();
            for (int i = 0; i < model.data.size(); i++) {
                // matches tests the whole string against the pattern, so the type must be exactly
                // home, not merely contain it.
                if (model.data.get(i).type.matches("home")) {
                    AddressModel address = model.data.get(i);
                    data.add(address);
                    homeAddress.add(address);
                }
            }

            // Example: two business addresses and no home give home placeholder, business,
            // business, other placeholder, and the pass-address label asks for a home address.
            if (homeAddress.size() == 0) {
                AddressModel address = new AddressModel();
                address.type = "home";
                address.name = "Ev Adresi Ekle";
                address.isNew = true;
                data.add(address);
                tvPassAddress.setText("Lütfen ev adresinizi tanımlayın");
            }else {
                tvPassAddress.setText("Adres seçmeden devam et");
            }

            ArrayList<AddressModel> businessAddress = new ArrayList<>();
            for (int i = 0; i < model.data.size(); i++) {
                if (model.data.get(i).type.matches("business")) {
                    AddressModel address = model.data.get(i);
                    data.add(address);
                    businessAddress.add(address);
                }
            }

            // A business placeholder is added only when no business address exists.
            if (businessAddress.size() == 0) {
                AddressModel address = new AddressModel();
                address.type = "business";
                address.name = "İş Adresi Ekle";
                address.isNew = true;
                data.add(address);
            }

            for (int i = 0; i < model.data.size(); i++) {
                if (model.data.get(i).type.matches("other")) {
                    AddressModel address = model.data.get(i);
                    data.add(address);
                }
            }

            // An other placeholder is always appended, so one more address can be added at any
            // time.
            AddressModel address = new AddressModel();
            address.type = "other";
            address.name = "Başka Adresi Ekle";
            address.isNew = true;
            data.add(address);
            this.data = data;

            // Each response builds a new adapter over the new list rather than updating the old
            // one.
            setList();
        }


    }

    /**
     * Back finishes with a slide-out animation instead of the default transition; the lambda set
     * in onCreate on the same arrow also calls this.
     */
    @OnClick(R.id.imageview_ab_left)
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_out_bottom_full, R.anim.fade_out);
    }

    @OnClick(R.id.tv_pass_address)
    public void onRouteSelection() {
        // Scans the list built from the last response; before any response data is empty, so a tap
        // opens the home address form.
        ArrayList<AddressModel> homeAddress = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).type.matches("home")) {
                AddressModel address = data.get(i);
                if (!data.get(i).isNew) {
                    homeAddress.add(address);
                }
            }
        }

        // No addressId is sent on this path, unlike a tap on a list row.
        if (homeAddress.size() > 0) {
            Intent intent = new Intent(this, RouteSelectionActivity.class);
            intent.putExtra("type",type);
            intent.putExtra("source",source);
            intent.putExtra("date",date);

            startActivity(intent);
        } else {
            Intent intent = new Intent(this, AddressFormActivity.class);
            // The form gets a new home address with isNew set and no name.
            AddressModel address = new AddressModel();
            address.type = "home";
            address.isNew = true;
            intent.putExtra("address",address);
            startActivity(intent);
        }
    }

}
