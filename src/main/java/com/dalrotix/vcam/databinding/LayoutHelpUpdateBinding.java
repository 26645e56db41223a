/*
 * View binding for the help-and-update layout, whose root is a NestedScrollView holding three
 * buttons. inflate creates the views from R.layout.layout_help_update, optionally adds them to a
 * parent, and passes the root to bind. bind finds each button by ID in a fixed order and either
 * returns a complete binding or throws.
 */
package com.dalrotix.vcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrotix.vcam.R;

public final class LayoutHelpUpdateBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnCheckUpdate;

  @NonNull
  public final Button btnHelpOpenPortal;

  @NonNull
  public final Button btnHelpOpenWebsite;

  private LayoutHelpUpdateBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnCheckUpdate, @NonNull Button btnHelpOpenPortal,
      @NonNull Button btnHelpOpenWebsite) {
    this.rootView = rootView;
    this.btnCheckUpdate = btnCheckUpdate;
    this.btnHelpOpenPortal = btnHelpOpenPortal;
    this.btnHelpOpenWebsite = btnHelpOpenWebsite;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHelpUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHelpUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; with attachToParent true the root is added by addView,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_help_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHelpUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first miss, so only one missing view is
    // reported even when several are absent.
    missingId: {
      id = R.id.btnCheckUpdate;
      Button btnCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckUpdate == null) {
        break missingId;
      }

      id = R.id.btnHelpOpenPortal;
      Button btnHelpOpenPortal = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpOpenPortal == null) {
        break missingId;
      }

      id = R.id.btnHelpOpenWebsite;
      Button btnHelpOpenWebsite = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpOpenWebsite == null) {
        break missingId;
      }

      return new LayoutHelpUpdateBinding((NestedScrollView) rootView, btnCheckUpdate,
          btnHelpOpenPortal, btnHelpOpenWebsite);
    }
    // Reaching here means a lookup returned null, and id names that view in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
