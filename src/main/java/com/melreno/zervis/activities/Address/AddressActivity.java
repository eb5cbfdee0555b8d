/*
 * Shows the user's saved addresses grouped by type, with rows for adding more. Each onResume sends
 * a list request, so the list also refreshes on the way back from the address form. The
 * AddressListModel answer reaches onFetchAllResponse, which orders the rows, replaces data and
 * sets a fresh AddressAdapter on the recycler view. Tapping a row is handled inside the adapter,
 * which opens the form itself.
 */
package com.melreno.zervis.activities.Address;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.Address.AddressListModel;
import com.melreno.zervis.service.model.Address.AddressModel;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class AddressActivity extends BaseActivity {

    /**
     * Replaced rather than changed on each response; each adapter keeps the list that was current
     * when setList ran.
     */
    ArrayList<AddressModel> data = new ArrayList<>();
    @BindView(R.id.rv_address)
    PRecyclerView rv_address;

    static final int REQUEST_CALLBACK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);

        MultiLanguageTextview tv_ab = findViewById(R.id.textview_ab);
        tv_ab.setLangText("Main", "My Address");

        sendScreenView("Address");

    }

    @Override
    public void onResume(){
        super.onResume();

        fetchAll();
    }


    /**
     * Builds a new adapter each time instead of notifying the old one. Its click callback does
     * nothing because the adapter starts the form on its own.
     */
    private void setList() {
        AddressAdapter adapter = new AddressAdapter(this, data, model -> {
        });
        rv_address.setAdapter(adapter);
    }

    /**
     * Called from onResume, so it runs on the first show and again on every return to this screen.
     */
    private void fetchAll() {
        sendRequest(RequestGenerator.getAddressList(), true, LanguageController.getInstance().getValue("Global", ""));
    }

    @Override
    @OnClick(R.id.imageview_ab_left)
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Runs when an AddressListModel is posted on the Otto bus this activity listens to.
     */
    @Subscribe
    public void onFetchAllResponse(AddressListModel response) {
        // An empty response still lists the rows for adding each kind of address.
        {
            ArrayList<AddressModel> newData = new ArrayList<>();


            // Rows come out in a fixed order: home, then business, then other, and each group
            // keeps the server's order. A row whose type is none of the three is dropped. matches
            // treats its argument as a regular expression over the whole type, so only an exact
            // "home" qualifies, and a null type throws.
            ArrayList<AddressModel> home = new ArrayList<>();
            for (int i = 0; i < response.data.size(); i++) {
                if (response.data.get(i).type.matches("home")) {
                    newData.add(response.data.get(i));
                    home.add(response.data.get(i));
                }
            }
            // A home placeholder marked isNew is added only when no saved home address exists.
            if (home.size() == 0) {
                AddressModel model = new AddressModel();
                model.type = "home";
                model.name = "Ev Adresi Ekle";
                model.isNew = true;
                newData.add(model);
            }


            ArrayList<AddressModel> business = new ArrayList<>();
            for (int i = 0; i < response.data.size(); i++) {
                if (response.data.get(i).type.matches("business")) {
                    newData.add(response.data.get(i));
                    business.add(response.data.get(i));
                }
            }
            if (business.size() == 0) {
                AddressModel model = new AddressModel();
                model.type = "business";
                model.name = "İş Adresi Ekle";
                model.isNew = true;
                newData.add(model);
            }


            for (int i = 0; i < response.data.size(); i++) {
                if (response.data.get(i).type.matches("other")) {
                    newData.add(response.data.get(i));
                }
            }
            // Unlike home and business, an "other" placeholder is always appended, so adding
            // another is always offered. For example, one business row and two other rows from the
            // server give: home placeholder, business, other, other, other placeholder.
            AddressModel model = new AddressModel();
            model.type = "other";
            model.name = "Başka Adresi Ekle";
            model.isNew = true;
            newData.add(model);



            data = newData;
            setList();
        }
    }


}
