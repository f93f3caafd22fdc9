/*
 * Wraps the views of the activity_charging_animation layout in typed final fields so callers do
 * not repeat id lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up each required child in a fixed order and either returns a fully populated instance
 * or throws on the first view it cannot find. The ad area is wrapped by its own AdsBinding, so its
 * children are reached through adsLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.jalsavan.batterycharginganimation.R;
import com.jalsavan.batterycharginganimation.view.discretescrollview.DiscreteScrollView;

public final class ActivityChargingAnimationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBackFromChargingAnimation;

  @NonNull
  public final AdsBinding adsLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvToolbarTitle;

  @NonNull
  public final DiscreteScrollView wpChargingAnimation;

  private ActivityChargingAnimationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivBackFromChargingAnimation, @NonNull AdsBinding adsLayout,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvToolbarTitle,
      @NonNull DiscreteScrollView wpChargingAnimation) {
    this.rootView = rootView;
    this.ivBackFromChargingAnimation = ivBackFromChargingAnimation;
    this.adsLayout = adsLayout;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
    this.wpChargingAnimation = wpChargingAnimation;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargingAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargingAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so the parent can supply layout
    // params while bind still receives the layout's own root rather than the parent. If
    // attachToParent is true, the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_charging_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargingAnimationBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.ivBackFromChargingAnimation;
      AppCompatImageView ivBackFromChargingAnimation = ViewBindings.findChildViewById(rootView, R.id.ivBackFromChargingAnimation);
      if (ivBackFromChargingAnimation == null) {
        break missingId;
      }

      // The ads container is fetched as a plain View and handed to AdsBinding.bind, which binds
      // the children beneath it.
      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, R.id.rlAds);
      if (rlAds == null) {
        break missingId;
      }
      AdsBinding adsLayout = AdsBinding.bind(rlAds);

      id = R.id.tbMain;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.tbMain);
      if (toolbar == null) {
        break missingId;
      }

      // This id comes from the com.module R class, not the app's R class.
      id = com.module.R.id.tvToolbarTitle;
      AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, com.module.R.id.tvToolbarTitle);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.wpChargingAnimation;
      DiscreteScrollView wpChargingAnimation = ViewBindings.findChildViewById(rootView, R.id.wpChargingAnimation);
      if (wpChargingAnimation == null) {
        break missingId;
      }

      // The inflated root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityChargingAnimationBinding((LinearLayout) rootView,
          ivBackFromChargingAnimation, adsLayout, toolbar, tvToolbarTitle, wpChargingAnimation);
    }
    // id is reassigned before every lookup, so it names the first view that came back null. For
    // example, if the back icon is found but rlAds is not, the message carries the full resource
    // name of rlAds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
