/*
 * Wraps the layout_ads view tree for code that places ads. inflate builds it from the layout and
 * hands the root to bind, which casts that root to FrameLayout and exposes it both as the root and
 * as adContainer, so the two fields always hold the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalsavan.batterycharginganimation.R;

/**
 * Binding for the layout_ads layout: a single FrameLayout that ad views are added to. Screens
 * include it with their own id (which replaces adContainer on the included root), so bind() takes
 * the root itself as adContainer instead of looking it up.
 */
public final class AdsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  private AdsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching while still letting parent supply layout
    // parameters. Attaching is the explicit addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root is the adContainer itself, so there is no lookup.
    FrameLayout adContainer = (FrameLayout) rootView;

    return new AdsBinding((FrameLayout) rootView, adContainer);
  }
}
