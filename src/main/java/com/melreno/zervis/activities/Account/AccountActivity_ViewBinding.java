/*
 * Connects AccountActivity's annotated fields and click handlers to the views of its layout, and
 * later detaches them. The constructor looks up each view by id under the given root, or under the
 * window's decor view when no root is passed. It assigns each view to the matching activity field,
 * and for each click target it also keeps its own reference so the listener can be removed later.
 * Each listener forwards to one AccountActivity method. unbind may run once; it nulls the fields
 * and removes the listeners.
 */
package com.melreno.zervis.activities.Account;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.textviews.MyTextViewBook;

public class AccountActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value afterwards marks the binding as already cleared.
     */
    private AccountActivity target;

    /**
     * Each of these keeps a view that received a click listener, so unbind can detach it. This
     * includes the back arrow, which has no field in the activity.
     */
    private View view2131231417;
    private View view2131231416;
    private View view2131231407;
    private View view2131231414;
    private View view2131231413;
    private View view2131231408;
    private View view2131231053;

    public AccountActivity_ViewBinding(AccountActivity target) {
        // Searching from the decor view covers the whole window, including the action bar's back
        // arrow.
        this(target, target.getWindow().getDecorView());
    }

    public AccountActivity_ViewBinding(final AccountActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with the quoted description when the id is absent or the
        // view has another class, so a layout mismatch fails during binding rather than later as a
        // null field.
        target.iv_profile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'iv_profile'", ImageView.class);
        target.tv_nameLastname = Utils.findRequiredViewAsType(source, R.id.tv_nameLastname, "field 'tv_nameLastname'", MyTextViewBook.class);
        // Rows that are both a field and a click target are found once as a plain View and then
        // cast, so the field and the listener refer to the same object.
        view = Utils.findRequiredView(source, R.id.rl_profile, "field 'rl_profile' and method 'openProfileActivity'");
        target.rl_profile = Utils.castView(view, R.id.rl_profile, "field 'rl_profile'", RelativeLayout.class);
        view2131231417 = view;
        // The debouncing listener drops repeat clicks that arrive before its reset runs, so a
        // quick double tap does not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openProfileActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_password_change, "field 'rl_password_change' and method 'openPasswordChangeFragment'");
        target.rl_password_change = Utils.castView(view, R.id.rl_password_change, "field 'rl_password_change'", RelativeLayout.class);
        view2131231416 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openPasswordChangeFragment();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_change_phone_number, "field 'rl_change_phone_number' and method 'openChangePhoneNumberFragment'");
        target.rl_change_phone_number = Utils.castView(view, R.id.rl_change_phone_number, "field 'rl_change_phone_number'", RelativeLayout.class);
        view2131231407 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openChangePhoneNumberFragment();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_addresses, "field 'rl_my_addresses' and method 'openAddressActivity'");
        target.rl_my_addresses = Utils.castView(view, R.id.rl_my_addresses, "field 'rl_my_addresses'", RelativeLayout.class);
        view2131231414 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openAddressActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_logout, "field 'rl_logout' and method 'logout'");
        target.rl_logout = Utils.castView(view, R.id.rl_logout, "field 'rl_logout'", RelativeLayout.class);
        view2131231413 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logout();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_developer, "field 'rl_developer' and method 'openDeveloperWebsite'");
        target.rl_developer = Utils.castView(view, R.id.rl_developer, "field 'rl_developer'", RelativeLayout.class);
        view2131231408 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openDeveloperWebsite();
            }
        });
        target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", MyTextViewBook.class);
        // The back arrow has only a handler and no field, so nothing is assigned on the activity
        // for it.
        view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'back'");
        view2131231053 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    /**
     * Clearing the activity fields does not affect listener removal, which uses the references
     * this object holds.
     */
    @Override
    public void unbind() {
        AccountActivity target = this.target;
        // A second call throws, because the first call sets the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_profile = null;
        target.tv_nameLastname = null;
        target.rl_profile = null;
        target.rl_password_change = null;
        target.rl_change_phone_number = null;
        target.rl_my_addresses = null;
        target.rl_logout = null;
        target.rl_developer = null;
        target.tv_version = null;

        view2131231417.setOnClickListener(null);
        view2131231417 = null;
        view2131231416.setOnClickListener(null);
        view2131231416 = null;
        view2131231407.setOnClickListener(null);
        view2131231407 = null;
        view2131231414.setOnClickListener(null);
        view2131231414 = null;
        view2131231413.setOnClickListener(null);
        view2131231413 = null;
        view2131231408.setOnClickListener(null);
        view2131231408 = null;
        view2131231053.setOnClickListener(null);
        view2131231053 = null;
    }
}
