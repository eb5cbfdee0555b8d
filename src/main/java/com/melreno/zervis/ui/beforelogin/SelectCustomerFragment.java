/*
 * Lists the customers for the domain of the given e-mail and passes the picked one to
 * LoginActivity's sign-up step. onViewCreated sets the title and back button and builds the
 * adapter over a list this fragment also owns. It then requests the customer list for the e-mail's
 * domain, but only when an e-mail was passed. The reply arrives at the Otto @Subscribe method,
 * which appends to that shared list and refreshes the adapter. A tap sends the e-mail plus the
 * tapped customer's id and isMfa to goToSignUp.
 */
package com.melreno.zervis.ui.beforelogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.LoginActivity;
import com.melreno.zervis.adapters.CustomerListAdapter;
import com.melreno.zervis.fragments.BaseFragment;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.models.BackPressEvent;
import com.melreno.zervis.service.BaseApplication;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.CustomerModel;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class SelectCustomerFragment extends BaseFragment {

    @BindView(R.id.rvSelectCustomer)
    PRecyclerView rvSelectCustomer;

    private CustomerListAdapter customerListAdapter;
    private ArrayList<CustomerModel> customerModels;
    private String email;
    /**
     * Read from the arguments, but the click path uses each customer's own isMfa instead.
     */
    private Boolean isMfa;

    MultiLanguageTextview textview_ab;
    ImageView imageview_ab_left;
    public static SelectCustomerFragment newInstance(String email, boolean isMfa) {
        Bundle args = new Bundle();
        // Without an e-mail no request is made, and the list stays empty.
        if (email != null)
            args.putString("email", email);
        args.putBoolean("isMfa", isMfa);
        SelectCustomerFragment fragment = new SelectCustomerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_customer_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvSelectCustomer = view.findViewById(R.id.rvSelectCustomer);
        textview_ab = view.findViewById(R.id.textview_ab);
        textview_ab.setLangText("Global", "Customer Choice");
        imageview_ab_left = view.findViewById(R.id.imageview_ab_left);
        imageview_ab_left.setOnClickListener(v -> onBackClick());
        // The adapter receives this same list object, so responses must add to it rather than
        // replace it for the adapter to see them.
        customerModels = new ArrayList<>();
        // pos indexes customerModels, which matches the adapter's rows because both share the
        // list.
        customerListAdapter = new CustomerListAdapter(getContext(), customerModels, new CustomerListAdapter.ItemClickListener() {
            @Override
            public void onClick(View v, int pos) {
                ((LoginActivity) getBaseActivity()).goToSignUp(email, customerModels.get(pos).id, customerModels.get(pos).isMfa);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        });
        rvSelectCustomer.setAdapter(customerListAdapter);
        // Assumes arguments exist; a null e-mail skips both the field setup and the request.
        if (getArguments().getString("email") != null) {
            email = getArguments().getString("email");
            isMfa = getArguments().getBoolean("isMfa");
            sendRequest(RequestGenerator.getCustomerList(getParsedDomain(email)), true, LanguageController.getInstance().getValue("Customer Choice", "Please wait"));
        }
    }

    @Subscribe
    public void onCustomerListResponse(ArrayList<CustomerModel> customerModels) {
        // Null or empty lists are ignored. Non-empty ones are appended to entries already present,
        // not swapped in.
        if (customerModels != null) {
            if (customerModels.size() > 0) {
                this.customerModels.addAll(customerModels);
                customerListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Not bound through a click annotation; the lambda in onViewCreated calls it.
     */
    public void onBackClick() {
        BaseApplication.getInstance().getBusInstance().post(new BackPressEvent("SelectCustomerFragment"));
    }

    /**
     * A null e-mail gives null, and no "@" gives "". Otherwise the text between the first and
     * second "@" is returned, so "a@" gives "" (the -1 limit keeps the trailing empty piece) and
     * "a@b@c" gives "b".
     */
    private String getParsedDomain(String email) {
        if (email != null) {
            if (email.contains("@")) {
                return email.split("@", -1)[1];
            } else {
                return "";
            }
        } else {
            return null;
        }
    }
}
