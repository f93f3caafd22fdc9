/*
 * Binds the layout_lock_screen_animation layout, whose root is a ConstraintLayout holding one
 * animation view. inflate creates the tree and calls bind. bind casts the root and then looks up
 * the animation view, throwing with its resource name if the view is absent. The root is exposed
 * through the public constraintRoot field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.jalsavan.batterycharginganimation.R;

public final class LayoutLockScreenAnimationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final LottieAnimationView lottieCurrentAnimation;

  private LayoutLockScreenAnimationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintRoot,
      @NonNull LottieAnimationView lottieCurrentAnimation) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.lottieCurrentAnimation = lottieCurrentAnimation;
  }

  @NonNull
  public static LayoutLockScreenAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLockScreenAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent only after inflation, so bind receives this layout's root. A
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_lock_screen_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLockScreenAnimationBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below with its id.
    ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

    // Only one child lookup exists, so a failure here can only name lottieCurrentAnimation.
    int id;
    missingId: {
      id = R.id.lottieCurrentAnimation;
      LottieAnimationView lottieCurrentAnimation = ViewBindings.findChildViewById(rootView, R.id.lottieCurrentAnimation);
      if (lottieCurrentAnimation == null) {
        break missingId;
      }

      // constraintRoot and rootView are the same object, both being the cast root.
      return new LayoutLockScreenAnimationBinding((ConstraintLayout) rootView, constraintRoot,
          lottieCurrentAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
