/*
 * Turns an alarm_tone_item row into typed fields. inflate creates the row and always routes
 * through bind, which takes the root as toneItem and looks up toneName and playButton beneath it.
 * bind either returns a binding with every field set or throws, so a caller never receives a
 * partly filled binding.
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
import androidx.viewbinding.ViewBindings;

import com.jalsavan.batterycharginganimation.R;

/**
 * Binding for one row of the alarm tone list (alarm_tone_item). The row's root LinearLayout is
 * toneItem; playButton shows ic_play or ic_pause.
 */
public final class AlarmToneItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout toneItem;

  @NonNull
  public final TextView toneName;

  @NonNull
  public final ImageView playButton;

  private AlarmToneItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout toneItem,
      @NonNull TextView toneName, @NonNull ImageView playButton) {
    this.rootView = rootView;
    this.toneItem = toneItem;
    this.toneName = toneName;
    this.playButton = playButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmToneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmToneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. With attachToParent true the root is added to parent by
    // hand, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.alarm_tone_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmToneItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below with its id.
    int id;
    // Each lookup sets id before it tests, so when a break fires id names the absent view. For
    // example, if playButton is missing, id is R.id.playButton, and the toneName already found is
    // dropped.
    missingId: {
      // The root itself is exposed as toneItem, so there is no lookup here.
      LinearLayout toneItem = (LinearLayout) rootView;

      id = R.id.toneName;
      TextView toneName = ViewBindings.findChildViewById(rootView, id);
      if (toneName == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      return new AlarmToneItemBinding((LinearLayout) rootView, toneItem, toneName, playButton);
    }
    // The label above and this String share the name missingId without clashing, because Java
    // keeps labels apart from variables. getResourceName turns the int id back into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
