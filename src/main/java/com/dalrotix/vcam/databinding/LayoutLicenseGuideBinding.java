/*
 * View binding for the license guide layout: a NestedScrollView root carrying two buttons. inflate
 * builds the tree from R.layout.layout_license_guide and passes it to bind, which resolves both
 * buttons by ID. A binding is returned only when both buttons exist; otherwise a
 * NullPointerException names the missing ID.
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

public final class LayoutLicenseGuideBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnGuideBuyLicense;

  @NonNull
  public final Button btnGuideOpenPortal;

  private LayoutLicenseGuideBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnGuideBuyLicense, @NonNull Button btnGuideOpenPortal) {
    this.rootView = rootView;
    this.btnGuideBuyLicense = btnGuideBuyLicense;
    this.btnGuideOpenPortal = btnGuideOpenPortal;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLicenseGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLicenseGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; with attachToParent true the root is added by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_license_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLicenseGuideBinding bind(@NonNull View rootView) {
    int id;
    // The buy button is checked before the portal button, so if both are absent the message names
    // btnGuideBuyLicense.
    missingId: {
      id = R.id.btnGuideBuyLicense;
      Button btnGuideBuyLicense = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideBuyLicense == null) {
        break missingId;
      }

      id = R.id.btnGuideOpenPortal;
      Button btnGuideOpenPortal = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideOpenPortal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a NestedScrollView.
      return new LayoutLicenseGuideBinding((NestedScrollView) rootView, btnGuideBuyLicense,
          btnGuideOpenPortal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
