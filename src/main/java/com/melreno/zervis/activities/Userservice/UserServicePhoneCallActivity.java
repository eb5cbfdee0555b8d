/*
 * Shows the drivers handed over in the launching intent under "drivers" and phones whichever one
 * the user taps. The row tap stores the driver in selectedDriver and then either dials at once,
 * when CALL_PHONE is already granted, or asks for that permission. When the permission answer
 * comes back, onRequestPermissionsResult reads selectedDriver to place the call. This is why the
 * field is set before any request is made. Every call uses a "tel:+" URI built from the driver's
 * phoneNumber.
 */
package com.melreno.zervis.activities.Userservice;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.service.model.userservice.UserServiceDriverViewModel;
import com.melreno.zervis.views.DividerItemDecoration;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;

import java.util.ArrayList;

public class UserServicePhoneCallActivity extends BaseActivity {

    PRecyclerView rvList;

    ArrayList<UserServiceDriverViewModel> data = new ArrayList<>();

    private static final int REQUEST_PHONE_CALL = 1;

    /**
     * Set on every tap before the permission check, so the permission callback always dials the
     * driver tapped last, not one from an earlier tap.
     */
    UserServiceDriverViewModel selectedDriver;

    ImageView imageview_ab_left;
    RelativeLayout rl_no_data;
    MultiLanguageTextview tv_ab;
    PRecyclerView rvRouteSelection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userservice_phonecall);
        ButterKnife.bind(this);

        sendScreenView("Call to Driver");

        // rvList and rvRouteSelection are both looked up from R.id.rvRouteSelection, so they refer
        // to the same list view.
        rvList = findViewById(R.id.rvRouteSelection);
        rl_no_data = findViewById(R.id.rl_no_data);

        tv_ab = findViewById(R.id.textview_ab);
        imageview_ab_left = findViewById(R.id.imageview_ab_left);
        // Runs after ButterKnife.bind, so this lambda replaces the listener the binding set on the
        // back arrow; either way a tap reaches onBackPressed.
        imageview_ab_left.setOnClickListener(view -> onBackPressed());

        rvRouteSelection = findViewById(R.id.rvRouteSelection);

        tv_ab.setLangText("Global", "Call to Driver");

        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rvList.addItemDecoration(mDividerItemDecoration);

        // The extra must be a serializable ArrayList of UserServiceDriverViewModel; an extra of
        // another collection type fails this cast with a ClassCastException.
        data = (ArrayList<UserServiceDriverViewModel>) getIntent().getSerializableExtra("drivers");

        setList();
    }

    private void setList () {

        UserServicePhoneCallAdapter adapter = new UserServicePhoneCallAdapter(this, data, driver -> {
            selectedDriver = driver;

            // check permission

            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {

                // The permission is requested whether or not a rationale is due, so a tap after a
                // refusal asks again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.CALL_PHONE)) {

                    // Request code 8 is not checked in onRequestPermissionsResult, which re-reads
                    // the permission state instead.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            8);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 8);
                }
            } else {
                // With phoneNumber "905551234567" this dials "tel:+905551234567", the same digits
                // the row shows after its plus sign.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:+" + driver.phoneNumber)));
            }

        });
        rvList.setAdapter(adapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The request code and grantResults are not inspected; the permission is checked directly,
        // so any request that leaves CALL_PHONE granted dials selectedDriver.
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:+" + selectedDriver.phoneNumber)));
        }
    }

    /**
     * Reached from the back arrow and from the system back action alike; it only defers to the
     * base behaviour.
     */
    @Override
    @OnClick(R.id.imageview_ab_left)
    public void onBackPressed() {

        super.onBackPressed();

    }

}
