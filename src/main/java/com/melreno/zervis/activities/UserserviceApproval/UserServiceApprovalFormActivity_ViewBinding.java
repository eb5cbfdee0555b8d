/*
 * Connects the approval form's nine view fields to its layout and wires four clicks: upload to
 * selectFile(), approve to approve(), reject to reject() and the back image to onBackPressed().
 * The constructor keeps each clicked view in its own field. unbind() nulls the activity's fields
 * and removes all four listeners, and a second call throws.
 */
package com.melreno.zervis.activities.UserserviceApproval;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;

/**
 * Binds the request's fields, the vehicle choice and the upload, approve, reject and back
 * buttons of the approval form.
 */
public class UserServiceApprovalFormActivity_ViewBinding implements Unbinder {
  private UserServiceApprovalFormActivity target;

  /**
   * Clicked views are kept only so that unbind() can take their listeners off.
   */
  private View tvUploadView;

  private View tvApproveView;

  private View tvRejectView;

  private View imageviewAbLeftView;

  /**
   * The window's decor view is the search root, so binding must come after setContentView().
   */
  public UserServiceApprovalFormActivity_ViewBinding(UserServiceApprovalFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserServiceApprovalFormActivity_ViewBinding(final UserServiceApprovalFormActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_ab = Utils.findRequiredViewAsType(source, R.id.textview_ab, "field 'tv_ab'", MultiLanguageTextview.class);
    target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", MyTextViewBook.class);
    target.tv_directionType = Utils.findRequiredViewAsType(source, R.id.tv_directionType, "field 'tv_directionType'", MultiLanguageTextview.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", MyTextViewBook.class);
    target.tv_route = Utils.findRequiredViewAsType(source, R.id.tv_route, "field 'tv_route'", MyTextViewBook.class);
    target.tv_shift = Utils.findRequiredViewAsType(source, R.id.tv_shift, "field 'tv_shift'", MyTextViewBook.class);
    target.tv_stop = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'tv_stop'", MyTextViewBook.class);
    // Only the empty group is found here. Its buttons are added later, when the vehicle list
    // arrives.
    target.rg_vehicles = Utils.findRequiredViewAsType(source, R.id.rg_vehicles, "field 'rg_vehicles'", RadioGroup.class);
    // The upload button is both a field, whose text later shows the file name, and a click target.
    // One lookup serves both, with castView checking its type.
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'tv_upload' and method 'selectFile'");
    target.tv_upload = Utils.castView(view, R.id.tv_upload, "field 'tv_upload'", MultiLanguageTextview.class);
    tvUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFile();
      }
    });
    // The layout must contain tv_approve and tv_reject even though the activity keeps no field for
    // them. If either is missing, the constructor throws.
    view = Utils.findRequiredView(source, R.id.tv_approve, "method 'approve'");
    tvApproveView = view;
    // DebouncingOnClickListener drops a tap that comes before the previous one has been handled by
    // the main thread, so a double tap opens one note sheet, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.approve();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reject, "method 'reject'");
    tvRejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reject();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
    imageviewAbLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    UserServiceApprovalFormActivity target = this.target;
    // A repeated unbind() throws here, because target is cleared right after the check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ab = null;
    target.tv_user = null;
    target.tv_directionType = null;
    target.tv_date = null;
    target.tv_route = null;
    target.tv_shift = null;
    target.tv_stop = null;
    target.rg_vehicles = null;
    target.tv_upload = null;

    // Every listener refers to the activity, so all four are removed to stop the views from
    // holding it.
    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
    tvApproveView.setOnClickListener(null);
    tvApproveView = null;
    tvRejectView.setOnClickListener(null);
    tvRejectView = null;
    imageviewAbLeftView.setOnClickListener(null);
    imageviewAbLeftView = null;
  }
}
