/*
 * Wraps the view tree of the overlay_floating_hud layout and gives callers typed, final references
 * to its named child views, so they don't repeat findViewById lookups. A caller gets an instance
 * through inflate, which builds the tree from the layout and hands its root to bind, or calls bind
 * directly on a tree it already holds. bind resolves every child id in a fixed order and only then
 * calls the private constructor, so a finished binding never holds a null view. The root must be a
 * LinearLayout. If any child is missing, binding stops with an exception that names the first
 * absent id.
 */
package com.dalrotix.vcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrotix.vcam.R;

/**
 * Every field is final and set once by the constructor. Re-inflating the layout therefore needs a
 * fresh binding, and an old binding keeps pointing at the old views.
 */
public final class OverlayFloatingHudBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. bind casts the root to LinearLayout, so a layout
   * whose top element is another class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBannerDown;

  @NonNull
  public final Button btnBannerLeft;

  @NonNull
  public final Button btnBannerRight;

  @NonNull
  public final Button btnBannerUp;

  @NonNull
  public final Button btnClockDown;

  @NonNull
  public final Button btnClockLeft;

  @NonNull
  public final Button btnClockRight;

  @NonNull
  public final Button btnClockUp;

  /**
   * Declared as TextView although its name begins with btn. bind accepts any TextView under this
   * id, a Button included, since Button extends TextView.
   */
  @NonNull
  public final TextView btnClosePanel;

  @NonNull
  public final Button btnHudNext;

  @NonNull
  public final Button btnHudPlayPause;

  @NonNull
  public final Button btnHudPrev;

  /**
   * Typed as TextView like btnClosePanel, so the layout may use either a plain TextView or a
   * Button for it.
   */
  @NonNull
  public final TextView btnMinimizePanel;

  /**
   * Also a TextView rather than a Button. Only TextView methods are available on it without a
   * cast.
   */
  @NonNull
  public final TextView btnModeAudioVideo;

  @NonNull
  public final TextView btnModeMp3Video;

  @NonNull
  public final Button btnNextAudioPlaylist;

  @NonNull
  public final Button btnNextVideoPlaylist;

  @NonNull
  public final Button btnSaveHudText;

  @NonNull
  public final Button btnToggleEngine;

  /**
   * Found under R.id.bubbleLayout. A different element class there makes bind throw
   * ClassCastException instead of reporting a missing view.
   */
  @NonNull
  public final LinearLayout bubbleLayout;

  /**
   * Typed as plain View, so any element under this id binds. Callers get only View methods unless
   * they cast.
   */
  @NonNull
  public final View bubbleLiveDot;

  @NonNull
  public final LinearLayout containerMediaTab;

  @NonNull
  public final LinearLayout containerSettingTab;

  @NonNull
  public final LinearLayout containerSystemTab;

  /**
   * EditText fields expose the widgets only. Reading and storing their text is left to the caller,
   * since this class reads no text.
   */
  @NonNull
  public final EditText etHudRunningText;

  @NonNull
  public final EditText etHudTag;

  @NonNull
  public final EditText etTimerMp3;

  @NonNull
  public final EditText etTimerVideo;

  @NonNull
  public final LinearLayout layoutBannerJoy;

  @NonNull
  public final LinearLayout layoutClockJoy;

  @NonNull
  public final LinearLayout llHudAudioPlaylist;

  @NonNull
  public final LinearLayout llHudVideoPlaylist;

  @NonNull
  public final LinearLayout panelLayout;

  /**
   * Plain View like bubbleLiveDot, so its lookup in bind can fail only when the id is absent,
   * never on type.
   */
  @NonNull
  public final View panelLiveDot;

  /**
   * SeekBar fields are handed out as they are. Their ranges, progress and listeners come from the
   * layout or the caller, because this class sets none of them.
   */
  @NonNull
  public final SeekBar seekHudBannerWidth;

  @NonNull
  public final SeekBar seekHudClockScale;

  @NonNull
  public final SeekBar seekHudMp3Vol;

  @NonNull
  public final SeekBar seekHudVideoVol;

  /**
   * Switch is android.widget.Switch from the imports. The layout element under this id must be
   * that class or a subclass of it.
   */
  @NonNull
  public final Switch switchBannerJoy;

  @NonNull
  public final Switch switchClockJoy;

  @NonNull
  public final Switch switchHudClock;

  @NonNull
  public final Switch switchHudFlip;

  @NonNull
  public final Switch switchHudMirror;

  @NonNull
  public final Switch switchHudRunningText;

  @NonNull
  public final Switch switchHudShuffleAudio;

  @NonNull
  public final Switch switchHudShuffleVideo;

  /**
   * Tab controls are TextViews, not Buttons. Click handling for them has to be attached by the
   * caller.
   */
  @NonNull
  public final TextView tabBtnMedia;

  @NonNull
  public final TextView tabBtnSetting;

  @NonNull
  public final TextView tabBtnSystem;

  @NonNull
  public final TextView tvBubbleText;

  @NonNull
  public final TextView tvEngineStatus;

  @NonNull
  public final TextView tvHudBannerWidth;

  @NonNull
  public final TextView tvHudClockScale;

  @NonNull
  public final TextView tvHudMp3Vol;

  @NonNull
  public final TextView tvHudVideoVol;

  /**
   * Private, so bind is the only way to create a binding. The constructor stores each view as
   * given and checks nothing, leaving the non-null guarantee to bind's lookups. Parameter order
   * must match the call in bind exactly. A swap between two parameters of the same type would
   * still compile but wire the wrong views to the fields.
   */
  private OverlayFloatingHudBinding(@NonNull LinearLayout rootView, @NonNull Button btnBannerDown,
      @NonNull Button btnBannerLeft, @NonNull Button btnBannerRight, @NonNull Button btnBannerUp,
      @NonNull Button btnClockDown, @NonNull Button btnClockLeft, @NonNull Button btnClockRight,
      @NonNull Button btnClockUp, @NonNull TextView btnClosePanel, @NonNull Button btnHudNext,
      @NonNull Button btnHudPlayPause, @NonNull Button btnHudPrev,
      @NonNull TextView btnMinimizePanel, @NonNull TextView btnModeAudioVideo,
      @NonNull TextView btnModeMp3Video, @NonNull Button btnNextAudioPlaylist,
      @NonNull Button btnNextVideoPlaylist, @NonNull Button btnSaveHudText,
      @NonNull Button btnToggleEngine, @NonNull LinearLayout bubbleLayout,
      @NonNull View bubbleLiveDot, @NonNull LinearLayout containerMediaTab,
      @NonNull LinearLayout containerSettingTab, @NonNull LinearLayout containerSystemTab,
      @NonNull EditText etHudRunningText, @NonNull EditText etHudTag, @NonNull EditText etTimerMp3,
      @NonNull EditText etTimerVideo, @NonNull LinearLayout layoutBannerJoy,
      @NonNull LinearLayout layoutClockJoy, @NonNull LinearLayout llHudAudioPlaylist,
      @NonNull LinearLayout llHudVideoPlaylist, @NonNull LinearLayout panelLayout,
      @NonNull View panelLiveDot, @NonNull SeekBar seekHudBannerWidth,
      @NonNull SeekBar seekHudClockScale, @NonNull SeekBar seekHudMp3Vol,
      @NonNull SeekBar seekHudVideoVol, @NonNull Switch switchBannerJoy,
      @NonNull Switch switchClockJoy, @NonNull Switch switchHudClock, @NonNull Switch switchHudFlip,
      @NonNull Switch switchHudMirror, @NonNull Switch switchHudRunningText,
      @NonNull Switch switchHudShuffleAudio, @NonNull Switch switchHudShuffleVideo,
      @NonNull TextView tabBtnMedia, @NonNull TextView tabBtnSetting, @NonNull TextView tabBtnSystem,
      @NonNull TextView tvBubbleText, @NonNull TextView tvEngineStatus,
      @NonNull TextView tvHudBannerWidth, @NonNull TextView tvHudClockScale,
      @NonNull TextView tvHudMp3Vol, @NonNull TextView tvHudVideoVol) {
    this.rootView = rootView;
    this.btnBannerDown = btnBannerDown;
    this.btnBannerLeft = btnBannerLeft;
    this.btnBannerRight = btnBannerRight;
    this.btnBannerUp = btnBannerUp;
    this.btnClockDown = btnClockDown;
    this.btnClockLeft = btnClockLeft;
    this.btnClockRight = btnClockRight;
    this.btnClockUp = btnClockUp;
    this.btnClosePanel = btnClosePanel;
    this.btnHudNext = btnHudNext;
    this.btnHudPlayPause = btnHudPlayPause;
    this.btnHudPrev = btnHudPrev;
    this.btnMinimizePanel = btnMinimizePanel;
    this.btnModeAudioVideo = btnModeAudioVideo;
    this.btnModeMp3Video = btnModeMp3Video;
    this.btnNextAudioPlaylist = btnNextAudioPlaylist;
    this.btnNextVideoPlaylist = btnNextVideoPlaylist;
    this.btnSaveHudText = btnSaveHudText;
    this.btnToggleEngine = btnToggleEngine;
    this.bubbleLayout = bubbleLayout;
    this.bubbleLiveDot = bubbleLiveDot;
    this.containerMediaTab = containerMediaTab;
    this.containerSettingTab = containerSettingTab;
    this.containerSystemTab = containerSystemTab;
    this.etHudRunningText = etHudRunningText;
    this.etHudTag = etHudTag;
    this.etTimerMp3 = etTimerMp3;
    this.etTimerVideo = etTimerVideo;
    this.layoutBannerJoy = layoutBannerJoy;
    this.layoutClockJoy = layoutClockJoy;
    this.llHudAudioPlaylist = llHudAudioPlaylist;
    this.llHudVideoPlaylist = llHudVideoPlaylist;
    this.panelLayout = panelLayout;
    this.panelLiveDot = panelLiveDot;
    this.seekHudBannerWidth = seekHudBannerWidth;
    this.seekHudClockScale = seekHudClockScale;
    this.seekHudMp3Vol = seekHudMp3Vol;
    this.seekHudVideoVol = seekHudVideoVol;
    this.switchBannerJoy = switchBannerJoy;
    this.switchClockJoy = switchClockJoy;
    this.switchHudClock = switchHudClock;
    this.switchHudFlip = switchHudFlip;
    this.switchHudMirror = switchHudMirror;
    this.switchHudRunningText = switchHudRunningText;
    this.switchHudShuffleAudio = switchHudShuffleAudio;
    this.switchHudShuffleVideo = switchHudShuffleVideo;
    this.tabBtnMedia = tabBtnMedia;
    this.tabBtnSetting = tabBtnSetting;
    this.tabBtnSystem = tabBtnSystem;
    this.tvBubbleText = tvBubbleText;
    this.tvEngineStatus = tvEngineStatus;
    this.tvHudBannerWidth = tvHudBannerWidth;
    this.tvHudClockScale = tvHudClockScale;
    this.tvHudMp3Vol = tvHudMp3Vol;
    this.tvHudVideoVol = tvHudVideoVol;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to LinearLayout, which Java allows
   * for an override. Callers can then use LinearLayout methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and attachToParent false, so the root is returned detached. With no
   * parent, LayoutInflater has nothing to build the root's layout params from. The caller must add
   * the root to a container itself.
   */
  @NonNull
  public static OverlayFloatingHudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the true branch calls
   * parent.addView on it directly.
   */
  @NonNull
  public static OverlayFloatingHudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root instead
    // of parent, which is the view bind needs. A non-null parent still supplies layout params for
    // that root.
    View root = inflater.inflate(R.layout.overlay_floating_hud, parent, false);
    // Attaching is done by hand after inflation so the returned view stays the layout root in both
    // branches. Example: with a FrameLayout parent and attachToParent true, the LinearLayout root
    // is added to the FrameLayout, and bind still receives the LinearLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. A missing child therefore throws while the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one from inflate, as long as its root is a LinearLayout
   * containing every required id. Lookups stop at the first null, so ids after a missing one are
   * never searched.
   */
  @NonNull
  public static OverlayFloatingHudBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup skip past the return to the error code with a
    // single break, instead of nesting all 55 checks. The block's last statement returns, so
    // control reaches the code after it only through a break.
    missingId: {
      // findChildViewById is generic, and its result is assigned to the declared local type. A
      // view under this id whose class isn't Button throws ClassCastException at the assignment,
      // before the null check runs.
      id = R.id.btnBannerDown;
      Button btnBannerDown = ViewBindings.findChildViewById(rootView, id);
      if (btnBannerDown == null) {
        break missingId;
      }

      id = R.id.btnBannerLeft;
      Button btnBannerLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnBannerLeft == null) {
        break missingId;
      }

      id = R.id.btnBannerRight;
      Button btnBannerRight = ViewBindings.findChildViewById(rootView, id);
      if (btnBannerRight == null) {
        break missingId;
      }

      id = R.id.btnBannerUp;
      Button btnBannerUp = ViewBindings.findChildViewById(rootView, id);
      if (btnBannerUp == null) {
        break missingId;
      }

      id = R.id.btnClockDown;
      Button btnClockDown = ViewBindings.findChildViewById(rootView, id);
      if (btnClockDown == null) {
        break missingId;
      }

      id = R.id.btnClockLeft;
      Button btnClockLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnClockLeft == null) {
        break missingId;
      }

      id = R.id.btnClockRight;
      Button btnClockRight = ViewBindings.findChildViewById(rootView, id);
      if (btnClockRight == null) {
        break missingId;
      }

      id = R.id.btnClockUp;
      Button btnClockUp = ViewBindings.findChildViewById(rootView, id);
      if (btnClockUp == null) {
        break missingId;
      }

      id = R.id.btnClosePanel;
      // Looked up as TextView to match its field, so either a Button or a plain TextView under
      // this id passes.
      TextView btnClosePanel = ViewBindings.findChildViewById(rootView, id);
      if (btnClosePanel == null) {
        break missingId;
      }

      id = R.id.btnHudNext;
      Button btnHudNext = ViewBindings.findChildViewById(rootView, id);
      if (btnHudNext == null) {
        break missingId;
      }

      id = R.id.btnHudPlayPause;
      Button btnHudPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnHudPlayPause == null) {
        break missingId;
      }

      id = R.id.btnHudPrev;
      Button btnHudPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnHudPrev == null) {
        break missingId;
      }

      id = R.id.btnMinimizePanel;
      TextView btnMinimizePanel = ViewBindings.findChildViewById(rootView, id);
      if (btnMinimizePanel == null) {
        break missingId;
      }

      id = R.id.btnModeAudioVideo;
      TextView btnModeAudioVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnModeAudioVideo == null) {
        break missingId;
      }

      id = R.id.btnModeMp3Video;
      TextView btnModeMp3Video = ViewBindings.findChildViewById(rootView, id);
      if (btnModeMp3Video == null) {
        break missingId;
      }

      id = R.id.btnNextAudioPlaylist;
      Button btnNextAudioPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnNextAudioPlaylist == null) {
        break missingId;
      }

      id = R.id.btnNextVideoPlaylist;
      Button btnNextVideoPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnNextVideoPlaylist == null) {
        break missingId;
      }

      id = R.id.btnSaveHudText;
      Button btnSaveHudText = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveHudText == null) {
        break missingId;
      }

      id = R.id.btnToggleEngine;
      Button btnToggleEngine = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleEngine == null) {
        break missingId;
      }

      // Lookup order follows field order and decides which id is reported when several are absent.
      // For example, with both bubbleLayout and panelLayout missing, the message names
      // bubbleLayout, and panelLayout is never looked up.
      id = R.id.bubbleLayout;
      LinearLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.bubbleLiveDot;
      // Any View class matches this lookup, so it fails only when the id is absent.
      View bubbleLiveDot = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLiveDot == null) {
        break missingId;
      }

      id = R.id.containerMediaTab;
      LinearLayout containerMediaTab = ViewBindings.findChildViewById(rootView, id);
      if (containerMediaTab == null) {
        break missingId;
      }

      id = R.id.containerSettingTab;
      LinearLayout containerSettingTab = ViewBindings.findChildViewById(rootView, id);
      if (containerSettingTab == null) {
        break missingId;
      }

      id = R.id.containerSystemTab;
      LinearLayout containerSystemTab = ViewBindings.findChildViewById(rootView, id);
      if (containerSystemTab == null) {
        break missingId;
      }

      id = R.id.etHudRunningText;
      EditText etHudRunningText = ViewBindings.findChildViewById(rootView, id);
      if (etHudRunningText == null) {
        break missingId;
      }

      id = R.id.etHudTag;
      EditText etHudTag = ViewBindings.findChildViewById(rootView, id);
      if (etHudTag == null) {
        break missingId;
      }

      id = R.id.etTimerMp3;
      EditText etTimerMp3 = ViewBindings.findChildViewById(rootView, id);
      if (etTimerMp3 == null) {
        break missingId;
      }

      id = R.id.etTimerVideo;
      EditText etTimerVideo = ViewBindings.findChildViewById(rootView, id);
      if (etTimerVideo == null) {
        break missingId;
      }

      id = R.id.layoutBannerJoy;
      LinearLayout layoutBannerJoy = ViewBindings.findChildViewById(rootView, id);
      if (layoutBannerJoy == null) {
        break missingId;
      }

      id = R.id.layoutClockJoy;
      LinearLayout layoutClockJoy = ViewBindings.findChildViewById(rootView, id);
      if (layoutClockJoy == null) {
        break missingId;
      }

      id = R.id.llHudAudioPlaylist;
      LinearLayout llHudAudioPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (llHudAudioPlaylist == null) {
        break missingId;
      }

      id = R.id.llHudVideoPlaylist;
      LinearLayout llHudVideoPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (llHudVideoPlaylist == null) {
        break missingId;
      }

      id = R.id.panelLayout;
      LinearLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.panelLiveDot;
      View panelLiveDot = ViewBindings.findChildViewById(rootView, id);
      if (panelLiveDot == null) {
        break missingId;
      }

      id = R.id.seekHudBannerWidth;
      SeekBar seekHudBannerWidth = ViewBindings.findChildViewById(rootView, id);
      if (seekHudBannerWidth == null) {
        break missingId;
      }

      id = R.id.seekHudClockScale;
      SeekBar seekHudClockScale = ViewBindings.findChildViewById(rootView, id);
      if (seekHudClockScale == null) {
        break missingId;
      }

      // Example: in a layout without seekHudMp3Vol, every lookup through seekHudClockScale
      // succeeds. Then id is set to R.id.seekHudMp3Vol, the lookup returns null, and break jumps
      // to the error code, so the message ends with id/seekHudMp3Vol.
      id = R.id.seekHudMp3Vol;
      SeekBar seekHudMp3Vol = ViewBindings.findChildViewById(rootView, id);
      if (seekHudMp3Vol == null) {
        break missingId;
      }

      id = R.id.seekHudVideoVol;
      SeekBar seekHudVideoVol = ViewBindings.findChildViewById(rootView, id);
      if (seekHudVideoVol == null) {
        break missingId;
      }

      // The layout element must extend android.widget.Switch. A switch widget from another class
      // hierarchy fails the cast here even though it is present.
      id = R.id.switchBannerJoy;
      Switch switchBannerJoy = ViewBindings.findChildViewById(rootView, id);
      if (switchBannerJoy == null) {
        break missingId;
      }

      id = R.id.switchClockJoy;
      Switch switchClockJoy = ViewBindings.findChildViewById(rootView, id);
      if (switchClockJoy == null) {
        break missingId;
      }

      id = R.id.switchHudClock;
      Switch switchHudClock = ViewBindings.findChildViewById(rootView, id);
      if (switchHudClock == null) {
        break missingId;
      }

      id = R.id.switchHudFlip;
      Switch switchHudFlip = ViewBindings.findChildViewById(rootView, id);
      if (switchHudFlip == null) {
        break missingId;
      }

      id = R.id.switchHudMirror;
      Switch switchHudMirror = ViewBindings.findChildViewById(rootView, id);
      if (switchHudMirror == null) {
        break missingId;
      }

      id = R.id.switchHudRunningText;
      Switch switchHudRunningText = ViewBindings.findChildViewById(rootView, id);
      if (switchHudRunningText == null) {
        break missingId;
      }

      id = R.id.switchHudShuffleAudio;
      Switch switchHudShuffleAudio = ViewBindings.findChildViewById(rootView, id);
      if (switchHudShuffleAudio == null) {
        break missingId;
      }

      id = R.id.switchHudShuffleVideo;
      Switch switchHudShuffleVideo = ViewBindings.findChildViewById(rootView, id);
      if (switchHudShuffleVideo == null) {
        break missingId;
      }

      // Tab controls are looked up as TextView, so any TextView subclass satisfies these three
      // lookups.
      id = R.id.tabBtnMedia;
      TextView tabBtnMedia = ViewBindings.findChildViewById(rootView, id);
      if (tabBtnMedia == null) {
        break missingId;
      }

      id = R.id.tabBtnSetting;
      TextView tabBtnSetting = ViewBindings.findChildViewById(rootView, id);
      if (tabBtnSetting == null) {
        break missingId;
      }

      id = R.id.tabBtnSystem;
      TextView tabBtnSystem = ViewBindings.findChildViewById(rootView, id);
      if (tabBtnSystem == null) {
        break missingId;
      }

      id = R.id.tvBubbleText;
      TextView tvBubbleText = ViewBindings.findChildViewById(rootView, id);
      if (tvBubbleText == null) {
        break missingId;
      }

      id = R.id.tvEngineStatus;
      TextView tvEngineStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvEngineStatus == null) {
        break missingId;
      }

      id = R.id.tvHudBannerWidth;
      TextView tvHudBannerWidth = ViewBindings.findChildViewById(rootView, id);
      if (tvHudBannerWidth == null) {
        break missingId;
      }

      id = R.id.tvHudClockScale;
      TextView tvHudClockScale = ViewBindings.findChildViewById(rootView, id);
      if (tvHudClockScale == null) {
        break missingId;
      }

      id = R.id.tvHudMp3Vol;
      TextView tvHudMp3Vol = ViewBindings.findChildViewById(rootView, id);
      if (tvHudMp3Vol == null) {
        break missingId;
      }

      // After this final check every local holds a non-null view, which keeps the constructor's
      // @NonNull parameters true.
      id = R.id.tvHudVideoVol;
      TextView tvHudVideoVol = ViewBindings.findChildViewById(rootView, id);
      if (tvHudVideoVol == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all children are found. A tree with the right
      // children but a different root class passes every lookup and then throws ClassCastException
      // here. Argument order must match the constructor's parameter list exactly.
      return new OverlayFloatingHudBinding((LinearLayout) rootView, btnBannerDown, btnBannerLeft,
          btnBannerRight, btnBannerUp, btnClockDown, btnClockLeft, btnClockRight, btnClockUp,
          btnClosePanel, btnHudNext, btnHudPlayPause, btnHudPrev, btnMinimizePanel,
          btnModeAudioVideo, btnModeMp3Video, btnNextAudioPlaylist, btnNextVideoPlaylist,
          btnSaveHudText, btnToggleEngine, bubbleLayout, bubbleLiveDot, containerMediaTab,
          containerSettingTab, containerSystemTab, etHudRunningText, etHudTag, etTimerMp3,
          etTimerVideo, layoutBannerJoy, layoutClockJoy, llHudAudioPlaylist, llHudVideoPlaylist,
          panelLayout, panelLiveDot, seekHudBannerWidth, seekHudClockScale, seekHudMp3Vol,
          seekHudVideoVol, switchBannerJoy, switchClockJoy, switchHudClock, switchHudFlip,
          switchHudMirror, switchHudRunningText, switchHudShuffleAudio, switchHudShuffleVideo,
          tabBtnMedia, tabBtnSetting, tabBtnSystem, tvBubbleText, tvEngineStatus, tvHudBannerWidth,
          tvHudClockScale, tvHudMp3Vol, tvHudVideoVol);
    }
    // Reached only through break, with id holding the failed lookup's id. getResourceName turns
    // the number into the package:type/entry form, such as a name ending in id/tvHudVideoVol, so
    // the message can be read without looking the id up.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here leaves bind before any binding is constructed, so a partly filled instance can
    // never reach a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
