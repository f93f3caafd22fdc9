/*
 * Wraps the main screen layout in typed references so callers reach its views through fields
 * instead of repeated id lookups. Callers either inflate the layout through one of the two inflate
 * overloads, or pass an already inflated root to bind. bind looks up every required view in a
 * fixed order and builds the object only when all are present; otherwise it throws, naming the
 * first missing id. Two entries, rlAds and tbMainScreen, are not plain views but nested bindings
 * built from the view found under their id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.jalsavan.batterycharginganimation.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityMainBinding {
  /**
   * Kept private and exposed only through getRoot; bind stores the root here and also in
   * rootLayout, so both refer to the same RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final ConstraintLayout clAdsFree;

  @NonNull
  public final ConstraintLayout clBatteryAlert;

  @NonNull
  public final ConstraintLayout clChargingAnimation;

  @NonNull
  public final ConstraintLayout clDoodleAnimation;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * Not looked up by id: bind fills it with the root view itself, cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ConstraintLayout clPhotoAnimation;

  @NonNull
  public final LottieAnimationView lottieAnimationAdsFree;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Nested binding that AdsBinding.bind builds from the view with id rlAds; the views inside it
   * are reached through this object, not as fields of this class.
   */
  @NonNull
  public final AdsBinding rlAds;

  @NonNull
  public final SwitchCompat swBatteryService;

  /**
   * Nested binding that ToolbarBinding.bind builds from the view with id tbMainScreen, in the same
   * way as rlAds.
   */
  @NonNull
  public final ToolbarBinding tbMainScreen;

  @NonNull
  public final AppCompatTextView tvAnimationEffect;

  @NonNull
  public final AppCompatTextView tvBatteryAlert;

  @NonNull
  public final AppCompatTextView tvBatteryPercentage;

  @NonNull
  public final AppCompatTextView tvBatteryService;

  @NonNull
  public final AppCompatTextView tvDoodleAnimation;

  @NonNull
  public final AppCompatTextView tvPhotoAnimation;

  /**
   * Private and called only from bind, after every lookup has succeeded, so each field is non-null
   * from construction on.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView appCompatTextView, @NonNull ConstraintLayout clAdsFree,
      @NonNull ConstraintLayout clBatteryAlert, @NonNull ConstraintLayout clChargingAnimation,
      @NonNull ConstraintLayout clDoodleAnimation, @NonNull ConstraintLayout clMain,
      @NonNull RelativeLayout rootLayout, @NonNull ConstraintLayout clPhotoAnimation,
      @NonNull LottieAnimationView lottieAnimationAdsFree, @NonNull ProgressBar progressBar,
      @NonNull AdsBinding rlAds, @NonNull SwitchCompat swBatteryService,
      @NonNull ToolbarBinding tbMainScreen, @NonNull AppCompatTextView tvAnimationEffect,
      @NonNull AppCompatTextView tvBatteryAlert, @NonNull AppCompatTextView tvBatteryPercentage,
      @NonNull AppCompatTextView tvBatteryService, @NonNull AppCompatTextView tvDoodleAnimation,
      @NonNull AppCompatTextView tvPhotoAnimation) {
    this.rootView = rootView;
    this.appCompatTextView = appCompatTextView;
    this.clAdsFree = clAdsFree;
    this.clBatteryAlert = clBatteryAlert;
    this.clChargingAnimation = clChargingAnimation;
    this.clDoodleAnimation = clDoodleAnimation;
    this.clMain = clMain;
    this.rootLayout = rootLayout;
    this.clPhotoAnimation = clPhotoAnimation;
    this.lottieAnimationAdsFree = lottieAnimationAdsFree;
    this.progressBar = progressBar;
    this.rlAds = rlAds;
    this.swBatteryService = swBatteryService;
    this.tbMainScreen = tbMainScreen;
    this.tvAnimationEffect = tvAnimationEffect;
    this.tvBatteryAlert = tvBatteryAlert;
    this.tvBatteryPercentage = tvBatteryPercentage;
    this.tvBatteryService = tvBatteryService;
    this.tvDoodleAnimation = tvDoodleAnimation;
    this.tvPhotoAnimation = tvPhotoAnimation;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached, so the root gets no layout params from a
    // parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create layout params suited to parent without
    // adding the view yet; adding happens below only when asked, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Always holds the id last tried, so after a break it names the view that was not found.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw after it; the return is reached only when every lookup has succeeded.
    missingId: {
      id = R.id.appCompatTextView;
      AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView == null) {
        break missingId;
      }

      id = R.id.clAdsFree;
      ConstraintLayout clAdsFree = ViewBindings.findChildViewById(rootView, id);
      if (clAdsFree == null) {
        break missingId;
      }

      id = R.id.clBatteryAlert;
      ConstraintLayout clBatteryAlert = ViewBindings.findChildViewById(rootView, id);
      if (clBatteryAlert == null) {
        break missingId;
      }

      id = R.id.clChargingAnimation;
      ConstraintLayout clChargingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (clChargingAnimation == null) {
        break missingId;
      }

      id = R.id.clDoodleAnimation;
      ConstraintLayout clDoodleAnimation = ViewBindings.findChildViewById(rootView, id);
      if (clDoodleAnimation == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      // This cast runs only after the six lookups above have passed, so a root of another type
      // fails here with ClassCastException rather than with the missing-view message.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.clPhotoAnimation;
      ConstraintLayout clPhotoAnimation = ViewBindings.findChildViewById(rootView, id);
      if (clPhotoAnimation == null) {
        break missingId;
      }

      id = R.id.lottieAnimationAdsFree;
      LottieAnimationView lottieAnimationAdsFree = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationAdsFree == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlAds;
      // Looked up as a plain View because AdsBinding.bind checks the views inside it; any
      // exception raised by that call propagates out of this method unchanged.
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      AdsBinding binding_rlAds = AdsBinding.bind(rlAds);

      id = R.id.swBatteryService;
      SwitchCompat swBatteryService = ViewBindings.findChildViewById(rootView, id);
      if (swBatteryService == null) {
        break missingId;
      }

      id = R.id.tbMainScreen;
      View tbMainScreen = ViewBindings.findChildViewById(rootView, id);
      if (tbMainScreen == null) {
        break missingId;
      }
      ToolbarBinding binding_tbMainScreen = ToolbarBinding.bind(tbMainScreen);

      id = R.id.tvAnimationEffect;
      AppCompatTextView tvAnimationEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvAnimationEffect == null) {
        break missingId;
      }

      id = R.id.tvBatteryAlert;
      AppCompatTextView tvBatteryAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryAlert == null) {
        break missingId;
      }

      id = R.id.tvBatteryPercentage;
      AppCompatTextView tvBatteryPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryPercentage == null) {
        break missingId;
      }

      id = R.id.tvBatteryService;
      AppCompatTextView tvBatteryService = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryService == null) {
        break missingId;
      }

      id = R.id.tvDoodleAnimation;
      AppCompatTextView tvDoodleAnimation = ViewBindings.findChildViewById(rootView, id);
      if (tvDoodleAnimation == null) {
        break missingId;
      }

      id = R.id.tvPhotoAnimation;
      AppCompatTextView tvPhotoAnimation = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoAnimation == null) {
        break missingId;
      }

      // The root is passed twice, once as the private rootView and once as rootLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, appCompatTextView, clAdsFree,
          clBatteryAlert, clChargingAnimation, clDoodleAnimation, clMain, rootLayout,
          clPhotoAnimation, lottieAnimationAdsFree, progressBar, binding_rlAds, swBatteryService,
          binding_tbMainScreen, tvAnimationEffect, tvBatteryAlert, tvBatteryPercentage,
          tvBatteryService, tvDoodleAnimation, tvPhotoAnimation);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message;
    // for example, if clAdsFree and progressBar were both absent, the break at clAdsFree leaves id
    // on it, and only clAdsFree is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
