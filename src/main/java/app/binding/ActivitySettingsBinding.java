/*
 * Gives typed access to the settings screen's layout: a back button, a battery image, a row of
 * tappable LinearLayout entries, a battery info panel, a nested ads binding, a toolbar and its
 * title. bind looks each one up in a fixed order, builds the ads binding from its container, and
 * throws naming the first missing id. The toolbar title's id comes from a different R class than
 * the rest, but it is searched for under the same root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalsavan.batterycharginganimation.R;

import androidx.viewbinding.ViewBindings;

public final class ActivitySettingsBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All of the public fields are set once in the constructor and never reassigned.
   */
  @NonNull
  public final AppCompatImageView ivBackFromSetting;

  @NonNull
  public final AppCompatImageView ivBattery;

  @NonNull
  public final LinearLayout llCheckUpdate;

  @NonNull
  public final LinearLayout llConsent;

  @NonNull
  public final LinearLayout llInApp;

  @NonNull
  public final LinearLayout llLicenses;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llRateApp;

  @NonNull
  public final LinearLayout llShareApp;

  /**
   * Its type is ConstraintLayout, unlike the ll fields above it, so the lookup in bind asks for a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout llTotalBatteryInfo;

  /**
   * Nested binding that AdsBinding.bind builds from the view found under rlAds.
   */
  @NonNull
  public final AdsBinding rlAds;

  @NonNull
  public final Toolbar tbMain;

  @NonNull
  public final AppCompatTextView tvToolbarTitle;

  /**
   * Private; bind is its only caller and passes every view already checked for null.
   */
  private ActivitySettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivBackFromSetting, @NonNull AppCompatImageView ivBattery,
      @NonNull LinearLayout llCheckUpdate, @NonNull LinearLayout llConsent,
      @NonNull LinearLayout llInApp, @NonNull LinearLayout llLicenses,
      @NonNull LinearLayout llPrivacy, @NonNull LinearLayout llRateApp,
      @NonNull LinearLayout llShareApp, @NonNull ConstraintLayout llTotalBatteryInfo,
      @NonNull AdsBinding rlAds, @NonNull Toolbar tbMain,
      @NonNull AppCompatTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.ivBackFromSetting = ivBackFromSetting;
    this.ivBattery = ivBattery;
    this.llCheckUpdate = llCheckUpdate;
    this.llConsent = llConsent;
    this.llInApp = llInApp;
    this.llLicenses = llLicenses;
    this.llPrivacy = llPrivacy;
    this.llRateApp = llRateApp;
    this.llShareApp = llShareApp;
    this.llTotalBatteryInfo = llTotalBatteryInfo;
    this.rlAds = rlAds;
    this.tbMain = tbMain;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because it is then used to add the
    // view.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break leaves id on the view that was not
    // found; lookups after it are never tried.
    missingId: {
      id = R.id.ivBackFromSetting;
      // findChildViewById is generic, so the type is inferred from the variable; a view with this
      // id but of another class fails with ClassCastException here rather than reaching the
      // missing-view message.
      AppCompatImageView ivBackFromSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivBackFromSetting == null) {
        break missingId;
      }

      id = R.id.ivBattery;
      AppCompatImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.llCheckUpdate;
      LinearLayout llCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llCheckUpdate == null) {
        break missingId;
      }

      id = R.id.llConsent;
      LinearLayout llConsent = ViewBindings.findChildViewById(rootView, id);
      if (llConsent == null) {
        break missingId;
      }

      id = R.id.llInApp;
      LinearLayout llInApp = ViewBindings.findChildViewById(rootView, id);
      if (llInApp == null) {
        break missingId;
      }

      id = R.id.llLicenses;
      LinearLayout llLicenses = ViewBindings.findChildViewById(rootView, id);
      if (llLicenses == null) {
        break missingId;
      }

      id = R.id.llPrivacy;
      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.llRateApp;
      LinearLayout llRateApp = ViewBindings.findChildViewById(rootView, id);
      if (llRateApp == null) {
        break missingId;
      }

      id = R.id.llShareApp;
      LinearLayout llShareApp = ViewBindings.findChildViewById(rootView, id);
      if (llShareApp == null) {
        break missingId;
      }

      id = R.id.llTotalBatteryInfo;
      ConstraintLayout llTotalBatteryInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTotalBatteryInfo == null) {
        break missingId;
      }

      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      // Runs only after the container was found; any exception from AdsBinding.bind leaves this
      // method before tbMain is looked up.
      AdsBinding binding_rlAds = AdsBinding.bind(rlAds);

      id = R.id.tbMain;
      Toolbar tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }

      // The toolbar title comes from the shared module's resources
      id = com.module.R.id.tvToolbarTitle;
      // Searched under the same root as the other views; only the id constant's source differs.
      AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ActivitySettingsBinding((RelativeLayout) rootView, ivBackFromSetting, ivBattery,
          llCheckUpdate, llConsent, llInApp, llLicenses, llPrivacy, llRateApp, llShareApp,
          llTotalBatteryInfo, binding_rlAds, tbMain, tvToolbarTitle);
    }
    // getResourceName works for ids from either R class, since both resolve through the same
    // Resources object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
