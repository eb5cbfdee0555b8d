/*
 * Connects a ProfileActivity to its layout. The name, surname, mail and phone edit fields and the
 * avatar image are looked up and stored on the activity, and four clickable views are wired to its
 * selectImage, back and done methods. The view behind each listener is kept in a field so that
 * unbind can detach it later. Every lookup is required, so construction must happen after the
 * activity's content view is set. unbind undoes the bindings exactly once.
 */
package com.melreno.zervis.activities.Account;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageEdittext;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  private View view2131231094;

  private View view2131231053;

  private View view2131231095;

  private View view2131231608;

  /**
   * Uses the window's decor view as the lookup root, so any view in the activity's layout can be
   * found.
   */
  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.edittext_profile_name, "field 'et_name'", MultiLanguageEdittext.class);
    target.et_surname = Utils.findRequiredViewAsType(source, R.id.edittext_profile_surname, "field 'et_surname'", MultiLanguageEdittext.class);
    target.et_mail = Utils.findRequiredViewAsType(source, R.id.edittext_profile_mail, "field 'et_mail'", MultiLanguageEdittext.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.edittext_profile_phone, "field 'et_phone'", MultiLanguageEdittext.class);
    // The avatar image is both a bound field and a click target, so it is found once as a plain
    // View, cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.imageview_profileactivity_profile, "field 'iv_avatar' and method 'selectImage'");
    target.iv_avatar = Utils.castView(view, R.id.imageview_profileactivity_profile, "field 'iv_avatar'", ImageView.class);
    view2131231094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'back'");
    view2131231053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Tapping the upload icon runs the same selectImage as tapping the avatar.
    view = Utils.findRequiredView(source, R.id.imageview_profileactivity_upload, "method 'selectImage'");
    view2131231095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_profile_done, "method 'done'");
    view2131231608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // A second call throws because target is cleared on the first call, so the nulling below runs
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_surname = null;
    target.et_mail = null;
    target.et_phone = null;
    target.iv_avatar = null;

    // Removing each listener drops the reference to the activity that the anonymous listener held
    // through its view.
    view2131231094.setOnClickListener(null);
    view2131231094 = null;
    view2131231053.setOnClickListener(null);
    view2131231053 = null;
    view2131231095.setOnClickListener(null);
    view2131231095 = null;
    view2131231608.setOnClickListener(null);
    view2131231608 = null;
  }
}
