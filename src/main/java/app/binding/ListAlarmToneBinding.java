/*
 * Binds the views of the activity_list_alarm_tone layout to final fields: a back button, an
 * included ad section, a tone list, a toolbar and a title under a LinearLayout root. Both factory
 * methods end in bind, which checks the ids in a fixed order and throws at the first one that no
 * descendant of the root carries.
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

import com.common.module.view.CustomRecyclerView;
import com.jalsavan.batterycharginganimation.R;

import androidx.viewbinding.ViewBindings;

public final class ListAlarmToneBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final AdsBinding adsContainer;

    @NonNull
    public final CustomRecyclerView ringToneList;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView titleText;

    private ListAlarmToneBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatImageView backButton,
            @NonNull AdsBinding adsContainer,
            @NonNull CustomRecyclerView ringToneList,
            @NonNull Toolbar toolbar,
            @NonNull AppCompatTextView titleText
    ) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.adsContainer = adsContainer;
        this.ringToneList = ringToneList;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListAlarmToneBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflated root is left detached, and its root layout_ attributes are
        // not turned into layout parameters until it is added somewhere.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static ListAlarmToneBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.activity_list_alarm_tone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListAlarmToneBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.ivBackFromListAlarmTone;
        AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            return missingId(rootView, id);
        }

        id = R.id.rlAds;
        View includeAds = ViewBindings.findChildViewById(rootView, id);
        if (includeAds == null) {
            return missingId(rootView, id);
        }
        // The included ad layout is located by its include id rlAds and wrapped by AdsBinding.bind
        // before the list, toolbar and title are checked.
        AdsBinding adsContainer = AdsBinding.bind(includeAds);

        id = R.id.rvListRingTone;
        CustomRecyclerView ringToneList = ViewBindings.findChildViewById(rootView, id);
        if (ringToneList == null) {
            return missingId(rootView, id);
        }

        id = R.id.tbMain;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            return missingId(rootView, id);
        }

        // This id comes from com.module.R, not the app's R, so the title view is declared in that
        // module's resources but must still be a descendant of this root.
        id = com.module.R.id.tvToolbarTitle;
        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            return missingId(rootView, id);
        }

        return new ListAlarmToneBinding(
                (LinearLayout) rootView,
                backButton,
                adsContainer,
                ringToneList,
                toolbar,
                titleText
        );
    }

    /**
     * Never returns normally: getResourceName turns the numeric id into its package:id/entry name
     * for the NullPointerException message, so a missing list reports rvListRingTone rather than a
     * bare integer.
     */
    @NonNull
    private static ListAlarmToneBinding missingId(@NonNull View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
