/*
 * Offers two fixed targeting options for a system notification and moves on to customer selection
 * with the choice. onCreate takes the notification param from the launching intent, adds the two
 * text/value entries and shows them in the list. A tap stores the entry's value as param.type and
 * starts SystemNotificationCustomerActivity with param in the "param" extra.
 */
package com.melreno.zervis.activities.SystemNotification;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.service.model.TextValuePairString;
import com.melreno.zervis.service.model.systemnotification.SystemNotificationParam;
import com.melreno.zervis.views.DividerItemDecoration;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;

import java.util.ArrayList;

public class SystemNotificationTypeActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    PRecyclerView rvList;

    ImageView imageview_ab_left;

    MultiLanguageTextview tv_ab;

    //region vars
    ArrayList<TextValuePairString> valuePairs = new ArrayList<>();
    SystemNotificationParam param = new SystemNotificationParam();
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_systemnotification_type);
        ButterKnife.bind(this);

        sendScreenView("System Notification Type");

        // init. navigation bar variables
        tv_ab = findViewById(R.id.textview_ab);
        imageview_ab_left = findViewById(R.id.imageview_ab_left);

        // set navigation bar left button click listener
        // onBackPressed will be called
        imageview_ab_left.setOnClickListener(v -> onBackPressed());
        tv_ab.setLangText("Global", "Who?");

        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rvList.addItemDecoration(dividerItemDecoration);

        // The caller must supply a SystemNotificationParam under "param". It replaces the default
        // built at the field and is the object that taps modify.
        param = (SystemNotificationParam) getIntent().getSerializableExtra("param");

        // The second argument of each pair, "service" or "serviceVehicle", is the value that ends
        // up in param.type.
        valuePairs.add(new TextValuePairString("Bir Sefer'e Ait Tüm Yolculara", "service"));
        valuePairs.add(new TextValuePairString("Bir Aracın Tüm Yolcularıa", "serviceVehicle"));

        this.setList();
    }

    private void setList() {
        final SystemNotificationTypeAdapter adapter = new SystemNotificationTypeAdapter(this, valuePairs, value -> {
            Intent intent = new Intent(this, SystemNotificationCustomerActivity.class);
            // The same param object is reused, so each tap overwrites the type set by any earlier
            // tap before param goes into the intent.
            param.type = value.value;
            intent.putExtra("param", param);

            startActivityForResult(intent, 0);
        });
        rvList.setAdapter(adapter);
    }

    /**
     * ButterKnife wires this method to the same view, but the lambda set in onCreate after bind
     * replaces that listener.
     */
    @OnClick(R.id.imageview_ab_left)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
