/*
 * Binds a small close-button layout from an existing root: bind finds the one image view, throws
 * if it is absent, and otherwise wraps it together with the root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalsavan.batterycharginganimation.R;

import androidx.viewbinding.ViewBindings;

public final class CloseViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeView;

  private CloseViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeView) {
    this.rootView = rootView;
    this.closeView = closeView;
  }

  @NonNull
  public static CloseViewBinding bind(@NonNull View rootView) {
    // The field is named closeView, but it is looked up under the id ivCloseView.
    AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, R.id.ivCloseView);
    if (closeView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.ivCloseView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new CloseViewBinding((ConstraintLayout) rootView, closeView);
  }
}
