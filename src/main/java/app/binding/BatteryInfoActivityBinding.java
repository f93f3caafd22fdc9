/*
 * Holds typed references to the views of the activity_battery_info layout: a toolbar, a back icon,
 * an animation view, a scroll view, a container, the ad area and many text views. Both inflate
 * overloads create the tree and call bind. bind resolves each view by id in a fixed order and
 * builds the instance through one positional constructor call. If any lookup returns null, bind
 * stops at that view and throws with its resource name, so an instance exists only when every
 * listed view is present. The ad subtree is delegated to AdsBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.jalsavan.batterycharginganimation.R;

public final class BatteryInfoActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind treats the guideline as a required view like any other, so removing it from the layout
   * makes bind throw even though no text view depends on this field.
   */
  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final AppCompatImageView ivBackFromBatteryInfo;

  /**
   * Filled from the id lavBatteryInfoActivity. Field names here drop the Activity suffix their ids
   * carry, so search the layout by id, not by field name.
   */
  @NonNull
  public final LottieAnimationView lavBatteryInfo;

  /**
   * A LinearLayout looked up by id inside the tree, separate from the LinearLayout root returned
   * by getRoot.
   */
  @NonNull
  public final LinearLayout llAddView;

  @NonNull
  public final AdsBinding adsLayout;

  /**
   * Looked up as a descendant of the root, so the root itself is not a ScrollView here.
   */
  @NonNull
  public final ScrollView svBatteryInfo;

  /**
   * Bound from the id tbMain, not from an id named toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * The text fields come in pairs, one name ending in Info and one in ValueInfo for the same
   * topic. Both halves of each pair are required by bind.
   */
  @NonNull
  public final AppCompatTextView tvAndroidVersionInfo;

  @NonNull
  public final AppCompatTextView tvAndroidVersionValueInfo;

  @NonNull
  public final AppCompatTextView tvBuildIdInfo;

  @NonNull
  public final AppCompatTextView tvBuildIdValueInfo;

  @NonNull
  public final AppCompatTextView tvChargerInfo;

  @NonNull
  public final AppCompatTextView tvChargerValueInfo;

  /**
   * tvConnectInfo is the only Info field without a ValueInfo partner.
   */
  @NonNull
  public final AppCompatTextView tvConnectInfo;

  @NonNull
  public final AppCompatTextView tvHealthInfo;

  @NonNull
  public final AppCompatTextView tvHealthValueInfo;

  @NonNull
  public final AppCompatTextView tvLevelInfo;

  @NonNull
  public final AppCompatTextView tvLevelValueInfo;

  @NonNull
  public final AppCompatTextView tvLiPolyInfo;

  @NonNull
  public final AppCompatTextView tvLiPolyValueInfo;

  @NonNull
  public final AppCompatTextView tvModelInfo;

  @NonNull
  public final AppCompatTextView tvModelValueInfo;

  @NonNull
  public final AppCompatTextView tvRemainingInfo;

  @NonNull
  public final AppCompatTextView tvRemainingValueInfo;

  @NonNull
  public final AppCompatTextView tvStatusInfo;

  @NonNull
  public final AppCompatTextView tvStatusValueInfo;

  @NonNull
  public final AppCompatTextView tvTemperatureInfo;

  @NonNull
  public final AppCompatTextView tvTemperatureValueInfo;

  /**
   * The only text view whose id comes from com.module.R instead of the app's R class.
   */
  @NonNull
  public final AppCompatTextView tvToolbarTitle;

  @NonNull
  public final AppCompatTextView tvVoltageInfo;

  @NonNull
  public final AppCompatTextView tvVoltageValueInfo;

  /**
   * Most parameters share the AppCompatTextView type in long runs, so the compiler cannot catch
   * swapped arguments. The order here must match the call at the end of bind exactly, or a field
   * is wired to the wrong view.
   */
  private BatteryInfoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Guideline guidelineVertical, @NonNull AppCompatImageView ivBackFromBatteryInfo,
      @NonNull LottieAnimationView lavBatteryInfo, @NonNull LinearLayout llAddView,
      @NonNull AdsBinding adsLayout, @NonNull ScrollView svBatteryInfo, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvAndroidVersionInfo,
      @NonNull AppCompatTextView tvAndroidVersionValueInfo, @NonNull AppCompatTextView tvBuildIdInfo,
      @NonNull AppCompatTextView tvBuildIdValueInfo, @NonNull AppCompatTextView tvChargerInfo,
      @NonNull AppCompatTextView tvChargerValueInfo, @NonNull AppCompatTextView tvConnectInfo,
      @NonNull AppCompatTextView tvHealthInfo, @NonNull AppCompatTextView tvHealthValueInfo,
      @NonNull AppCompatTextView tvLevelInfo, @NonNull AppCompatTextView tvLevelValueInfo,
      @NonNull AppCompatTextView tvLiPolyInfo, @NonNull AppCompatTextView tvLiPolyValueInfo,
      @NonNull AppCompatTextView tvModelInfo, @NonNull AppCompatTextView tvModelValueInfo,
      @NonNull AppCompatTextView tvRemainingInfo, @NonNull AppCompatTextView tvRemainingValueInfo,
      @NonNull AppCompatTextView tvStatusInfo, @NonNull AppCompatTextView tvStatusValueInfo,
      @NonNull AppCompatTextView tvTemperatureInfo,
      @NonNull AppCompatTextView tvTemperatureValueInfo, @NonNull AppCompatTextView tvToolbarTitle,
      @NonNull AppCompatTextView tvVoltageInfo, @NonNull AppCompatTextView tvVoltageValueInfo) {
    this.rootView = rootView;
    this.guidelineVertical = guidelineVertical;
    this.ivBackFromBatteryInfo = ivBackFromBatteryInfo;
    this.lavBatteryInfo = lavBatteryInfo;
    this.llAddView = llAddView;
    this.adsLayout = adsLayout;
    this.svBatteryInfo = svBatteryInfo;
    this.toolbar = toolbar;
    this.tvAndroidVersionInfo = tvAndroidVersionInfo;
    this.tvAndroidVersionValueInfo = tvAndroidVersionValueInfo;
    this.tvBuildIdInfo = tvBuildIdInfo;
    this.tvBuildIdValueInfo = tvBuildIdValueInfo;
    this.tvChargerInfo = tvChargerInfo;
    this.tvChargerValueInfo = tvChargerValueInfo;
    this.tvConnectInfo = tvConnectInfo;
    this.tvHealthInfo = tvHealthInfo;
    this.tvHealthValueInfo = tvHealthValueInfo;
    this.tvLevelInfo = tvLevelInfo;
    this.tvLevelValueInfo = tvLevelValueInfo;
    this.tvLiPolyInfo = tvLiPolyInfo;
    this.tvLiPolyValueInfo = tvLiPolyValueInfo;
    this.tvModelInfo = tvModelInfo;
    this.tvModelValueInfo = tvModelValueInfo;
    this.tvRemainingInfo = tvRemainingInfo;
    this.tvRemainingValueInfo = tvRemainingValueInfo;
    this.tvStatusInfo = tvStatusInfo;
    this.tvStatusValueInfo = tvStatusValueInfo;
    this.tvTemperatureInfo = tvTemperatureInfo;
    this.tvTemperatureValueInfo = tvTemperatureValueInfo;
    this.tvToolbarTitle = tvToolbarTitle;
    this.tvVoltageInfo = tvVoltageInfo;
    this.tvVoltageValueInfo = tvVoltageValueInfo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatteryInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the view afterwards keeps bind working on the layout root
    // rather than on the parent. When attachToParent is true, parent must not be null, or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_battery_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryInfoActivityBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below with its id.
    int id;
    missingId: {
      // Lookups follow the alphabetical order of the ids, not the order of the fields. When
      // several views are missing, the error reports whichever comes first alphabetically.
      id = R.id.guidelineVertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, R.id.guidelineVertical);
      if (guidelineVertical == null) {
        break missingId;
      }

      // The id carries an Activity suffix that the field drops. The same mapping applies to every
      // Info and ValueInfo lookup below.
      id = R.id.ivBackFromBatteryInfoActivity;
      AppCompatImageView ivBackFromBatteryInfo = ViewBindings.findChildViewById(rootView, R.id.ivBackFromBatteryInfoActivity);
      if (ivBackFromBatteryInfo == null) {
        break missingId;
      }

      id = R.id.lavBatteryInfoActivity;
      LottieAnimationView lavBatteryInfo = ViewBindings.findChildViewById(rootView, R.id.lavBatteryInfoActivity);
      if (lavBatteryInfo == null) {
        break missingId;
      }

      id = R.id.llAddView;
      LinearLayout llAddView = ViewBindings.findChildViewById(rootView, R.id.llAddView);
      if (llAddView == null) {
        break missingId;
      }

      // The ads container is found as a plain View and bound through AdsBinding, which performs
      // its own lookups inside it.
      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, R.id.rlAds);
      if (rlAds == null) {
        break missingId;
      }
      AdsBinding adsLayout = AdsBinding.bind(rlAds);

      // The scroll view is checked after the ads container, so a layout missing both reports
      // rlAds.
      id = R.id.svBatteryInfo;
      ScrollView svBatteryInfo = ViewBindings.findChildViewById(rootView, R.id.svBatteryInfo);
      if (svBatteryInfo == null) {
        break missingId;
      }

      // The toolbar is found under tbMain, an id from the app's R class.
      id = R.id.tbMain;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.tbMain);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAndroidVersionInfoActivity;
      AppCompatTextView tvAndroidVersionInfo = ViewBindings.findChildViewById(rootView, R.id.tvAndroidVersionInfoActivity);
      if (tvAndroidVersionInfo == null) {
        break missingId;
      }

      id = R.id.tvAndroidVersionValueInfoActivity;
      AppCompatTextView tvAndroidVersionValueInfo = ViewBindings.findChildViewById(rootView, R.id.tvAndroidVersionValueInfoActivity);
      if (tvAndroidVersionValueInfo == null) {
        break missingId;
      }

      // The id spells ID in capitals while the field spells Id, so a rename must change the R
      // reference and leave the field alone, or the reverse.
      id = R.id.tvBuildIDInfoActivity;
      AppCompatTextView tvBuildIdInfo = ViewBindings.findChildViewById(rootView, R.id.tvBuildIDInfoActivity);
      if (tvBuildIdInfo == null) {
        break missingId;
      }

      id = R.id.tvBuildIDValueInfoActivity;
      AppCompatTextView tvBuildIdValueInfo = ViewBindings.findChildViewById(rootView, R.id.tvBuildIDValueInfoActivity);
      if (tvBuildIdValueInfo == null) {
        break missingId;
      }

      id = R.id.tvChargerInfoActivity;
      AppCompatTextView tvChargerInfo = ViewBindings.findChildViewById(rootView, R.id.tvChargerInfoActivity);
      if (tvChargerInfo == null) {
        break missingId;
      }

      id = R.id.tvChargerValueInfoActivity;
      AppCompatTextView tvChargerValueInfo = ViewBindings.findChildViewById(rootView, R.id.tvChargerValueInfoActivity);
      if (tvChargerValueInfo == null) {
        break missingId;
      }

      // This lookup has no ValueInfo counterpart. The next lookup moves on to the health pair.
      id = R.id.tvConnectInfoActivity;
      AppCompatTextView tvConnectInfo = ViewBindings.findChildViewById(rootView, R.id.tvConnectInfoActivity);
      if (tvConnectInfo == null) {
        break missingId;
      }

      id = R.id.tvHealthInfoActivity;
      AppCompatTextView tvHealthInfo = ViewBindings.findChildViewById(rootView, R.id.tvHealthInfoActivity);
      if (tvHealthInfo == null) {
        break missingId;
      }

      id = R.id.tvHealthValueInfoActivity;
      AppCompatTextView tvHealthValueInfo = ViewBindings.findChildViewById(rootView, R.id.tvHealthValueInfoActivity);
      if (tvHealthValueInfo == null) {
        break missingId;
      }

      id = R.id.tvLevelInfoActivity;
      AppCompatTextView tvLevelInfo = ViewBindings.findChildViewById(rootView, R.id.tvLevelInfoActivity);
      if (tvLevelInfo == null) {
        break missingId;
      }

      id = R.id.tvLevelValueInfoActivity;
      AppCompatTextView tvLevelValueInfo = ViewBindings.findChildViewById(rootView, R.id.tvLevelValueInfoActivity);
      if (tvLevelValueInfo == null) {
        break missingId;
      }

      id = R.id.tvLiPolyInfoActivity;
      AppCompatTextView tvLiPolyInfo = ViewBindings.findChildViewById(rootView, R.id.tvLiPolyInfoActivity);
      if (tvLiPolyInfo == null) {
        break missingId;
      }

      id = R.id.tvLiPolyValueInfoActivity;
      AppCompatTextView tvLiPolyValueInfo = ViewBindings.findChildViewById(rootView, R.id.tvLiPolyValueInfoActivity);
      if (tvLiPolyValueInfo == null) {
        break missingId;
      }

      id = R.id.tvModelInfoActivity;
      AppCompatTextView tvModelInfo = ViewBindings.findChildViewById(rootView, R.id.tvModelInfoActivity);
      if (tvModelInfo == null) {
        break missingId;
      }

      id = R.id.tvModelValueInfoActivity;
      AppCompatTextView tvModelValueInfo = ViewBindings.findChildViewById(rootView, R.id.tvModelValueInfoActivity);
      if (tvModelValueInfo == null) {
        break missingId;
      }

      id = R.id.tvRemainingInfoActivity;
      AppCompatTextView tvRemainingInfo = ViewBindings.findChildViewById(rootView, R.id.tvRemainingInfoActivity);
      if (tvRemainingInfo == null) {
        break missingId;
      }

      id = R.id.tvRemainingValueInfoActivity;
      AppCompatTextView tvRemainingValueInfo = ViewBindings.findChildViewById(rootView, R.id.tvRemainingValueInfoActivity);
      if (tvRemainingValueInfo == null) {
        break missingId;
      }

      id = R.id.tvStatusInfoActivity;
      AppCompatTextView tvStatusInfo = ViewBindings.findChildViewById(rootView, R.id.tvStatusInfoActivity);
      if (tvStatusInfo == null) {
        break missingId;
      }

      id = R.id.tvStatusValueInfoActivity;
      AppCompatTextView tvStatusValueInfo = ViewBindings.findChildViewById(rootView, R.id.tvStatusValueInfoActivity);
      if (tvStatusValueInfo == null) {
        break missingId;
      }

      id = R.id.tvTemperatureInfoActivity;
      AppCompatTextView tvTemperatureInfo = ViewBindings.findChildViewById(rootView, R.id.tvTemperatureInfoActivity);
      if (tvTemperatureInfo == null) {
        break missingId;
      }

      id = R.id.tvTemperatureValueInfoActivity;
      AppCompatTextView tvTemperatureValueInfo = ViewBindings.findChildViewById(rootView, R.id.tvTemperatureValueInfoActivity);
      if (tvTemperatureValueInfo == null) {
        break missingId;
      }

      // Qualified with com.module.R because the title is declared in that module's resources.
      // Every other id here comes from the app's R class.
      id = com.module.R.id.tvToolbarTitle;
      AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, com.module.R.id.tvToolbarTitle);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvVoltageInfoActivity;
      AppCompatTextView tvVoltageInfo = ViewBindings.findChildViewById(rootView, R.id.tvVoltageInfoActivity);
      if (tvVoltageInfo == null) {
        break missingId;
      }

      id = R.id.tvVoltageValueInfoActivity;
      AppCompatTextView tvVoltageValueInfo = ViewBindings.findChildViewById(rootView, R.id.tvVoltageValueInfoActivity);
      if (tvVoltageValueInfo == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The cast requires the inflated root
      // to be a LinearLayout, or it throws ClassCastException.
      return new BatteryInfoActivityBinding((LinearLayout) rootView, guidelineVertical,
          ivBackFromBatteryInfo, lavBatteryInfo, llAddView, adsLayout, svBatteryInfo, toolbar,
          tvAndroidVersionInfo, tvAndroidVersionValueInfo, tvBuildIdInfo, tvBuildIdValueInfo,
          tvChargerInfo, tvChargerValueInfo, tvConnectInfo, tvHealthInfo, tvHealthValueInfo,
          tvLevelInfo, tvLevelValueInfo, tvLiPolyInfo, tvLiPolyValueInfo, tvModelInfo,
          tvModelValueInfo, tvRemainingInfo, tvRemainingValueInfo, tvStatusInfo, tvStatusValueInfo,
          tvTemperatureInfo, tvTemperatureValueInfo, tvToolbarTitle, tvVoltageInfo,
          tvVoltageValueInfo);
    }
    // id still holds the value set just before the lookup that failed, so the message names that
    // view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
