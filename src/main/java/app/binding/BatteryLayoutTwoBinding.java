/*
 * Turns an inflated fragment_charging_animation_two layout into one object holding its root
 * LinearLayout and ten required child views. Both inflate overloads end in bind, which looks the
 * children up by id in a fixed order and stops at the first one it cannot find. Only when all ten
 * are found does the private constructor run. Because every field is final and checked before
 * construction, callers can read any field without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsavan.batterycharginganimation.R;

/**
 * Binding for charging animation screen 2 (fragment_charging_animation_two). statusContainer
 * holds chargingIndicator and statusText. Implements ViewBinding so that the six layout bindings
 * share getRoot() (BatteryAnimationAdapter handles them in one array).
 */
public final class BatteryLayoutTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is the child with the same-named id, found once in bind; the binding
   * keeps these references for as long as it is held.
   */
  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView temperatureText;

  @NonNull
  public final TextView healthText;

  @NonNull
  public final TextView voltageText;

  @NonNull
  public final TextView technologyText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout statusContainer;

  @NonNull
  public final ImageView chargingIndicator;

  @NonNull
  public final TextView tvRemainingTime;

  @NonNull
  public final TextView tvRemainingTimeLabel;

  private BatteryLayoutTwoBinding(@NonNull LinearLayout rootView, @NonNull TextView levelText,
      @NonNull TextView temperatureText, @NonNull TextView healthText,
      @NonNull TextView voltageText, @NonNull TextView technologyText, @NonNull TextView statusText,
      @NonNull LinearLayout statusContainer, @NonNull ImageView chargingIndicator,
      @NonNull TextView tvRemainingTime, @NonNull TextView tvRemainingTimeLabel) {
    this.rootView = rootView;
    this.levelText = levelText;
    this.temperatureText = temperatureText;
    this.healthText = healthText;
    this.voltageText = voltageText;
    this.technologyText = technologyText;
    this.statusText = statusText;
    this.statusContainer = statusContainer;
    this.chargingIndicator = chargingIndicator;
    this.tvRemainingTime = tvRemainingTime;
    this.tvRemainingTimeLabel = tvRemainingTimeLabel;
  }

  /**
   * Returns the view bind was given, already cast to LinearLayout when the binding was built.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryLayoutTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build LayoutParams from,
    // so they are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatteryLayoutTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching there would return the parent
    // instead of the layout root; a non-null parent still supplies the root's LayoutParams, and
    // the addView below does the attaching so bind receives the layout root.
    View root = inflater.inflate(R.layout.fragment_charging_animation_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryLayoutTwoBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below with its id.
    int id;
    // Lookups run in field order, so when several views are absent the id reported is the first in
    // this sequence, levelText before temperatureText and so on.
    missingId: {
      id = R.id.levelText;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.temperatureText;
      TextView temperatureText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureText == null) {
        break missingId;
      }

      id = R.id.healthText;
      TextView healthText = ViewBindings.findChildViewById(rootView, id);
      if (healthText == null) {
        break missingId;
      }

      id = R.id.voltageText;
      TextView voltageText = ViewBindings.findChildViewById(rootView, id);
      if (voltageText == null) {
        break missingId;
      }

      id = R.id.technologyText;
      TextView technologyText = ViewBindings.findChildViewById(rootView, id);
      if (technologyText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.statusContainer;
      LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.chargingIndicator;
      ImageView chargingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (chargingIndicator == null) {
        break missingId;
      }

      id = R.id.tvRemainingTime;
      TextView tvRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingTime == null) {
        break missingId;
      }

      id = R.id.tvRemainingTimeLabel;
      TextView tvRemainingTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingTimeLabel == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a LinearLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new BatteryLayoutTwoBinding((LinearLayout) rootView, levelText, temperatureText,
          healthText, voltageText, technologyText, statusText, statusContainer, chargingIndicator,
          tvRemainingTime, tvRemainingTimeLabel);
    }
    // getResourceName gives the full package:type/entry name of the id, so the message points at
    // the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
