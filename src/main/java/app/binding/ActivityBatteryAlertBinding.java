/*
 * Holds typed references to the views of the battery alert settings screen. The two inflate
 * overloads turn the activity_battery_alert layout into a view tree and hand its root to bind.
 * bind looks up every required child by id in a fixed order and passes them all to the private
 * constructor. Because bind is the only place an instance is made, a returned binding has every
 * field set; if any child is absent, bind throws instead of returning a partial object. getRoot
 * gives back the RelativeLayout at the top of that tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.jalsavan.batterycharginganimation.R;

/**
 * Every public field is final and set once by the constructor, so a binding stays tied to the
 * single view tree it was built from; a freshly inflated tree needs a fresh bind call.
 */
public final class ActivityBatteryAlertBinding {
  /**
   * Nested binding for the included ads container rather than a view itself, so the children of
   * that container are reached through this object's own fields.
   */
  public final AdsBinding adsLayout;

  public final AppCompatImageView alarmIcon;

  public final AppCompatTextView alarmToneLabel;

  public final AppCompatImageView alarmToneIcon;

  public final RelativeLayout alarmToneLayout;

  public final AppCompatTextView alarmTonePathLabel;

  public final AppCompatImageView backFromBatteryAlertIcon;

  public final AppCompatTextView batteryLevelForAlarmLabel;

  public final AppCompatTextView batteryLevelForAlarmLevelLabel;

  public final AppCompatImageView batteryLevelIcon;

  public final AppCompatSeekBar batteryLevelSeekBar;

  public final RelativeLayout batteryLevelLayout;

  /**
   * The three dividers have no more specific type; bind looks them up as plain View under the ids
   * view, view2 and view3.
   */
  public final View dividerView;

  public final View dividerView2;

  public final View dividerView3;

  public final AppCompatTextView infoScreenStatusLabel;

  public final AppCompatImageView playInSilentModeIcon;

  public final AppCompatTextView playInSilentModeLabel;

  public final RelativeLayout playInSilentModeLayout;

  public final AppCompatImageView repeatIcon;

  public final AppCompatSpinner repeatModeSpinner;

  public final RelativeLayout repeatLayout;

  public final AppCompatTextView repeatLabel;

  public final AppCompatImageView screenStatusIcon;

  public final RelativeLayout screenStatusLayout;

  public final AppCompatTextView screenStatusLabel;

  public final AppCompatImageView snoozeIcon;

  public final AppCompatSpinner snoozeSpinner;

  public final RelativeLayout snoozeLayout;

  public final SwitchCompat playInSilentSwitch;

  public final SwitchCompat screenStatusSwitch;

  public final Toolbar toolbar;

  /**
   * Its id comes from the other module's resource class instead of this app's, yet bind still
   * finds it by searching this screen's tree.
   */
  public final AppCompatTextView toolbarTitle;

  /**
   * Bound to the id textView6, not to an id named after a title.
   */
  public final AppCompatTextView title;

  public final AppCompatImageView volumeIcon;

  public final AppCompatSeekBar volumeSeekBar;

  public final AppCompatTextView volumeForAlarmLevelLabel;

  public final RelativeLayout volumeLayout;

  public final AppCompatTextView volumeLabel;

  /**
   * Private and read only through getRoot; bind casts the inflated root to RelativeLayout before
   * it is stored here.
   */
  private final RelativeLayout rootView;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed a
   * null check there. The parameter order differs from the field order, so a new view must be
   * added at matching positions both here and in the call at the end of bind.
   */
  private ActivityBatteryAlertBinding(RelativeLayout rootView, AppCompatImageView alarmIcon,
      AppCompatImageView alarmToneIcon, AppCompatImageView backFromBatteryAlertIcon,
      AppCompatImageView batteryLevelIcon, AppCompatImageView playInSilentModeIcon,
      AppCompatImageView repeatIcon, AppCompatImageView screenStatusIcon,
      AppCompatImageView snoozeIcon, AppCompatImageView volumeIcon, AdsBinding adsLayout,
      RelativeLayout alarmToneLayout, RelativeLayout batteryLevelLayout,
      RelativeLayout playInSilentModeLayout, RelativeLayout repeatLayout,
      RelativeLayout screenStatusLayout, RelativeLayout snoozeLayout, RelativeLayout volumeLayout,
      AppCompatSeekBar batteryLevelSeekBar, AppCompatSeekBar volumeSeekBar,
      AppCompatSpinner repeatModeSpinner, AppCompatSpinner snoozeSpinner,
      SwitchCompat playInSilentSwitch, SwitchCompat screenStatusSwitch, Toolbar toolbar,
      AppCompatTextView title, AppCompatTextView alarmToneLabel,
      AppCompatTextView alarmTonePathLabel, AppCompatTextView batteryLevelForAlarmLabel,
      AppCompatTextView batteryLevelForAlarmLevelLabel, AppCompatTextView infoScreenStatusLabel,
      AppCompatTextView playInSilentModeLabel, AppCompatTextView repeatLabel,
      AppCompatTextView screenStatusLabel, AppCompatTextView toolbarTitle,
      AppCompatTextView volumeLabel, AppCompatTextView volumeForAlarmLevelLabel, View dividerView,
      View dividerView2, View dividerView3) {
    this.rootView = rootView;
    this.alarmIcon = alarmIcon;
    this.alarmToneIcon = alarmToneIcon;
    this.backFromBatteryAlertIcon = backFromBatteryAlertIcon;
    this.batteryLevelIcon = batteryLevelIcon;
    this.playInSilentModeIcon = playInSilentModeIcon;
    this.repeatIcon = repeatIcon;
    this.screenStatusIcon = screenStatusIcon;
    this.snoozeIcon = snoozeIcon;
    this.volumeIcon = volumeIcon;
    this.adsLayout = adsLayout;
    this.alarmToneLayout = alarmToneLayout;
    this.batteryLevelLayout = batteryLevelLayout;
    this.playInSilentModeLayout = playInSilentModeLayout;
    this.repeatLayout = repeatLayout;
    this.screenStatusLayout = screenStatusLayout;
    this.snoozeLayout = snoozeLayout;
    this.volumeLayout = volumeLayout;
    this.batteryLevelSeekBar = batteryLevelSeekBar;
    this.volumeSeekBar = volumeSeekBar;
    this.repeatModeSpinner = repeatModeSpinner;
    this.snoozeSpinner = snoozeSpinner;
    this.playInSilentSwitch = playInSilentSwitch;
    this.screenStatusSwitch = screenStatusSwitch;
    this.toolbar = toolbar;
    this.title = title;
    this.alarmToneLabel = alarmToneLabel;
    this.alarmTonePathLabel = alarmTonePathLabel;
    this.batteryLevelForAlarmLabel = batteryLevelForAlarmLabel;
    this.batteryLevelForAlarmLevelLabel = batteryLevelForAlarmLevelLabel;
    this.infoScreenStatusLabel = infoScreenStatusLabel;
    this.playInSilentModeLabel = playInSilentModeLabel;
    this.repeatLabel = repeatLabel;
    this.screenStatusLabel = screenStatusLabel;
    this.toolbarTitle = toolbarTitle;
    this.volumeLabel = volumeLabel;
    this.volumeForAlarmLevelLabel = volumeForAlarmLevelLabel;
    this.dividerView = dividerView;
    this.dividerView2 = dividerView2;
    this.dividerView3 = dividerView3;
  }

  /**
   * Returns the same view that bind received, already typed as RelativeLayout so callers can add
   * it to a window or parent without casting.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout parameters from the XML are not
   * applied until the caller adds it to some container.
   */
  @NonNull
  public static ActivityBatteryAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatteryAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that parent only supplies layout parameters; if it were
    // true, inflate would return parent instead of the layout's root, and bind would search and
    // cast the wrong view.
    View root = inflater.inflate(R.layout.activity_battery_alert, parent, false);
    // parent may be null only when attachToParent is false; with true and a null parent, addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if bind throws, the root has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Binds to a tree inflated elsewhere; rootView must be this layout's own root, because bind
   * searches only below it and finally casts it to RelativeLayout.
   */
  @NonNull
  public static ActivityBatteryAlertBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    // Each lookup stores its id before searching, so after a break, id still holds the id that
    // failed. The order of the checks therefore decides which one missing view is reported.
    // Example: if both ivAlarm and tvVolume are absent, only ivAlarm appears in the message,
    // because its check runs first.
    missingId: {
      id = R.id.ivAlarm;
      // findChildViewById searches below rootView, not rootView itself. Its generic result is cast
      // to the declared type on assignment, so a view of another class under this id fails with
      // ClassCastException rather than the missing-view error.
      AppCompatImageView alarmIcon = ViewBindings.findChildViewById(rootView, id);
      if (alarmIcon == null) {
        break missingId;
      }

      id = R.id.ivAlarmTone;
      AppCompatImageView alarmToneIcon = ViewBindings.findChildViewById(rootView, id);
      if (alarmToneIcon == null) {
        break missingId;
      }

      id = R.id.ivBackFromBatteryAlert;
      AppCompatImageView backFromBatteryAlertIcon = ViewBindings.findChildViewById(rootView, id);
      if (backFromBatteryAlertIcon == null) {
        break missingId;
      }

      id = R.id.ivBatteryLevel;
      AppCompatImageView batteryLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (batteryLevelIcon == null) {
        break missingId;
      }

      id = R.id.ivPlayInSilentMode;
      AppCompatImageView playInSilentModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (playInSilentModeIcon == null) {
        break missingId;
      }

      id = R.id.ivRepeat;
      AppCompatImageView repeatIcon = ViewBindings.findChildViewById(rootView, id);
      if (repeatIcon == null) {
        break missingId;
      }

      id = R.id.ivScreenStatus;
      AppCompatImageView screenStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (screenStatusIcon == null) {
        break missingId;
      }

      id = R.id.ivSnooze;
      AppCompatImageView snoozeIcon = ViewBindings.findChildViewById(rootView, id);
      if (snoozeIcon == null) {
        break missingId;
      }

      id = R.id.ivVolume;
      AppCompatImageView volumeIcon = ViewBindings.findChildViewById(rootView, id);
      if (volumeIcon == null) {
        break missingId;
      }

      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      // The nested binding is built only after the null check on rlAds, so AdsBinding.bind never
      // receives a missing view.
      AdsBinding adsLayout = AdsBinding.bind(rlAds);

      id = R.id.rlAlarmTone;
      RelativeLayout alarmToneLayout = ViewBindings.findChildViewById(rootView, id);
      if (alarmToneLayout == null) {
        break missingId;
      }

      id = R.id.rlBatteryLevel;
      RelativeLayout batteryLevelLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryLevelLayout == null) {
        break missingId;
      }

      id = R.id.rlPlayInSilentMode;
      RelativeLayout playInSilentModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (playInSilentModeLayout == null) {
        break missingId;
      }

      id = R.id.rlRepeat;
      RelativeLayout repeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (repeatLayout == null) {
        break missingId;
      }

      id = R.id.rlScreenStatus;
      RelativeLayout screenStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (screenStatusLayout == null) {
        break missingId;
      }

      id = R.id.rlSnooze;
      RelativeLayout snoozeLayout = ViewBindings.findChildViewById(rootView, id);
      if (snoozeLayout == null) {
        break missingId;
      }

      id = R.id.rlVolume;
      RelativeLayout volumeLayout = ViewBindings.findChildViewById(rootView, id);
      if (volumeLayout == null) {
        break missingId;
      }

      id = R.id.sbBatteryLevel;
      AppCompatSeekBar batteryLevelSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (batteryLevelSeekBar == null) {
        break missingId;
      }

      id = R.id.sbVolume;
      AppCompatSeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      id = R.id.spRepeatMode;
      AppCompatSpinner repeatModeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (repeatModeSpinner == null) {
        break missingId;
      }

      id = R.id.spSnooze;
      AppCompatSpinner snoozeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (snoozeSpinner == null) {
        break missingId;
      }

      id = R.id.swPlayInSilent;
      SwitchCompat playInSilentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (playInSilentSwitch == null) {
        break missingId;
      }

      id = R.id.swScreenStatus;
      SwitchCompat screenStatusSwitch = ViewBindings.findChildViewById(rootView, id);
      if (screenStatusSwitch == null) {
        break missingId;
      }

      id = R.id.tbMain;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.textView6;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvAlarmTone;
      AppCompatTextView alarmToneLabel = ViewBindings.findChildViewById(rootView, id);
      if (alarmToneLabel == null) {
        break missingId;
      }

      id = R.id.tvAlarmtonePath;
      AppCompatTextView alarmTonePathLabel = ViewBindings.findChildViewById(rootView, id);
      if (alarmTonePathLabel == null) {
        break missingId;
      }

      id = R.id.tvBatteryLevelForAlarm;
      AppCompatTextView batteryLevelForAlarmLabel = ViewBindings.findChildViewById(rootView, id);
      if (batteryLevelForAlarmLabel == null) {
        break missingId;
      }

      id = R.id.tvBatteryLevelForAlarmLevel;
      AppCompatTextView batteryLevelForAlarmLevelLabel =
          ViewBindings.findChildViewById(rootView, id);
      if (batteryLevelForAlarmLevelLabel == null) {
        break missingId;
      }

      id = R.id.tvInfoScreenStatus;
      AppCompatTextView infoScreenStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoScreenStatusLabel == null) {
        break missingId;
      }

      id = R.id.tvPlayInSilentMode;
      AppCompatTextView playInSilentModeLabel = ViewBindings.findChildViewById(rootView, id);
      if (playInSilentModeLabel == null) {
        break missingId;
      }

      id = R.id.tvRepeat;
      AppCompatTextView repeatLabel = ViewBindings.findChildViewById(rootView, id);
      if (repeatLabel == null) {
        break missingId;
      }

      id = R.id.tvScreenStatus;
      AppCompatTextView screenStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (screenStatusLabel == null) {
        break missingId;
      }

      // This lookup is the same as the others, so the toolbar title must sit somewhere under this
      // root even though its id belongs to the other module's resources.
      id = com.module.R.id.tvToolbarTitle;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvVolume;
      AppCompatTextView volumeLabel = ViewBindings.findChildViewById(rootView, id);
      if (volumeLabel == null) {
        break missingId;
      }

      id = R.id.tvVolumeForAlarmLevel;
      AppCompatTextView volumeForAlarmLevelLabel = ViewBindings.findChildViewById(rootView, id);
      if (volumeForAlarmLevelLabel == null) {
        break missingId;
      }

      id = R.id.view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.view2;
      View dividerView2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerView2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View dividerView3 = ViewBindings.findChildViewById(rootView, id);
      if (dividerView3 == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The cast to RelativeLayout runs last, so a
      // root of another type passes all the child checks and then fails here with
      // ClassCastException.
      return new ActivityBatteryAlertBinding((RelativeLayout) rootView, alarmIcon, alarmToneIcon,
          backFromBatteryAlertIcon, batteryLevelIcon, playInSilentModeIcon, repeatIcon,
          screenStatusIcon, snoozeIcon, volumeIcon, adsLayout, alarmToneLayout, batteryLevelLayout,
          playInSilentModeLayout, repeatLayout, screenStatusLayout, snoozeLayout, volumeLayout,
          batteryLevelSeekBar, volumeSeekBar, repeatModeSpinner, snoozeSpinner, playInSilentSwitch,
          screenStatusSwitch, toolbar, title, alarmToneLabel, alarmTonePathLabel,
          batteryLevelForAlarmLabel, batteryLevelForAlarmLevelLabel, infoScreenStatusLabel,
          playInSilentModeLabel, repeatLabel, screenStatusLabel, toolbarTitle, volumeLabel,
          volumeForAlarmLevelLabel, dividerView, dividerView2, dividerView3);
    }
    // getResourceName returns the full package:type/entry form, for example a name ending in
    // id/ivAlarm, so the message names the exact layout id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here ends bind without a return, so no caller ever receives a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
