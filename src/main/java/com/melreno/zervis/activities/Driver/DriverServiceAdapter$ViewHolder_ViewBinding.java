/*
 * Binds the five row views of DriverServiceAdapter.ViewHolder by id and clears them again. The
 * constructor looks up each view in the row's root and assigns it to the holder's package-visible
 * field. The lookup fails if an id is missing or has the wrong type. unbind then nulls the same
 * fields and can succeed only once.
 */
package com.melreno.zervis.activities.Driver;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;

public class DriverServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It becomes null after unbind, which is how a second unbind is detected.
   */
  private DriverServiceAdapter.ViewHolder target;

  @UiThread
  public DriverServiceAdapter$ViewHolder_ViewBinding(DriverServiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.tvDirectionType = Utils.findRequiredViewAsType(source, R.id.tv_directionType, "field 'tvDirectionType'", MultiLanguageTextview.class);
    target.tvRoute = Utils.findRequiredViewAsType(source, R.id.tv_route, "field 'tvRoute'", MyTextViewBook.class);
    target.tvShift = Utils.findRequiredViewAsType(source, R.id.tv_shift, "field 'tvShift'", MyTextViewBook.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", MyTextViewBook.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverServiceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's references so the row views are no longer reachable through it.
    target.ivBackground = null;
    target.tvDirectionType = null;
    target.tvRoute = null;
    target.tvShift = null;
    target.tvDescription = null;
  }
}
