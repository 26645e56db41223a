/*
 * Binds a layout whose root is a NestedScrollView and that exposes no child views, so the binding
 * holds only the root. inflate builds the tree from the layout resource and passes it to bind,
 * which checks for null and casts.
 */
package com.dalrotix.vcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.dalrotix.vcam.R;

public final class LayoutWorkspaceFacebookBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  private LayoutWorkspaceFacebookBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWorkspaceFacebookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWorkspaceFacebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is the scroll view itself; attaching follows
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_workspace_facebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWorkspaceFacebookBinding bind(@NonNull View rootView) {
    // Explicit check, because casting null succeeds and would otherwise store a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException.
    return new LayoutWorkspaceFacebookBinding((NestedScrollView) rootView);
  }
}
