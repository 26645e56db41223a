/*
 * Holds typed references to the views of the activity_main layout so that callers can reach them
 * without repeating id lookups. A caller gets an instance from one of the inflate methods, which
 * inflate the layout and pass its root to bind, or calls bind directly on a root that is already
 * inflated. bind resolves each required id below the root in a fixed order, wraps eight included
 * sub-layouts in their own binding classes, and passes everything to the private constructor. Once
 * built, an instance only stores final references; apart from getRoot it exposes no behaviour and
 * keeps no view state of its own.
 */
package com.dalrotix.vcam.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrotix.vcam.R;
import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Instances cannot change: every field is final and is set once in the private constructor. The
 * only way to get one is through inflate or bind, and a different root needs a new binding rather
 * than an update to this one.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy. bind fills it by casting the passed view to DrawerLayout, so a
   * root of any other class fails with ClassCastException. getRoot returns this reference.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Button btnAddAudio;

  @NonNull
  public final Button btnAddVideo;

  /**
   * Typed as TextView rather than Button, matching the local variable type in bind. If the layout
   * element with this id is not a TextView or a subclass of it, bind throws ClassCastException
   * when it assigns the lookup result.
   */
  @NonNull
  public final TextView btnClearAudios;

  @NonNull
  public final TextView btnClearVideos;

  /**
   * Held as an ImageView, as btnNavMenu is, so only ImageView methods are available here without a
   * further cast, whatever role the view plays on screen.
   */
  @NonNull
  public final ImageView btnHeaderTheme;

  @NonNull
  public final Button btnLicenseAction;

  @NonNull
  public final Button btnMainBannerStyle;

  @NonNull
  public final Button btnMainClockStyle;

  @NonNull
  public final TextView btnMainModeAudioVideo;

  @NonNull
  public final TextView btnMainModeMp3Video;

  @NonNull
  public final Button btnMainSaveText;

  @NonNull
  public final ImageView btnNavMenu;

  @NonNull
  public final TextView btnResetPreviewOverlay;

  @NonNull
  public final Button btnRotate;

  @NonNull
  public final Button btnStartDalroTix;

  @NonNull
  public final Button btnToggleFloat;

  @NonNull
  public final Button btnTogglePreview;

  @NonNull
  public final LinearLayout cardFloatingHud;

  @NonNull
  public final LinearLayout cardImportantNotice;

  @NonNull
  public final LinearLayout cardLicenseStatus;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * Points at the same object as rootView. bind takes drawerLayout by casting the root instead of
   * by an id lookup, so the two fields are interchangeable and this one is never null once
   * construction succeeds.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * The EditText fields are only looked up. This class reads none of the entered text, so parsing
   * and checking what is typed are left to the callers of the binding.
   */
  @NonNull
  public final EditText etMainAudioTimer;

  @NonNull
  public final EditText etMainRunningText;

  @NonNull
  public final EditText etMainTag;

  @NonNull
  public final EditText etMainVideoTimer;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final ImageView ivPreviewPlaceholder;

  /**
   * Unlike the Facebook, Shopee and YouTube workspaces further down, this one is held as a bare
   * LinearLayout with no nested binding. Its children are not exposed as fields and must be looked
   * up from the layout itself.
   */
  @NonNull
  public final LinearLayout layoutWorkspaceTiktok;

  /**
   * Only the container is captured. Any rows that callers add to it or remove from it later are
   * not reflected in the fields of this class.
   */
  @NonNull
  public final LinearLayout llAudioPlaylistItems;

  @NonNull
  public final LinearLayout llVideoPlaylistItems;

  /**
   * bind requires the view with this id to be androidx NestedScrollView or a subclass. Replacing
   * it with the platform ScrollView in the layout would make bind throw ClassCastException,
   * because ScrollView is not a subclass of NestedScrollView.
   */
  @NonNull
  public final NestedScrollView mainScrollView;

  @NonNull
  public final LinearLayout mainTopBar;

  @NonNull
  public final LinearLayout previewBannerLayout;

  @NonNull
  public final LinearLayout previewClockLayout;

  @NonNull
  public final FrameLayout previewOverlayContainer;

  /**
   * Held only as a view reference. Nothing in this class installs a surface listener or touches
   * the surface texture, so any rendering into it has to be set up by whoever holds the binding.
   */
  @NonNull
  public final TextureView previewTextureView;

  /**
   * The SeekBar range and starting progress come from the layout and from callers. Neither the
   * constructor nor bind reads or changes them.
   */
  @NonNull
  public final SeekBar seekMainMp3Vol;

  @NonNull
  public final SeekBar seekMainVideoVol;

  /**
   * MaterialSwitch fields hold the switches only. Their checked state is whatever the layout and
   * later callers set, because neither bind nor the constructor reads or writes it.
   */
  @NonNull
  public final MaterialSwitch switchFlip;

  @NonNull
  public final MaterialSwitch switchLoopAudio;

  @NonNull
  public final MaterialSwitch switchLoopVideo;

  @NonNull
  public final MaterialSwitch switchMainClock;

  @NonNull
  public final MaterialSwitch switchMainRunningText;

  @NonNull
  public final MaterialSwitch switchMirror;

  @NonNull
  public final MaterialSwitch switchShuffleAudio;

  @NonNull
  public final MaterialSwitch switchShuffleVideo;

  @NonNull
  public final TextView tvAudioPlaylistCount;

  @NonNull
  public final TextView tvAudioPlaylistEmpty;

  @NonNull
  public final TextView tvLicenseCardSub;

  @NonNull
  public final TextView tvLicenseCardTitle;

  @NonNull
  public final TextView tvMainMp3VolLabel;

  @NonNull
  public final TextView tvMainVideoVolLabel;

  @NonNull
  public final TextView tvPrevBannerTag;

  @NonNull
  public final TextView tvPrevBannerText;

  @NonNull
  public final TextView tvPrevClockDay;

  @NonNull
  public final TextView tvPrevClockMonth;

  @NonNull
  public final TextView tvPrevClockTime;

  @NonNull
  public final TextView tvRotateAngle;

  @NonNull
  public final TextView tvVideoPlaylistCount;

  @NonNull
  public final TextView tvVideoPlaylistEmpty;

  /**
   * Wraps the included sub-layout found under the viewHelpUpdate id. bind builds it by passing
   * that view to LayoutHelpUpdateBinding.bind, so the nested fields point into the same view tree
   * as this binding and have the same lifetime.
   */
  @NonNull
  public final LayoutHelpUpdateBinding viewHelpUpdate;

  @NonNull
  public final LayoutLicenseActivationBinding viewLicenseActivation;

  @NonNull
  public final LayoutLicenseGuideBinding viewLicenseGuide;

  @NonNull
  public final LayoutPrivacyPolicyBinding viewPrivacyPolicy;

  /**
   * Like the other nested bindings, this one is non-null whenever the enclosing binding exists,
   * because bind breaks out before constructing anything if its view is missing.
   */
  @NonNull
  public final LayoutSidebarDrawerBinding viewSidebarDrawer;

  @NonNull
  public final LayoutWorkspaceFacebookBinding viewWorkspaceFacebook;

  @NonNull
  public final LayoutWorkspaceShopeeBinding viewWorkspaceShopee;

  @NonNull
  public final LayoutWorkspaceYoutubeBinding viewWorkspaceYoutube;

  /**
   * Only stores the references it receives. Argument order must match the parameter list exactly:
   * many parameters share a type, such as the long run of TextViews, so a swapped pair would still
   * compile but would attach fields to the wrong views.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull Button btnAddAudio,
      @NonNull Button btnAddVideo, @NonNull TextView btnClearAudios,
      @NonNull TextView btnClearVideos, @NonNull ImageView btnHeaderTheme,
      @NonNull Button btnLicenseAction, @NonNull Button btnMainBannerStyle,
      @NonNull Button btnMainClockStyle, @NonNull TextView btnMainModeAudioVideo,
      @NonNull TextView btnMainModeMp3Video, @NonNull Button btnMainSaveText,
      @NonNull ImageView btnNavMenu, @NonNull TextView btnResetPreviewOverlay,
      @NonNull Button btnRotate, @NonNull Button btnStartDalroTix, @NonNull Button btnToggleFloat,
      @NonNull Button btnTogglePreview, @NonNull LinearLayout cardFloatingHud,
      @NonNull LinearLayout cardImportantNotice, @NonNull LinearLayout cardLicenseStatus,
      @NonNull FrameLayout contentContainer, @NonNull DrawerLayout drawerLayout,
      @NonNull EditText etMainAudioTimer, @NonNull EditText etMainRunningText,
      @NonNull EditText etMainTag, @NonNull EditText etMainVideoTimer, @NonNull ImageView ivAppLogo,
      @NonNull ImageView ivPreviewPlaceholder, @NonNull LinearLayout layoutWorkspaceTiktok,
      @NonNull LinearLayout llAudioPlaylistItems, @NonNull LinearLayout llVideoPlaylistItems,
      @NonNull NestedScrollView mainScrollView, @NonNull LinearLayout mainTopBar,
      @NonNull LinearLayout previewBannerLayout, @NonNull LinearLayout previewClockLayout,
      @NonNull FrameLayout previewOverlayContainer, @NonNull TextureView previewTextureView,
      @NonNull SeekBar seekMainMp3Vol, @NonNull SeekBar seekMainVideoVol,
      @NonNull MaterialSwitch switchFlip, @NonNull MaterialSwitch switchLoopAudio,
      @NonNull MaterialSwitch switchLoopVideo, @NonNull MaterialSwitch switchMainClock,
      @NonNull MaterialSwitch switchMainRunningText, @NonNull MaterialSwitch switchMirror,
      @NonNull MaterialSwitch switchShuffleAudio, @NonNull MaterialSwitch switchShuffleVideo,
      @NonNull TextView tvAudioPlaylistCount, @NonNull TextView tvAudioPlaylistEmpty,
      @NonNull TextView tvLicenseCardSub, @NonNull TextView tvLicenseCardTitle,
      @NonNull TextView tvMainMp3VolLabel, @NonNull TextView tvMainVideoVolLabel,
      @NonNull TextView tvPrevBannerTag, @NonNull TextView tvPrevBannerText,
      @NonNull TextView tvPrevClockDay, @NonNull TextView tvPrevClockMonth,
      @NonNull TextView tvPrevClockTime, @NonNull TextView tvRotateAngle,
      @NonNull TextView tvVideoPlaylistCount, @NonNull TextView tvVideoPlaylistEmpty,
      @NonNull LayoutHelpUpdateBinding viewHelpUpdate,
      @NonNull LayoutLicenseActivationBinding viewLicenseActivation,
      @NonNull LayoutLicenseGuideBinding viewLicenseGuide,
      @NonNull LayoutPrivacyPolicyBinding viewPrivacyPolicy,
      @NonNull LayoutSidebarDrawerBinding viewSidebarDrawer,
      @NonNull LayoutWorkspaceFacebookBinding viewWorkspaceFacebook,
      @NonNull LayoutWorkspaceShopeeBinding viewWorkspaceShopee,
      @NonNull LayoutWorkspaceYoutubeBinding viewWorkspaceYoutube) {
    this.rootView = rootView;
    this.btnAddAudio = btnAddAudio;
    this.btnAddVideo = btnAddVideo;
    this.btnClearAudios = btnClearAudios;
    this.btnClearVideos = btnClearVideos;
    this.btnHeaderTheme = btnHeaderTheme;
    this.btnLicenseAction = btnLicenseAction;
    this.btnMainBannerStyle = btnMainBannerStyle;
    this.btnMainClockStyle = btnMainClockStyle;
    this.btnMainModeAudioVideo = btnMainModeAudioVideo;
    this.btnMainModeMp3Video = btnMainModeMp3Video;
    this.btnMainSaveText = btnMainSaveText;
    this.btnNavMenu = btnNavMenu;
    this.btnResetPreviewOverlay = btnResetPreviewOverlay;
    this.btnRotate = btnRotate;
    this.btnStartDalroTix = btnStartDalroTix;
    this.btnToggleFloat = btnToggleFloat;
    this.btnTogglePreview = btnTogglePreview;
    this.cardFloatingHud = cardFloatingHud;
    this.cardImportantNotice = cardImportantNotice;
    this.cardLicenseStatus = cardLicenseStatus;
    this.contentContainer = contentContainer;
    // Receives the same object as rootView, because bind passes the cast root for both parameters.
    this.drawerLayout = drawerLayout;
    this.etMainAudioTimer = etMainAudioTimer;
    this.etMainRunningText = etMainRunningText;
    this.etMainTag = etMainTag;
    this.etMainVideoTimer = etMainVideoTimer;
    this.ivAppLogo = ivAppLogo;
    this.ivPreviewPlaceholder = ivPreviewPlaceholder;
    this.layoutWorkspaceTiktok = layoutWorkspaceTiktok;
    this.llAudioPlaylistItems = llAudioPlaylistItems;
    this.llVideoPlaylistItems = llVideoPlaylistItems;
    this.mainScrollView = mainScrollView;
    this.mainTopBar = mainTopBar;
    this.previewBannerLayout = previewBannerLayout;
    this.previewClockLayout = previewClockLayout;
    this.previewOverlayContainer = previewOverlayContainer;
    this.previewTextureView = previewTextureView;
    this.seekMainMp3Vol = seekMainMp3Vol;
    this.seekMainVideoVol = seekMainVideoVol;
    this.switchFlip = switchFlip;
    this.switchLoopAudio = switchLoopAudio;
    this.switchLoopVideo = switchLoopVideo;
    this.switchMainClock = switchMainClock;
    this.switchMainRunningText = switchMainRunningText;
    this.switchMirror = switchMirror;
    this.switchShuffleAudio = switchShuffleAudio;
    this.switchShuffleVideo = switchShuffleVideo;
    this.tvAudioPlaylistCount = tvAudioPlaylistCount;
    this.tvAudioPlaylistEmpty = tvAudioPlaylistEmpty;
    this.tvLicenseCardSub = tvLicenseCardSub;
    this.tvLicenseCardTitle = tvLicenseCardTitle;
    this.tvMainMp3VolLabel = tvMainMp3VolLabel;
    this.tvMainVideoVolLabel = tvMainVideoVolLabel;
    this.tvPrevBannerTag = tvPrevBannerTag;
    this.tvPrevBannerText = tvPrevBannerText;
    this.tvPrevClockDay = tvPrevClockDay;
    this.tvPrevClockMonth = tvPrevClockMonth;
    this.tvPrevClockTime = tvPrevClockTime;
    this.tvRotateAngle = tvRotateAngle;
    this.tvVideoPlaylistCount = tvVideoPlaylistCount;
    this.tvVideoPlaylistEmpty = tvVideoPlaylistEmpty;
    this.viewHelpUpdate = viewHelpUpdate;
    this.viewLicenseActivation = viewLicenseActivation;
    this.viewLicenseGuide = viewLicenseGuide;
    this.viewPrivacyPolicy = viewPrivacyPolicy;
    this.viewSidebarDrawer = viewSidebarDrawer;
    this.viewWorkspaceFacebook = viewWorkspaceFacebook;
    this.viewWorkspaceShopee = viewWorkspaceShopee;
    this.viewWorkspaceYoutube = viewWorkspaceYoutube;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the DrawerLayout itself, which satisfies the ViewBinding contract with a narrower
    // return type than View.
    return rootView;
  }

  /**
   * Shorthand that inflates with no parent and no attachment. The caller must attach getRoot
   * itself, for example by passing it to setContentView.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false takes the branch of the full overload that
    // never touches parent.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls addView on it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The inflater then returns the layout's
    // own root rather than the parent, and when parent is non-null it can still build layout
    // params for that root from the parent. Attachment is done separately with addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Appends the root as the last child of parent. With a null parent this throws
      // NullPointerException before any id lookup runs.
      parent.addView(root);
    }
    // bind runs after attachment, so if a required view is missing, the root has already been
    // added to parent when the exception propagates.
    return bind(root);
  }

  /**
   * Builds the binding from an existing root, which must carry every id below with a view of the
   * declared class. A missing id produces NullPointerException and a view of the wrong class
   * produces ClassCastException; in either case no binding is returned.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with break. The
    // only other way out of the block is the return at its end, so reaching the code after the
    // block always means some lookup returned null.
    missingId: {
      // id is reassigned before every lookup so that after a break it still holds the id that
      // failed. The error path after the block reads it to build the message.
      id = R.id.btnAddAudio;
      // ViewBindings.findChildViewById searches the views under rootView for this id and returns
      // null when none matches. The result is cast to the declared local type on assignment, which
      // is where a view of the wrong class surfaces as ClassCastException.
      Button btnAddAudio = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in a fixed order and stop at the first null, so one call reports only one
      // missing id. For example, if both btnAddVideo and etMainTag were absent, the block breaks
      // at btnAddVideo, the second lookup, and etMainTag is never checked.
      if (btnAddAudio == null) {
        break missingId;
      }

      id = R.id.btnAddVideo;
      Button btnAddVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnAddVideo == null) {
        break missingId;
      }

      id = R.id.btnClearAudios;
      TextView btnClearAudios = ViewBindings.findChildViewById(rootView, id);
      if (btnClearAudios == null) {
        break missingId;
      }

      id = R.id.btnClearVideos;
      TextView btnClearVideos = ViewBindings.findChildViewById(rootView, id);
      if (btnClearVideos == null) {
        break missingId;
      }

      id = R.id.btnHeaderTheme;
      ImageView btnHeaderTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderTheme == null) {
        break missingId;
      }

      id = R.id.btnLicenseAction;
      Button btnLicenseAction = ViewBindings.findChildViewById(rootView, id);
      if (btnLicenseAction == null) {
        break missingId;
      }

      id = R.id.btnMainBannerStyle;
      Button btnMainBannerStyle = ViewBindings.findChildViewById(rootView, id);
      if (btnMainBannerStyle == null) {
        break missingId;
      }

      id = R.id.btnMainClockStyle;
      Button btnMainClockStyle = ViewBindings.findChildViewById(rootView, id);
      if (btnMainClockStyle == null) {
        break missingId;
      }

      id = R.id.btnMainModeAudioVideo;
      TextView btnMainModeAudioVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnMainModeAudioVideo == null) {
        break missingId;
      }

      id = R.id.btnMainModeMp3Video;
      TextView btnMainModeMp3Video = ViewBindings.findChildViewById(rootView, id);
      if (btnMainModeMp3Video == null) {
        break missingId;
      }

      id = R.id.btnMainSaveText;
      Button btnMainSaveText = ViewBindings.findChildViewById(rootView, id);
      if (btnMainSaveText == null) {
        break missingId;
      }

      id = R.id.btnNavMenu;
      ImageView btnNavMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnNavMenu == null) {
        break missingId;
      }

      id = R.id.btnResetPreviewOverlay;
      TextView btnResetPreviewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPreviewOverlay == null) {
        break missingId;
      }

      id = R.id.btnRotate;
      Button btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.btnStartDalroTix;
      Button btnStartDalroTix = ViewBindings.findChildViewById(rootView, id);
      if (btnStartDalroTix == null) {
        break missingId;
      }

      id = R.id.btnToggleFloat;
      Button btnToggleFloat = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleFloat == null) {
        break missingId;
      }

      id = R.id.btnTogglePreview;
      Button btnTogglePreview = ViewBindings.findChildViewById(rootView, id);
      if (btnTogglePreview == null) {
        break missingId;
      }

      id = R.id.cardFloatingHud;
      LinearLayout cardFloatingHud = ViewBindings.findChildViewById(rootView, id);
      if (cardFloatingHud == null) {
        break missingId;
      }

      id = R.id.cardImportantNotice;
      LinearLayout cardImportantNotice = ViewBindings.findChildViewById(rootView, id);
      if (cardImportantNotice == null) {
        break missingId;
      }

      id = R.id.cardLicenseStatus;
      LinearLayout cardLicenseStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardLicenseStatus == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as the drawer, so there is no null check. If the
      // root is another class, the cast fails with ClassCastException instead of taking the
      // missing-id path. Because the cast sits between lookups, the ids before it have already
      // been resolved when it runs.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.etMainAudioTimer;
      EditText etMainAudioTimer = ViewBindings.findChildViewById(rootView, id);
      if (etMainAudioTimer == null) {
        break missingId;
      }

      id = R.id.etMainRunningText;
      EditText etMainRunningText = ViewBindings.findChildViewById(rootView, id);
      if (etMainRunningText == null) {
        break missingId;
      }

      id = R.id.etMainTag;
      EditText etMainTag = ViewBindings.findChildViewById(rootView, id);
      if (etMainTag == null) {
        break missingId;
      }

      id = R.id.etMainVideoTimer;
      EditText etMainVideoTimer = ViewBindings.findChildViewById(rootView, id);
      if (etMainVideoTimer == null) {
        break missingId;
      }

      id = R.id.ivAppLogo;
      ImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.ivPreviewPlaceholder;
      ImageView ivPreviewPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewPlaceholder == null) {
        break missingId;
      }

      id = R.id.layoutWorkspaceTiktok;
      LinearLayout layoutWorkspaceTiktok = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkspaceTiktok == null) {
        break missingId;
      }

      id = R.id.llAudioPlaylistItems;
      LinearLayout llAudioPlaylistItems = ViewBindings.findChildViewById(rootView, id);
      if (llAudioPlaylistItems == null) {
        break missingId;
      }

      id = R.id.llVideoPlaylistItems;
      LinearLayout llVideoPlaylistItems = ViewBindings.findChildViewById(rootView, id);
      if (llVideoPlaylistItems == null) {
        break missingId;
      }

      id = R.id.mainScrollView;
      NestedScrollView mainScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mainScrollView == null) {
        break missingId;
      }

      id = R.id.mainTopBar;
      LinearLayout mainTopBar = ViewBindings.findChildViewById(rootView, id);
      if (mainTopBar == null) {
        break missingId;
      }

      id = R.id.previewBannerLayout;
      LinearLayout previewBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewBannerLayout == null) {
        break missingId;
      }

      id = R.id.previewClockLayout;
      LinearLayout previewClockLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewClockLayout == null) {
        break missingId;
      }

      id = R.id.previewOverlayContainer;
      FrameLayout previewOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewOverlayContainer == null) {
        break missingId;
      }

      id = R.id.previewTextureView;
      TextureView previewTextureView = ViewBindings.findChildViewById(rootView, id);
      if (previewTextureView == null) {
        break missingId;
      }

      id = R.id.seekMainMp3Vol;
      SeekBar seekMainMp3Vol = ViewBindings.findChildViewById(rootView, id);
      if (seekMainMp3Vol == null) {
        break missingId;
      }

      id = R.id.seekMainVideoVol;
      SeekBar seekMainVideoVol = ViewBindings.findChildViewById(rootView, id);
      if (seekMainVideoVol == null) {
        break missingId;
      }

      id = R.id.switchFlip;
      MaterialSwitch switchFlip = ViewBindings.findChildViewById(rootView, id);
      if (switchFlip == null) {
        break missingId;
      }

      id = R.id.switchLoopAudio;
      MaterialSwitch switchLoopAudio = ViewBindings.findChildViewById(rootView, id);
      if (switchLoopAudio == null) {
        break missingId;
      }

      id = R.id.switchLoopVideo;
      MaterialSwitch switchLoopVideo = ViewBindings.findChildViewById(rootView, id);
      if (switchLoopVideo == null) {
        break missingId;
      }

      id = R.id.switchMainClock;
      MaterialSwitch switchMainClock = ViewBindings.findChildViewById(rootView, id);
      if (switchMainClock == null) {
        break missingId;
      }

      id = R.id.switchMainRunningText;
      MaterialSwitch switchMainRunningText = ViewBindings.findChildViewById(rootView, id);
      if (switchMainRunningText == null) {
        break missingId;
      }

      id = R.id.switchMirror;
      MaterialSwitch switchMirror = ViewBindings.findChildViewById(rootView, id);
      if (switchMirror == null) {
        break missingId;
      }

      id = R.id.switchShuffleAudio;
      MaterialSwitch switchShuffleAudio = ViewBindings.findChildViewById(rootView, id);
      if (switchShuffleAudio == null) {
        break missingId;
      }

      id = R.id.switchShuffleVideo;
      MaterialSwitch switchShuffleVideo = ViewBindings.findChildViewById(rootView, id);
      if (switchShuffleVideo == null) {
        break missingId;
      }

      id = R.id.tvAudioPlaylistCount;
      TextView tvAudioPlaylistCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioPlaylistCount == null) {
        break missingId;
      }

      id = R.id.tvAudioPlaylistEmpty;
      TextView tvAudioPlaylistEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioPlaylistEmpty == null) {
        break missingId;
      }

      id = R.id.tvLicenseCardSub;
      TextView tvLicenseCardSub = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseCardSub == null) {
        break missingId;
      }

      id = R.id.tvLicenseCardTitle;
      TextView tvLicenseCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseCardTitle == null) {
        break missingId;
      }

      id = R.id.tvMainMp3VolLabel;
      TextView tvMainMp3VolLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMainMp3VolLabel == null) {
        break missingId;
      }

      id = R.id.tvMainVideoVolLabel;
      TextView tvMainVideoVolLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMainVideoVolLabel == null) {
        break missingId;
      }

      id = R.id.tvPrevBannerTag;
      TextView tvPrevBannerTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPrevBannerTag == null) {
        break missingId;
      }

      id = R.id.tvPrevBannerText;
      TextView tvPrevBannerText = ViewBindings.findChildViewById(rootView, id);
      if (tvPrevBannerText == null) {
        break missingId;
      }

      id = R.id.tvPrevClockDay;
      TextView tvPrevClockDay = ViewBindings.findChildViewById(rootView, id);
      if (tvPrevClockDay == null) {
        break missingId;
      }

      id = R.id.tvPrevClockMonth;
      TextView tvPrevClockMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvPrevClockMonth == null) {
        break missingId;
      }

      id = R.id.tvPrevClockTime;
      TextView tvPrevClockTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPrevClockTime == null) {
        break missingId;
      }

      id = R.id.tvRotateAngle;
      TextView tvRotateAngle = ViewBindings.findChildViewById(rootView, id);
      if (tvRotateAngle == null) {
        break missingId;
      }

      id = R.id.tvVideoPlaylistCount;
      TextView tvVideoPlaylistCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoPlaylistCount == null) {
        break missingId;
      }

      id = R.id.tvVideoPlaylistEmpty;
      TextView tvVideoPlaylistEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoPlaylistEmpty == null) {
        break missingId;
      }

      // Included layouts are first found as a plain View, since only the nested binding's own bind
      // needs to know the sub-layout's structure.
      id = R.id.viewHelpUpdate;
      View viewHelpUpdate = ViewBindings.findChildViewById(rootView, id);
      if (viewHelpUpdate == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found and before the next id is tried.
      // Any exception thrown by the nested bind leaves this method at this point, and the later
      // sub-layouts are not examined.
      LayoutHelpUpdateBinding binding_viewHelpUpdate = LayoutHelpUpdateBinding.bind(viewHelpUpdate);

      id = R.id.viewLicenseActivation;
      View viewLicenseActivation = ViewBindings.findChildViewById(rootView, id);
      if (viewLicenseActivation == null) {
        break missingId;
      }
      LayoutLicenseActivationBinding binding_viewLicenseActivation = LayoutLicenseActivationBinding.bind(viewLicenseActivation);

      id = R.id.viewLicenseGuide;
      View viewLicenseGuide = ViewBindings.findChildViewById(rootView, id);
      if (viewLicenseGuide == null) {
        break missingId;
      }
      LayoutLicenseGuideBinding binding_viewLicenseGuide = LayoutLicenseGuideBinding.bind(viewLicenseGuide);

      id = R.id.viewPrivacyPolicy;
      View viewPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (viewPrivacyPolicy == null) {
        break missingId;
      }
      LayoutPrivacyPolicyBinding binding_viewPrivacyPolicy = LayoutPrivacyPolicyBinding.bind(viewPrivacyPolicy);

      id = R.id.viewSidebarDrawer;
      View viewSidebarDrawer = ViewBindings.findChildViewById(rootView, id);
      if (viewSidebarDrawer == null) {
        break missingId;
      }
      LayoutSidebarDrawerBinding binding_viewSidebarDrawer = LayoutSidebarDrawerBinding.bind(viewSidebarDrawer);

      id = R.id.viewWorkspaceFacebook;
      View viewWorkspaceFacebook = ViewBindings.findChildViewById(rootView, id);
      if (viewWorkspaceFacebook == null) {
        break missingId;
      }
      LayoutWorkspaceFacebookBinding binding_viewWorkspaceFacebook = LayoutWorkspaceFacebookBinding.bind(viewWorkspaceFacebook);

      id = R.id.viewWorkspaceShopee;
      View viewWorkspaceShopee = ViewBindings.findChildViewById(rootView, id);
      if (viewWorkspaceShopee == null) {
        break missingId;
      }
      LayoutWorkspaceShopeeBinding binding_viewWorkspaceShopee = LayoutWorkspaceShopeeBinding.bind(viewWorkspaceShopee);

      id = R.id.viewWorkspaceYoutube;
      View viewWorkspaceYoutube = ViewBindings.findChildViewById(rootView, id);
      if (viewWorkspaceYoutube == null) {
        break missingId;
      }
      LayoutWorkspaceYoutubeBinding binding_viewWorkspaceYoutube = LayoutWorkspaceYoutubeBinding.bind(viewWorkspaceYoutube);

      // Reached only when every lookup above succeeded. rootView is cast to DrawerLayout again for
      // the rootView parameter, so rootView and drawerLayout end up as the same object. The
      // arguments follow the constructor's parameter order exactly.
      return new ActivityMainBinding((DrawerLayout) rootView, btnAddAudio, btnAddVideo,
          btnClearAudios, btnClearVideos, btnHeaderTheme, btnLicenseAction, btnMainBannerStyle,
          btnMainClockStyle, btnMainModeAudioVideo, btnMainModeMp3Video, btnMainSaveText,
          btnNavMenu, btnResetPreviewOverlay, btnRotate, btnStartDalroTix, btnToggleFloat,
          btnTogglePreview, cardFloatingHud, cardImportantNotice, cardLicenseStatus,
          contentContainer, drawerLayout, etMainAudioTimer, etMainRunningText, etMainTag,
          etMainVideoTimer, ivAppLogo, ivPreviewPlaceholder, layoutWorkspaceTiktok,
          llAudioPlaylistItems, llVideoPlaylistItems, mainScrollView, mainTopBar,
          previewBannerLayout, previewClockLayout, previewOverlayContainer, previewTextureView,
          seekMainMp3Vol, seekMainVideoVol, switchFlip, switchLoopAudio, switchLoopVideo,
          switchMainClock, switchMainRunningText, switchMirror, switchShuffleAudio,
          switchShuffleVideo, tvAudioPlaylistCount, tvAudioPlaylistEmpty, tvLicenseCardSub,
          tvLicenseCardTitle, tvMainMp3VolLabel, tvMainVideoVolLabel, tvPrevBannerTag,
          tvPrevBannerText, tvPrevClockDay, tvPrevClockMonth, tvPrevClockTime, tvRotateAngle,
          tvVideoPlaylistCount, tvVideoPlaylistEmpty, binding_viewHelpUpdate,
          binding_viewLicenseActivation, binding_viewLicenseGuide, binding_viewPrivacyPolicy,
          binding_viewSidebarDrawer, binding_viewWorkspaceFacebook, binding_viewWorkspaceShopee,
          binding_viewWorkspaceYoutube);
    }
    // id still holds the value that failed. getResourceName turns it into the full name in the
    // form package:type/entry, so the message names the view rather than a raw integer; a missing
    // btnRotate, for example, gives a name ending in :id/btnRotate.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException with that name appended. A caller can tell which view was
    // missing only by reading the message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
