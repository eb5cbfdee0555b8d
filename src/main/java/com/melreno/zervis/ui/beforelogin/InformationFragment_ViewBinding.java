/*
 * Connects InformationFragment's views to its fields by id and attaches debounced click listeners
 * that call onResendEmail, onOpenClick and onBackClick. Each Utils.findRequired* call throws if
 * the id is missing from the inflated layout, so the layout must contain every view bound here.
 * The three clickable views are kept in fields so that unbind can detach their listeners and
 * release the fragment's view fields; unbind may run only once.
 */
package com.melreno.zervis.ui.beforelogin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageTextview;

public class InformationFragment_ViewBinding implements Unbinder {
    private InformationFragment target;

    /**
     * These hold the clickable views only so unbind can remove their listeners; ivBack has no
     * fragment field and is reachable only through one of these.
     */
    private View view2131296712;
    private View view2131296730;
    private View view2131296426;

    public InformationFragment_ViewBinding(final InformationFragment target, View source) {
        this.target = target;

        View view;
        target.ivInfoIcon = Utils.findRequiredViewAsType(source, R.id.ivInfoIcon, "field 'ivInfoIcon'", ImageView.class);
        target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tvInfoTitle, "field 'tvInfoTitle'", MultiLanguageTextview.class);
        target.tvInfoSubTitle = Utils.findRequiredViewAsType(source, R.id.tvInfoSubTitle, "field 'tvInfoSubTitle'", MultiLanguageTextview.class);
        // findRequiredView followed by castView is used because the same view serves both as a
        // field and as a click target, and the view must be kept for unbind.
        view = Utils.findRequiredView(source, R.id.llReSendActivationMail, "field 'llReSendActivationMail' and method 'onResendEmail'");
        target.llReSendActivationMail = Utils.castView(view, R.id.llReSendActivationMail, "field 'llReSendActivationMail'", LinearLayout.class);
        view2131296730 = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap fires onResendEmail
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResendEmail();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvOpen, "field 'tvOpen' and method 'onOpenClick'");
        target.tvOpen = Utils.castView(view, R.id.tvOpen, "field 'tvOpen'", MultiLanguageTextview.class);
        view2131296712 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenClick();
            }
        });
        // ivBack is bound for its click method only; no field on the fragment receives it.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
        view2131296426 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        InformationFragment target = this.target;
        // target is nulled before clearing, so a second unbind call hits this check and throws
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivInfoIcon = null;
        target.tvInfoTitle = null;
        target.tvInfoSubTitle = null;
        target.llReSendActivationMail = null;
        target.tvOpen = null;

        // Removing the listeners drops their references to the fragment, so the views no longer
        // keep it reachable after unbind.
        view2131296730.setOnClickListener(null);
        view2131296730 = null;
        view2131296712.setOnClickListener(null);
        view2131296712 = null;
        view2131296426.setOnClickListener(null);
        view2131296426 = null;
    }
}
