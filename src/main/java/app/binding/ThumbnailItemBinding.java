/*
 * Holds the references of one inflated thumbnail_item: the FrameLayout root, the CardView, the
 * lock ImageView and the thumbnail ImageView. inflate produces the tree without attaching, adds it
 * to the parent only when asked, and hands it to bind. bind must find all three children before
 * the constructor runs, so any binding that exists has non-null fields. It does not implement
 * ViewBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.jalsavan.batterycharginganimation.R;

/**
 * Binding for one filter or sticker thumbnail (thumbnail_item): an image in a CardView with a lock
 * icon in its corner.
 */
public final class ThumbnailItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final ImageView thumbnailImage;

  private ThumbnailItemBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView lockIcon, @NonNull ImageView thumbnailImage) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.lockIcon = lockIcon;
    this.thumbnailImage = thumbnailImage;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbnailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThumbnailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the item root as the return value; a RecyclerView adapter passes
    // its parent with attachToParent false, because the list adds item views itself.
    View root = inflater.inflate(R.layout.thumbnail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbnailItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below with its id.
    int id;
    // Lookups run cardView, lockIcon, thumbnailImage; with several views absent, the first of
    // these is the one reported.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.lockIcon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.thumbnailImage;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      return new ThumbnailItemBinding((FrameLayout) rootView, cardView, lockIcon, thumbnailImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
