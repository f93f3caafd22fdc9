/*
 * Gives typed access to a permission dialog layout with a CardView root and four text views,
 * including allow and skip actions. The cardView field is not looked up by id: it is the root
 * itself, so the binding holds the same CardView twice. bind checks the four text views in order
 * and throws, naming the first missing id.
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

public final class PermissionDialogBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, which getRoot returns; it is set from the root cast and not from an
   * id lookup.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatTextView tvAllow;

  @NonNull
  public final AppCompatTextView tvPermissionTitle;

  @NonNull
  public final AppCompatTextView tvShowPermissionText;

  @NonNull
  public final AppCompatTextView tvSkip;

  /**
   * Private; only bind calls it, after all four text views have been found.
   */
  private PermissionDialogBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull AppCompatTextView tvAllow, @NonNull AppCompatTextView tvPermissionTitle,
      @NonNull AppCompatTextView tvShowPermissionText, @NonNull AppCompatTextView tvSkip) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.tvAllow = tvAllow;
    this.tvPermissionTitle = tvPermissionTitle;
    this.tvShowPermissionText = tvShowPermissionText;
    this.tvSkip = tvSkip;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent is used below to add the view and must be non-null.
    View root = inflater.inflate(R.layout.dialog_running_in_background_autostart_permisions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView fails at once with
      // ClassCastException.
      CardView cardView = (CardView) rootView;

      // From here on, a null lookup breaks out with id set to that view, and later lookups are
      // skipped.
      id = R.id.tvAllow;
      AppCompatTextView tvAllow = ViewBindings.findChildViewById(rootView, id);
      if (tvAllow == null) {
        break missingId;
      }

      id = R.id.tvPermissionTitle;
      AppCompatTextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      id = R.id.tvShowPermissionText;
      AppCompatTextView tvShowPermissionText = ViewBindings.findChildViewById(rootView, id);
      if (tvShowPermissionText == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      AppCompatTextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as cardView.
      return new PermissionDialogBinding((CardView) rootView, cardView, tvAllow, tvPermissionTitle,
          tvShowPermissionText, tvSkip);
    }
    // The message gives the resource name of the first missing text view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
