/*
 * Binds AddressSearchActivity's list and search field, forwards each text change of the field to
 * textChanged, and sends back-icon clicks to onBackPressed. unbind drops the field references,
 * removes the text watcher and the click listener, and throws if run twice.
 */
package com.melreno.zervis.activities.Address;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.PRecyclerView;
import com.melreno.zervis.views.textviews.MyTextViewBook;

public class AddressSearchActivity_ViewBinding implements Unbinder {
  private AddressSearchActivity target;

  private View tvSearchView;

  private TextWatcher tvSearchTextWatcher;

  private View imageviewAbLeftView;

  @UiThread
  public AddressSearchActivity_ViewBinding(AddressSearchActivity target) {
    // Uses the window's decor view as root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressSearchActivity_ViewBinding(final AddressSearchActivity target, View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", PRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'textChanged'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", MyTextViewBook.class);
    tvSearchView = view;
    // Only onTextChanged is forwarded, with its four arguments in order; the other two callbacks
    // are empty.
    tvSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(tvSearchTextWatcher);
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
    imageviewAbLeftView = view;
    // Debouncing drops a second click that arrives too soon after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.tv_search = null;

    ((TextView) tvSearchView).removeTextChangedListener(tvSearchTextWatcher);
    tvSearchTextWatcher = null;
    tvSearchView = null;

    imageviewAbLeftView.setOnClickListener(null);
    imageviewAbLeftView = null;
  }
}
