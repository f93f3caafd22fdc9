/*
 * Gives typed access to six views of the full-charge alert layout: a close button, a battery
 * image, a Lottie animation view, a progress bar and two text views. inflate turns
 * layout_full_charging_alert into views and passes the root to bind. bind looks each child up in
 * turn and throws on the first one that is missing, naming its resource id. Only bind calls the
 * private constructor, so every field of a returned binding is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.jalsavan.batterycharginganimation.R;

public final class LayoutFullChargingAlertBinding {
  public final AppCompatButton closeButton;

  public final AppCompatImageView batteryImage;

  /**
   * Typed as the Lottie animation view, so bind fails with ClassCastException if the
   * lavChargingAnimation id belongs to a view of another class.
   */
  public final LottieAnimationView chargingAnimation;

  public final ProgressBar batteryProgress;

  public final AppCompatTextView alarmScreenBatteryLevelText;

  public final AppCompatTextView removeChargingMessageText;

  private final ConstraintLayout rootView;

  private LayoutFullChargingAlertBinding(ConstraintLayout rootView, AppCompatButton closeButton,
      AppCompatImageView batteryImage, LottieAnimationView chargingAnimation,
      ProgressBar batteryProgress, AppCompatTextView alarmScreenBatteryLevelText,
      AppCompatTextView removeChargingMessageText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.batteryImage = batteryImage;
    this.chargingAnimation = chargingAnimation;
    this.batteryProgress = batteryProgress;
    this.alarmScreenBatteryLevelText = alarmScreenBatteryLevelText;
    this.removeChargingMessageText = removeChargingMessageText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFullChargingAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFullChargingAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only lends layout parameters and inflate returns the
    // layout's own root, which is what bind expects. Attaching follows by hand and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_full_charging_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFullChargingAlertBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    // The checks run in field order, so when several views are missing, the message names
    // btnCloseCloseAlert before ivBatteryImage, and so on down the list.
    missingId: {
      id = R.id.btnCloseCloseAlert;
      AppCompatButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ivBatteryImage;
      AppCompatImageView batteryImage = ViewBindings.findChildViewById(rootView, id);
      if (batteryImage == null) {
        break missingId;
      }

      id = R.id.lavChargingAnimation;
      LottieAnimationView chargingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (chargingAnimation == null) {
        break missingId;
      }

      id = R.id.pbBatteryProgress;
      ProgressBar batteryProgress = ViewBindings.findChildViewById(rootView, id);
      if (batteryProgress == null) {
        break missingId;
      }

      id = R.id.tvAlarmScreenBatteryLevel;
      AppCompatTextView alarmScreenBatteryLevelText = ViewBindings.findChildViewById(rootView, id);
      if (alarmScreenBatteryLevelText == null) {
        break missingId;
      }

      id = R.id.tvRemoveChargingMessage;
      AppCompatTextView removeChargingMessageText = ViewBindings.findChildViewById(rootView, id);
      if (removeChargingMessageText == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all six lookups succeed, so a root of another
      // type fails here with ClassCastException.
      return new LayoutFullChargingAlertBinding((ConstraintLayout) rootView, closeButton,
          batteryImage, chargingAnimation, batteryProgress, alarmScreenBatteryLevelText,
          removeChargingMessageText);
    }
    // id still holds the id of the lookup that failed, and it is turned into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
