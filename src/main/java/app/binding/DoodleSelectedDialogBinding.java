/*
 * Gives typed access to a dialog layout with a CardView root holding a Lottie animation view, a
 * seek bar and four text views, two of them cancel and OK buttons. Several of its ids also appear
 * in DialogDiscardBinding, but each binding searches only under its own root, so the two do not
 * clash. bind checks the six views in order and throws, naming the first missing id, before any
 * object is built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalsavan.batterycharginganimation.R;

import androidx.viewbinding.ViewBindings;

public final class DoodleSelectedDialogBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Lottie view from the com.airbnb.lottie library; the binding only holds it and does not
   * configure it.
   */
  @NonNull
  public final LottieAnimationView lavDialogDoodleSelect;

  @NonNull
  public final AppCompatSeekBar sbDoodleOpacity;

  @NonNull
  public final AppCompatTextView tvCancelButton;

  @NonNull
  public final AppCompatTextView tvDoodleDescription;

  @NonNull
  public final AppCompatTextView tvOkButton;

  @NonNull
  public final AppCompatTextView tvSelectedDoodleAnimation;

  /**
   * Private; bind is the only caller and passes six views already checked for null.
   */
  private DoodleSelectedDialogBinding(@NonNull CardView rootView,
      @NonNull LottieAnimationView lavDialogDoodleSelect,
      @NonNull AppCompatSeekBar sbDoodleOpacity, @NonNull AppCompatTextView tvCancelButton,
      @NonNull AppCompatTextView tvDoodleDescription, @NonNull AppCompatTextView tvOkButton,
      @NonNull AppCompatTextView tvSelectedDoodleAnimation) {
    this.rootView = rootView;
    this.lavDialogDoodleSelect = lavDialogDoodleSelect;
    this.sbDoodleOpacity = sbDoodleOpacity;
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
  public static DoodleSelectedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoodleSelectedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params suited to parent without attaching
    // it; attaching happens only when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.doodle_selected_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoodleSelectedDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first null breaks out and id keeps that view's id for the
    // message.
    missingId: {
      id = R.id.lavDialogDoodleSelect;
      LottieAnimationView lavDialogDoodleSelect = ViewBindings.findChildViewById(rootView, id);
      if (lavDialogDoodleSelect == null) {
        break missingId;
      }

      id = R.id.sbDoodleOpacity;
      // The seek bar's generic lookup casts to AppCompatSeekBar; a view of another class under
      // this id fails here with ClassCastException.
      AppCompatSeekBar sbDoodleOpacity = ViewBindings.findChildViewById(rootView, id);
      if (sbDoodleOpacity == null) {
        break missingId;
      }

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

      // The cast requires the root of the layout to be a CardView.
      return new DoodleSelectedDialogBinding((CardView) rootView, lavDialogDoodleSelect,
          sbDoodleOpacity, tvCancelButton, tvDoodleDescription, tvOkButton,
          tvSelectedDoodleAnimation);
    }
    // The message names the first missing view in lookup order; for example, if both
    // sbDoodleOpacity and tvOkButton were absent, only sbDoodleOpacity is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
