/*
 * Binds the views of a toolbar layout whose root is a Toolbar holding four icons and a title. Only
 * bind is provided, so callers pass a root view that is already inflated. bind looks up each child
 * by id and stops with a NullPointerException at the first missing one. Unqualified R ids come
 * from com.module.R, while the three middle icons use the app's R class.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.module.R;

public final class ToolbarBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageView ivEnd;

  @NonNull
  public final AppCompatImageView ivIconForMi;

  @NonNull
  public final AppCompatImageView ivInApp;

  @NonNull
  public final AppCompatImageView ivRateHome;

  /**
   * Set from the root itself, so it is the same object as the private rootView.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvToolbarTitle;

  private ToolbarBinding(@NonNull Toolbar rootView, @NonNull AppCompatImageView ivEnd,
      @NonNull AppCompatImageView ivIconForMi, @NonNull AppCompatImageView ivInApp,
      @NonNull AppCompatImageView ivRateHome, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.ivEnd = ivEnd;
    this.ivIconForMi = ivIconForMi;
    this.ivInApp = ivInApp;
    this.ivRateHome = ivRateHome;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.ivEnd;
      // Unqualified R here means com.module.R, because of the import.
      AppCompatImageView ivEnd = ViewBindings.findChildViewById(rootView, R.id.ivEnd);
      if (ivEnd == null) {
        break missingId;
      }

      // This id and the next two are qualified with the app's R class, so they must be declared in
      // the app's resources, not the module's.
      id = com.jalsavan.batterycharginganimation.R.id.ivIconForMi;
      AppCompatImageView ivIconForMi = ViewBindings.findChildViewById(rootView,
          com.jalsavan.batterycharginganimation.R.id.ivIconForMi);
      if (ivIconForMi == null) {
        break missingId;
      }

      id = com.jalsavan.batterycharginganimation.R.id.ivInApp;
      AppCompatImageView ivInApp = ViewBindings.findChildViewById(rootView,
          com.jalsavan.batterycharginganimation.R.id.ivInApp);
      if (ivInApp == null) {
        break missingId;
      }

      id = com.jalsavan.batterycharginganimation.R.id.ivRateHome;
      AppCompatImageView ivRateHome = ViewBindings.findChildViewById(rootView,
          com.jalsavan.batterycharginganimation.R.id.ivRateHome);
      if (ivRateHome == null) {
        break missingId;
      }

      // The cast runs only after the first four lookups succeed. A root that is not a Toolbar
      // throws ClassCastException here rather than before the lookups.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tvToolbarTitle;
      AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, R.id.tvToolbarTitle);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // rootView and toolbar are passed the same cast object.
      return new ToolbarBinding((Toolbar) rootView, ivEnd, ivIconForMi, ivInApp, ivRateHome,
          toolbar, tvToolbarTitle);
    }
    // id still holds the value set before the failed lookup, so the message names that view's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
