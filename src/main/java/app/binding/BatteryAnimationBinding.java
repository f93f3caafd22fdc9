/*
 * Binds one carousel card. inflate builds battery_animation_item and passes its root to bind,
 * which finds cardView and then each of the six include roots in turn, handing every one to the
 * matching layout binding's bind. The result holds one child binding per screen, so callers reach
 * the inner text and image views through layoutOne to layoutSix. An absent view at either level
 * ends in a NullPointerException naming its id, and no binding is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.jalsavan.batterycharginganimation.R;

/**
 * Binding for one card of the charging animation carousel (battery_animation_item): a CardView
 * holding the six charging screens as includes layoutOne..layoutSix.
 */
public final class BatteryAnimationBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * The child bindings are built inside bind from the include roots. Each is non-null because bind
   * throws before construction if any one is absent.
   */
  @NonNull
  public final BatteryLayoutOneBinding layoutOne;

  @NonNull
  public final BatteryLayoutTwoBinding layoutTwo;

  @NonNull
  public final BatteryLayoutThreeBinding layoutThree;

  @NonNull
  public final BatteryLayoutFourBinding layoutFour;

  @NonNull
  public final BatteryLayoutFiveBinding layoutFive;

  @NonNull
  public final BatteryLayoutSixBinding layoutSix;

  private BatteryAnimationBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull BatteryLayoutOneBinding layoutOne, @NonNull BatteryLayoutTwoBinding layoutTwo,
      @NonNull BatteryLayoutThreeBinding layoutThree, @NonNull BatteryLayoutFourBinding layoutFour,
      @NonNull BatteryLayoutFiveBinding layoutFive, @NonNull BatteryLayoutSixBinding layoutSix) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.layoutFive = layoutFive;
    this.layoutSix = layoutSix;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatteryAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the inflater only borrows parent for layout parameters. Attaching, when
    // asked, is the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.battery_animation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryAnimationBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below with its id.
    int id;
    // Lookups run in field order and stop at the first gap. With layoutThree absent, cardView,
    // layoutOne and layoutTwo are found and layoutOne and layoutTwo are bound; id then holds
    // R.id.layoutThree when the break fires.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.layoutOne;
      View layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }
      // The nested bind runs before the next include is looked up. It throws its own exception if
      // one of its inner views is missing, so the message then names that inner id rather than
      // layoutOne.
      BatteryLayoutOneBinding binding_layoutOne = BatteryLayoutOneBinding.bind(layoutOne);

      id = R.id.layoutTwo;
      View layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }
      BatteryLayoutTwoBinding binding_layoutTwo = BatteryLayoutTwoBinding.bind(layoutTwo);

      id = R.id.layoutThree;
      View layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }
      BatteryLayoutThreeBinding binding_layoutThree = BatteryLayoutThreeBinding.bind(layoutThree);

      id = R.id.layoutFour;
      View layoutFour = ViewBindings.findChildViewById(rootView, id);
      if (layoutFour == null) {
        break missingId;
      }
      BatteryLayoutFourBinding binding_layoutFour = BatteryLayoutFourBinding.bind(layoutFour);

      id = R.id.layoutFive;
      View layoutFive = ViewBindings.findChildViewById(rootView, id);
      if (layoutFive == null) {
        break missingId;
      }
      BatteryLayoutFiveBinding binding_layoutFive = BatteryLayoutFiveBinding.bind(layoutFive);

      id = R.id.layoutSix;
      View layoutSix = ViewBindings.findChildViewById(rootView, id);
      if (layoutSix == null) {
        break missingId;
      }
      BatteryLayoutSixBinding binding_layoutSix = BatteryLayoutSixBinding.bind(layoutSix);

      // The root must be a FrameLayout. A root of any other type fails this cast with a
      // ClassCastException instead of the missing-view exception.
      return new BatteryAnimationBinding((FrameLayout) rootView, cardView, binding_layoutOne,
          binding_layoutTwo, binding_layoutThree, binding_layoutFour, binding_layoutFive,
          binding_layoutSix);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
