/*
 * Provides typed access to the layout_photo_animation_screen views: an image, an animation view, a
 * wave header, a time container and three text views, all under a ConstraintLayout root. inflate
 * builds the tree and passes the root to bind. bind casts the root first, then resolves each child
 * by id in a fixed order. It returns an instance only when every child is found, otherwise it
 * throws with the first missing resource name. rootLayout and getRoot() give the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.jalsavan.batterycharginganimation.R;
import com.jalsavan.batterycharginganimation.view.MutliWave.MultiWaveHeader;

public final class LayoutPhotoAnimationScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the root itself inside bind, not looked up by id, so it always equals the value of
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Filled from the id clTimeViewPhotoAnimationScreen. Every field here drops the Screen suffix of
   * its id, so search the layout by id, not by field name.
   */
  @NonNull
  public final ConstraintLayout clTimeViewPhotoAnimation;

  @NonNull
  public final AppCompatImageView ivEditedImagePhotoAnimation;

  @NonNull
  public final LottieAnimationView lottieAnimationPhotoAnimation;

  @NonNull
  public final AppCompatTextView tvRemainTimePhotoAnimation;

  @NonNull
  public final AppCompatTextView tvTimePhotoAnimation;

  @NonNull
  public final AppCompatTextView tvWavesScreenDatePhotoAnimation;

  /**
   * A custom view found like any other child. A layout element with this id but another class
   * would fail at runtime, because findChildViewById is generic and the assignment casts the
   * result.
   */
  @NonNull
  public final MultiWaveHeader waveHeaderPhotoAnimation;

  /**
   * Several parameters share the AppCompatTextView or ConstraintLayout type, so swapped arguments
   * still compile. The order must match the construction call at the end of bind.
   */
  private LayoutPhotoAnimationScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout clTimeViewPhotoAnimation,
      @NonNull AppCompatImageView ivEditedImagePhotoAnimation,
      @NonNull LottieAnimationView lottieAnimationPhotoAnimation,
      @NonNull AppCompatTextView tvRemainTimePhotoAnimation,
      @NonNull AppCompatTextView tvTimePhotoAnimation,
      @NonNull AppCompatTextView tvWavesScreenDatePhotoAnimation,
      @NonNull MultiWaveHeader waveHeaderPhotoAnimation) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.clTimeViewPhotoAnimation = clTimeViewPhotoAnimation;
    this.ivEditedImagePhotoAnimation = ivEditedImagePhotoAnimation;
    this.lottieAnimationPhotoAnimation = lottieAnimationPhotoAnimation;
    this.tvRemainTimePhotoAnimation = tvRemainTimePhotoAnimation;
    this.tvTimePhotoAnimation = tvTimePhotoAnimation;
    this.tvWavesScreenDatePhotoAnimation = tvWavesScreenDatePhotoAnimation;
    this.waveHeaderPhotoAnimation = waveHeaderPhotoAnimation;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhotoAnimationScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, yielding a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhotoAnimationScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards keeps the returned binding rooted at this layout.
    // With attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_photo_animation_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhotoAnimationScreenBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below with its id.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;

    // Lookups run in alphabetical order of the ids. If several views are missing, only the first
    // in that order appears in the error.
    int id;
    missingId: {
      // The time container is a ConstraintLayout nested under the root, distinct from rootLayout.
      id = R.id.clTimeViewPhotoAnimationScreen;
      ConstraintLayout clTimeViewPhotoAnimation = ViewBindings.findChildViewById(rootView, R.id.clTimeViewPhotoAnimationScreen);
      if (clTimeViewPhotoAnimation == null) {
        break missingId;
      }

      id = R.id.ivEditedImagePhotoAnimationScreen;
      AppCompatImageView ivEditedImagePhotoAnimation = ViewBindings.findChildViewById(rootView, R.id.ivEditedImagePhotoAnimationScreen);
      if (ivEditedImagePhotoAnimation == null) {
        break missingId;
      }

      id = R.id.lottieAnimationPhotoAnimationScreen;
      LottieAnimationView lottieAnimationPhotoAnimation = ViewBindings.findChildViewById(rootView, R.id.lottieAnimationPhotoAnimationScreen);
      if (lottieAnimationPhotoAnimation == null) {
        break missingId;
      }

      id = R.id.tvRemainTimePhotoAnimationScreen;
      AppCompatTextView tvRemainTimePhotoAnimation = ViewBindings.findChildViewById(rootView, R.id.tvRemainTimePhotoAnimationScreen);
      if (tvRemainTimePhotoAnimation == null) {
        break missingId;
      }

      id = R.id.tvTimePhotoAnimationScreen;
      AppCompatTextView tvTimePhotoAnimation = ViewBindings.findChildViewById(rootView, R.id.tvTimePhotoAnimationScreen);
      if (tvTimePhotoAnimation == null) {
        break missingId;
      }

      id = R.id.tvWavesScreenDatePhotoAnimationScreen;
      AppCompatTextView tvWavesScreenDatePhotoAnimation = ViewBindings.findChildViewById(rootView, R.id.tvWavesScreenDatePhotoAnimationScreen);
      if (tvWavesScreenDatePhotoAnimation == null) {
        break missingId;
      }

      // The wave header is checked last, so its absence is reported only when every other view
      // exists.
      id = R.id.waveHeaderPhotoAnimationScreen;
      MultiWaveHeader waveHeaderPhotoAnimation = ViewBindings.findChildViewById(rootView, R.id.waveHeaderPhotoAnimationScreen);
      if (waveHeaderPhotoAnimation == null) {
        break missingId;
      }

      // rootView and rootLayout receive the same object here.
      return new LayoutPhotoAnimationScreenBinding((ConstraintLayout) rootView, rootLayout,
          clTimeViewPhotoAnimation, ivEditedImagePhotoAnimation, lottieAnimationPhotoAnimation,
          tvRemainTimePhotoAnimation, tvTimePhotoAnimation, tvWavesScreenDatePhotoAnimation,
          waveHeaderPhotoAnimation);
    }
    // id was last set before the failing lookup, so the message carries that view's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
