/*
 * Wraps one inflated doodle_item view: a FrameLayout root holding a single required
 * LottieAnimationView. inflate builds the tree and passes it to bind, which throws a
 * NullPointerException naming the id when the animation view is missing; otherwise the constructor
 * stores both references. Unlike BatteryLayoutTwoBinding it does not implement ViewBinding, so it
 * cannot be handled through that interface.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.jalsavan.batterycharginganimation.R;

/**
 * Binding for one cell of the doodle grid (doodle_item).
 */
public final class DoodleItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lottieDoodleAnimation;

  private DoodleItemBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView lottieDoodleAnimation) {
    this.rootView = rootView;
    this.lottieDoodleAnimation = lottieDoodleAnimation;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoodleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoodleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root; when attachToParent is set
    // the root is added separately, after parent has supplied its LayoutParams.
    View root = inflater.inflate(R.layout.doodle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoodleItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.lottieDoodleAnimation;
      LottieAnimationView lottieDoodleAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieDoodleAnimation == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose top element is another type throws
      // ClassCastException.
      return new DoodleItemBinding((FrameLayout) rootView, lottieDoodleAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
