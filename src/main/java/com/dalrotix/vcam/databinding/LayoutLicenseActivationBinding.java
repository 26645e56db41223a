/*
 * View binding for the license activation layout: a NestedScrollView root with four buttons, an
 * EditText for the license key and three TextViews. inflate builds the tree from
 * R.layout.layout_license_activation and passes it to bind. bind resolves all eight views by ID
 * and constructs the binding only when each one is present, so code that reads etLicenseKey or
 * updates tvLicenseStatusBadge can use the fields directly.
 */
package com.dalrotix.vcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrotix.vcam.R;

public final class LayoutLicenseActivationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnBuyLicense;

  /**
   * Typed as TextView rather than Button, so a Button or any other TextView subclass in the layout
   * satisfies the lookup.
   */
  @NonNull
  public final TextView btnCopyHardwareId;

  @NonNull
  public final Button btnOpenLicensePortal;

  @NonNull
  public final Button btnUnbindLicense;

  @NonNull
  public final Button btnVerifyLicense;

  @NonNull
  public final EditText etLicenseKey;

  @NonNull
  public final TextView tvHardwareId;

  @NonNull
  public final TextView tvLicenseStatusBadge;

  private LayoutLicenseActivationBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnBuyLicense, @NonNull TextView btnCopyHardwareId,
      @NonNull Button btnOpenLicensePortal, @NonNull Button btnUnbindLicense,
      @NonNull Button btnVerifyLicense, @NonNull EditText etLicenseKey,
      @NonNull TextView tvHardwareId, @NonNull TextView tvLicenseStatusBadge) {
    this.rootView = rootView;
    this.btnBuyLicense = btnBuyLicense;
    this.btnCopyHardwareId = btnCopyHardwareId;
    this.btnOpenLicensePortal = btnOpenLicensePortal;
    this.btnUnbindLicense = btnUnbindLicense;
    this.btnVerifyLicense = btnVerifyLicense;
    this.etLicenseKey = etLicenseKey;
    this.tvHardwareId = tvHardwareId;
    this.tvLicenseStatusBadge = tvLicenseStatusBadge;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLicenseActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLicenseActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; when attachToParent is true the root is added below, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_license_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLicenseActivationBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so the error after the block names the
    // exact view that failed. For example, a layout lacking only tvHardwareId passes the first six
    // lookups and reports tvHardwareId.
    int id;
    missingId: {
      id = R.id.btnBuyLicense;
      Button btnBuyLicense = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyLicense == null) {
        break missingId;
      }

      id = R.id.btnCopyHardwareId;
      TextView btnCopyHardwareId = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyHardwareId == null) {
        break missingId;
      }

      id = R.id.btnOpenLicensePortal;
      Button btnOpenLicensePortal = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenLicensePortal == null) {
        break missingId;
      }

      id = R.id.btnUnbindLicense;
      Button btnUnbindLicense = ViewBindings.findChildViewById(rootView, id);
      if (btnUnbindLicense == null) {
        break missingId;
      }

      id = R.id.btnVerifyLicense;
      Button btnVerifyLicense = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyLicense == null) {
        break missingId;
      }

      id = R.id.etLicenseKey;
      // The result is cast to EditText on assignment, so a view with this ID but an incompatible
      // type throws ClassCastException here instead of the missing-view error.
      EditText etLicenseKey = ViewBindings.findChildViewById(rootView, id);
      if (etLicenseKey == null) {
        break missingId;
      }

      id = R.id.tvHardwareId;
      TextView tvHardwareId = ViewBindings.findChildViewById(rootView, id);
      if (tvHardwareId == null) {
        break missingId;
      }

      id = R.id.tvLicenseStatusBadge;
      TextView tvLicenseStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseStatusBadge == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a NestedScrollView.
      return new LayoutLicenseActivationBinding((NestedScrollView) rootView, btnBuyLicense,
          btnCopyHardwareId, btnOpenLicensePortal, btnUnbindLicense, btnVerifyLicense, etLicenseKey,
          tvHardwareId, tvLicenseStatusBadge);
    }
    // getResourceName turns the numeric ID into its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
