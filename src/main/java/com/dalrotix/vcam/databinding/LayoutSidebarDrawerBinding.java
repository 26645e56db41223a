/*
 * Binds the sidebar drawer layout to typed view references. inflate builds the view tree from the
 * layout resource, and bind looks up every required child by id and passes them all to a private
 * constructor that stores them as final fields. Callers either inflate a new tree or hand an
 * already inflated root to bind, then reach views through the public fields or getRoot. The root
 * itself must be a LinearLayout, because it is cast and stored both as rootView and as
 * sidebarDrawer. If any required id is absent, bind throws instead of returning a partly filled
 * binding.
 */
package com.dalrotix.vcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrotix.vcam.R;

public final class LayoutSidebarDrawerBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind passes the same cast root for sidebarDrawer too, so both
   * fields hold one object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the root by its own id; like every public view field here, it is set once in the
   * constructor and is non-null once bind has returned.
   */
  @NonNull
  public final LinearLayout btnDrawerThemeToggle;

  @NonNull
  public final ImageView ivDrawerThemeIcon;

  /**
   * Icon views are each looked up on their own from the root, so an icon is found wherever it sits
   * in the tree, not only inside its matching row.
   */
  @NonNull
  public final ImageView ivNavIconFacebook;

  @NonNull
  public final ImageView ivNavIconGuide;

  @NonNull
  public final ImageView ivNavIconHelp;

  @NonNull
  public final ImageView ivNavIconLicense;

  @NonNull
  public final ImageView ivNavIconPrivacy;

  @NonNull
  public final ImageView ivNavIconShopee;

  @NonNull
  public final ImageView ivNavIconTiktok;

  @NonNull
  public final ImageView ivNavIconYoutube;

  /**
   * Row containers; bind requires every one, so removing any of these ids from the layout makes
   * bind throw rather than leave a field null.
   */
  @NonNull
  public final LinearLayout navItemFacebook;

  @NonNull
  public final LinearLayout navItemHelpUpdate;

  @NonNull
  public final LinearLayout navItemLicenseActivation;

  @NonNull
  public final LinearLayout navItemLicenseGuide;

  @NonNull
  public final LinearLayout navItemPrivacyPolicy;

  @NonNull
  public final LinearLayout navItemShopee;

  @NonNull
  public final LinearLayout navItemTiktok;

  @NonNull
  public final LinearLayout navItemYoutube;

  /**
   * Not a child lookup: bind stores the root here, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout sidebarDrawer;

  /**
   * Badge text views, looked up like the others and equally required.
   */
  @NonNull
  public final TextView tvDrawerThemeBadge;

  @NonNull
  public final TextView tvNavBadgeTiktok;

  /**
   * Label text views, one per row; each is a separate required lookup.
   */
  @NonNull
  public final TextView tvNavTextFacebook;

  @NonNull
  public final TextView tvNavTextGuide;

  @NonNull
  public final TextView tvNavTextHelp;

  @NonNull
  public final TextView tvNavTextLicense;

  @NonNull
  public final TextView tvNavTextPrivacy;

  @NonNull
  public final TextView tvNavTextShopee;

  @NonNull
  public final TextView tvNavTextTiktok;

  @NonNull
  public final TextView tvNavTextYoutube;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the body
   * only stores references and does no lookups of its own.
   */
  private LayoutSidebarDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnDrawerThemeToggle, @NonNull ImageView ivDrawerThemeIcon,
      @NonNull ImageView ivNavIconFacebook, @NonNull ImageView ivNavIconGuide,
      @NonNull ImageView ivNavIconHelp, @NonNull ImageView ivNavIconLicense,
      @NonNull ImageView ivNavIconPrivacy, @NonNull ImageView ivNavIconShopee,
      @NonNull ImageView ivNavIconTiktok, @NonNull ImageView ivNavIconYoutube,
      @NonNull LinearLayout navItemFacebook, @NonNull LinearLayout navItemHelpUpdate,
      @NonNull LinearLayout navItemLicenseActivation, @NonNull LinearLayout navItemLicenseGuide,
      @NonNull LinearLayout navItemPrivacyPolicy, @NonNull LinearLayout navItemShopee,
      @NonNull LinearLayout navItemTiktok, @NonNull LinearLayout navItemYoutube,
      @NonNull LinearLayout sidebarDrawer, @NonNull TextView tvDrawerThemeBadge,
      @NonNull TextView tvNavBadgeTiktok, @NonNull TextView tvNavTextFacebook,
      @NonNull TextView tvNavTextGuide, @NonNull TextView tvNavTextHelp,
      @NonNull TextView tvNavTextLicense, @NonNull TextView tvNavTextPrivacy,
      @NonNull TextView tvNavTextShopee, @NonNull TextView tvNavTextTiktok,
      @NonNull TextView tvNavTextYoutube) {
    this.rootView = rootView;
    this.btnDrawerThemeToggle = btnDrawerThemeToggle;
    this.ivDrawerThemeIcon = ivDrawerThemeIcon;
    this.ivNavIconFacebook = ivNavIconFacebook;
    this.ivNavIconGuide = ivNavIconGuide;
    this.ivNavIconHelp = ivNavIconHelp;
    this.ivNavIconLicense = ivNavIconLicense;
    this.ivNavIconPrivacy = ivNavIconPrivacy;
    this.ivNavIconShopee = ivNavIconShopee;
    this.ivNavIconTiktok = ivNavIconTiktok;
    this.ivNavIconYoutube = ivNavIconYoutube;
    this.navItemFacebook = navItemFacebook;
    this.navItemHelpUpdate = navItemHelpUpdate;
    this.navItemLicenseActivation = navItemLicenseActivation;
    this.navItemLicenseGuide = navItemLicenseGuide;
    this.navItemPrivacyPolicy = navItemPrivacyPolicy;
    this.navItemShopee = navItemShopee;
    this.navItemTiktok = navItemTiktok;
    this.navItemYoutube = navItemYoutube;
    this.sidebarDrawer = sidebarDrawer;
    this.tvDrawerThemeBadge = tvDrawerThemeBadge;
    this.tvNavBadgeTiktok = tvNavBadgeTiktok;
    this.tvNavTextFacebook = tvNavTextFacebook;
    this.tvNavTextGuide = tvNavTextGuide;
    this.tvNavTextHelp = tvNavTextHelp;
    this.tvNavTextLicense = tvNavTextLicense;
    this.tvNavTextPrivacy = tvNavTextPrivacy;
    this.tvNavTextShopee = tvNavTextShopee;
    this.tvNavTextTiktok = tvNavTextTiktok;
    this.tvNavTextYoutube = tvNavTextYoutube;
  }

  /**
   * Returns the LinearLayout that bind received, which is the view a caller adds to a window or
   * parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params generated from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static LayoutSidebarDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSidebarDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false; parent is passed only so the root receives layout
    // params suited to it, and the call then returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.layout_sidebar_drawer, parent, false);
    // Attaching is done by hand here, so attachToParent true needs a non-null parent or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The child lookups happen in bind, so a tree from either inflate overload is checked the same
    // way.
    return bind(root);
  }

  @NonNull
  public static LayoutSidebarDrawerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out with its id.
    int id;
    // Each step sets id before its lookup, so when a break leaves this block id still holds the
    // view that was missing; the order of the steps decides which id is reported when several are
    // absent.
    missingId: {
      id = R.id.btnDrawerThemeToggle;
      // findChildViewById searches the root's descendants; a view that has this id but another
      // class fails the assignment with ClassCastException instead of breaking out.
      LinearLayout btnDrawerThemeToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawerThemeToggle == null) {
        break missingId;
      }

      id = R.id.ivDrawerThemeIcon;
      ImageView ivDrawerThemeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawerThemeIcon == null) {
        break missingId;
      }

      id = R.id.ivNavIconFacebook;
      ImageView ivNavIconFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivNavIconFacebook == null) {
        break missingId;
      }

      id = R.id.ivNavIconGuide;
      ImageView ivNavIconGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivNavIconGuide == null) {
        break missingId;
      }

      id = R.id.ivNavIconHelp;
      ImageView ivNavIconHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivNavIconHelp == null) {
        break missingId;
      }

      id = R.id.ivNavIconLicense;
      ImageView ivNavIconLicense = ViewBindings.findChildViewById(rootView, id);
      if (ivNavIconLicense == null) {
        break missingId;
      }

      id = R.id.ivNavIconPrivacy;
      ImageView ivNavIconPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ivNavIconPrivacy == null) {
        break missingId;
      }

      id = R.id.ivNavIconShopee;
      ImageView ivNavIconShopee = ViewBindings.findChildViewById(rootView, id);
      if (ivNavIconShopee == null) {
        break missingId;
      }

      id = R.id.ivNavIconTiktok;
      ImageView ivNavIconTiktok = ViewBindings.findChildViewById(rootView, id);
      if (ivNavIconTiktok == null) {
        break missingId;
      }

      id = R.id.ivNavIconYoutube;
      ImageView ivNavIconYoutube = ViewBindings.findChildViewById(rootView, id);
      if (ivNavIconYoutube == null) {
        break missingId;
      }

      id = R.id.navItemFacebook;
      LinearLayout navItemFacebook = ViewBindings.findChildViewById(rootView, id);
      if (navItemFacebook == null) {
        break missingId;
      }

      id = R.id.navItemHelpUpdate;
      LinearLayout navItemHelpUpdate = ViewBindings.findChildViewById(rootView, id);
      if (navItemHelpUpdate == null) {
        break missingId;
      }

      id = R.id.navItemLicenseActivation;
      LinearLayout navItemLicenseActivation = ViewBindings.findChildViewById(rootView, id);
      if (navItemLicenseActivation == null) {
        break missingId;
      }

      id = R.id.navItemLicenseGuide;
      LinearLayout navItemLicenseGuide = ViewBindings.findChildViewById(rootView, id);
      if (navItemLicenseGuide == null) {
        break missingId;
      }

      id = R.id.navItemPrivacyPolicy;
      LinearLayout navItemPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (navItemPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.navItemShopee;
      LinearLayout navItemShopee = ViewBindings.findChildViewById(rootView, id);
      if (navItemShopee == null) {
        break missingId;
      }

      id = R.id.navItemTiktok;
      LinearLayout navItemTiktok = ViewBindings.findChildViewById(rootView, id);
      if (navItemTiktok == null) {
        break missingId;
      }

      id = R.id.navItemYoutube;
      LinearLayout navItemYoutube = ViewBindings.findChildViewById(rootView, id);
      if (navItemYoutube == null) {
        break missingId;
      }

      // The root is cast, not looked up, so there is no id check here; a root that is not a
      // LinearLayout throws ClassCastException.
      LinearLayout sidebarDrawer = (LinearLayout) rootView;

      // Lookups resume after the root assignment; the text views are checked in the same way as
      // the rows and icons.
      id = R.id.tvDrawerThemeBadge;
      TextView tvDrawerThemeBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerThemeBadge == null) {
        break missingId;
      }

      id = R.id.tvNavBadgeTiktok;
      TextView tvNavBadgeTiktok = ViewBindings.findChildViewById(rootView, id);
      if (tvNavBadgeTiktok == null) {
        break missingId;
      }

      id = R.id.tvNavTextFacebook;
      TextView tvNavTextFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tvNavTextFacebook == null) {
        break missingId;
      }

      id = R.id.tvNavTextGuide;
      TextView tvNavTextGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvNavTextGuide == null) {
        break missingId;
      }

      id = R.id.tvNavTextHelp;
      TextView tvNavTextHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvNavTextHelp == null) {
        break missingId;
      }

      id = R.id.tvNavTextLicense;
      TextView tvNavTextLicense = ViewBindings.findChildViewById(rootView, id);
      if (tvNavTextLicense == null) {
        break missingId;
      }

      id = R.id.tvNavTextPrivacy;
      TextView tvNavTextPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvNavTextPrivacy == null) {
        break missingId;
      }

      id = R.id.tvNavTextShopee;
      TextView tvNavTextShopee = ViewBindings.findChildViewById(rootView, id);
      if (tvNavTextShopee == null) {
        break missingId;
      }

      id = R.id.tvNavTextTiktok;
      TextView tvNavTextTiktok = ViewBindings.findChildViewById(rootView, id);
      if (tvNavTextTiktok == null) {
        break missingId;
      }

      // Last required lookup; once it passes, every argument to the constructor is non-null.
      id = R.id.tvNavTextYoutube;
      TextView tvNavTextYoutube = ViewBindings.findChildViewById(rootView, id);
      if (tvNavTextYoutube == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the first and the sidebarDrawer arguments are
      // both the cast root.
      return new LayoutSidebarDrawerBinding((LinearLayout) rootView, btnDrawerThemeToggle,
          ivDrawerThemeIcon, ivNavIconFacebook, ivNavIconGuide, ivNavIconHelp, ivNavIconLicense,
          ivNavIconPrivacy, ivNavIconShopee, ivNavIconTiktok, ivNavIconYoutube, navItemFacebook,
          navItemHelpUpdate, navItemLicenseActivation, navItemLicenseGuide, navItemPrivacyPolicy,
          navItemShopee, navItemTiktok, navItemYoutube, sidebarDrawer, tvDrawerThemeBadge,
          tvNavBadgeTiktok, tvNavTextFacebook, tvNavTextGuide, tvNavTextHelp, tvNavTextLicense,
          tvNavTextPrivacy, tvNavTextShopee, tvNavTextTiktok, tvNavTextYoutube);
    }
    // Code after the block runs only after a break, so id is the first missing view;
    // getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails the whole bind, so a caller never receives a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
