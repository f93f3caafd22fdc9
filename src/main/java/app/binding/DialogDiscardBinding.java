/*
 * Gives typed access to a dialog layout inflated from dialog_discard_or_not, which has a CardView
 * root and four text views, two of them serving as cancel and OK buttons. It is obtained through
 * inflate or bind; bind finds the four views in order and throws, naming the id, at the first one
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.jalsavan.batterycharginganimation.R;

import androidx.viewbinding.ViewBindings;

public final class DialogDiscardBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView tvCancelButton;

  @NonNull
  public final AppCompatTextView tvDoodleDescription;

  @NonNull
  public final AppCompatTextView tvOkButton;

  @NonNull
  public final AppCompatTextView tvSelectedDoodleAnimation;

  /**
   * Private; only bind calls it, with every view already checked for null.
   */
  private DialogDiscardBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView tvCancelButton,
      @NonNull AppCompatTextView tvDoodleDescription, @NonNull AppCompatTextView tvOkButton,
      @NonNull AppCompatTextView tvSelectedDoodleAnimation) {
    this.rootView = rootView;
    this.tvCancelButton = tvCancelButton;
    this.tvDoodleDescription = tvDoodleDescription;
    this.tvOkButton = tvOkButton;
    this.tvSelectedDoodleAnimation = tvSelectedDoodleAnimation;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiscardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiscardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout params here; it is added to below, and must then be
    // non-null, only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_discard_or_not, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiscardBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and goes to the throw, and id still names the lookup that failed.
    missingId: {
      id = R.id.tvCancelButton;
      AppCompatTextView tvCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelButton == null) {
        break missingId;
      }

      id = R.id.tvDoodleDescription;
      AppCompatTextView tvDoodleDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDoodleDescription == null) {
        break missingId;
      }

      id = R.id.tvOkButton;
      AppCompatTextView tvOkButton = ViewBindings.findChildViewById(rootView, id);
      if (tvOkButton == null) {
        break missingId;
      }

      id = R.id.tvSelectedDoodleAnimation;
      AppCompatTextView tvSelectedDoodleAnimation = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDoodleAnimation == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new DialogDiscardBinding((CardView) rootView, tvCancelButton, tvDoodleDescription,
          tvOkButton, tvSelectedDoodleAnimation);
    }
    // Builds the message from the resource name, so it shows the view's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
