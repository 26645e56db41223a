/*
 * View binding for the playlist item layout. inflate builds the view tree from
 * R.layout.item_playlist_entry and hands it to bind, which looks up five TextViews by ID and
 * stores them with the LinearLayout root. bind refuses to build an instance unless every view was
 * found, so callers can use the public fields without null checks.
 */
package com.dalrotix.vcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrotix.vcam.R;

public final class ItemPlaylistEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDeleteItem;

  @NonNull
  public final TextView tvActiveBadge;

  @NonNull
  public final TextView tvItemIcon;

  @NonNull
  public final TextView tvItemStatus;

  @NonNull
  public final TextView tvItemTitle;

  private ItemPlaylistEntryBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDeleteItem,
      @NonNull TextView tvActiveBadge, @NonNull TextView tvItemIcon, @NonNull TextView tvItemStatus,
      @NonNull TextView tvItemTitle) {
    this.rootView = rootView;
    this.btnDeleteItem = btnDeleteItem;
    this.tvActiveBadge = tvActiveBadge;
    this.tvItemIcon = tvItemIcon;
    this.tvItemStatus = tvItemStatus;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaylistEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaylistEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so it never attaches on its own; attaching happens below, and
    // attachToParent true needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.item_playlist_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistEntryBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the labeled block is left early it still holds the ID
    // of the first view that was not found.
    int id;
    missingId: {
      id = R.id.btnDeleteItem;
      TextView btnDeleteItem = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteItem == null) {
        break missingId;
      }

      id = R.id.tvActiveBadge;
      TextView tvActiveBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveBadge == null) {
        break missingId;
      }

      id = R.id.tvItemIcon;
      TextView tvItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvItemIcon == null) {
        break missingId;
      }

      id = R.id.tvItemStatus;
      TextView tvItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvItemStatus == null) {
        break missingId;
      }

      id = R.id.tvItemTitle;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the bound view is not a LinearLayout.
      return new ItemPlaylistEntryBinding((LinearLayout) rootView, btnDeleteItem, tvActiveBadge,
          tvItemIcon, tvItemStatus, tvItemTitle);
    }
    // Turns the numeric ID into its resource name; for example, a layout lacking only tvItemStatus
    // passes the first three lookups and reports tvItemStatus here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
