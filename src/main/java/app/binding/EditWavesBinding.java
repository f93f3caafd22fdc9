/*
 * Gathers the views of the activity_edit_waves layout into final typed fields. These include two
 * Lottie animations, several ConstraintLayout sections, four Guidelines, image buttons, an HSL
 * colour picker, three seek bars, five text labels, time and date texts, a toolbar and a
 * MultiWaveHeader. inflate and inflateAttached inflate the layout and call bind, which casts the
 * root to ConstraintLayout and then resolves thirty ids in a fixed order. bind throws through
 * missingId at the first id that is absent. The root also fills containerLayout, so that field is
 * never looked up and cannot be reported missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar;

import com.airbnb.lottie.LottieAnimationView;
import com.jalsavan.batterycharginganimation.R;
import com.jalsavan.batterycharginganimation.view.MutliWave.MultiWaveHeader;

import androidx.viewbinding.ViewBindings;

public final class EditWavesBinding {
    /**
     * Same instance as containerLayout; getRoot returns it, and it is the view that was passed to
     * bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView batteryAnimation;

    /**
     * Not looked up by id: bind passes the root itself here, so this field and getRoot always
     * refer to one view, and changes made through either affect both.
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final ConstraintLayout colorLayout;

    @NonNull
    public final ConstraintLayout opacityLayout;

    @NonNull
    public final ConstraintLayout speedLayout;

    @NonNull
    public final ConstraintLayout wavesLayout;

    @NonNull
    public final ConstraintLayout wavesScreenTimeLayout;

    @NonNull
    public final ConstraintLayout wavesSettingLayout;

    /**
     * ConstraintLayout Guidelines are views too, so bind finds glVertical1 to glVertical4 like any
     * other child and fails when any of them is absent from the layout.
     */
    @NonNull
    public final Guideline guideline1;

    @NonNull
    public final Guideline guideline2;

    @NonNull
    public final Guideline guideline3;

    @NonNull
    public final Guideline guideline4;

    @NonNull
    public final AppCompatImageView applyPreviewImage;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final AppCompatImageView editedImage;

    @NonNull
    public final AppCompatImageView savePreviewButton;

    @NonNull
    public final LottieAnimationView applyAnimation;

    /**
     * Typed as the library's HSLColorPickerSeekBar rather than a plain SeekBar, so callers reach
     * that class's API directly without casting.
     */
    @NonNull
    public final HSLColorPickerSeekBar colorPicker;

    @NonNull
    public final AppCompatSeekBar opacitySeekBar;

    @NonNull
    public final AppCompatSeekBar speedSeekBar;

    @NonNull
    public final AppCompatSeekBar waveSeekBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView applyLabel;

    @NonNull
    public final AppCompatTextView colorLabel;

    @NonNull
    public final AppCompatTextView opacityLabel;

    @NonNull
    public final AppCompatTextView speedLabel;

    @NonNull
    public final AppCompatTextView waveLabel;

    @NonNull
    public final AppCompatTextView wavesScreenRemainTime;

    @NonNull
    public final AppCompatTextView wavesScreenDate;

    @NonNull
    public final AppCompatTextView wavesScreenTime;

    @NonNull
    public final MultiWaveHeader waveHeader;

    /**
     * Private, so instances come only from bind, which checks every view argument for null before
     * calling it.
     */
    private EditWavesBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView batteryAnimation,
            @NonNull ConstraintLayout containerLayout,
            @NonNull ConstraintLayout colorLayout,
            @NonNull ConstraintLayout opacityLayout,
            @NonNull ConstraintLayout speedLayout,
            @NonNull ConstraintLayout wavesLayout,
            @NonNull ConstraintLayout wavesScreenTimeLayout,
            @NonNull ConstraintLayout wavesSettingLayout,
            @NonNull Guideline guideline1,
            @NonNull Guideline guideline2,
            @NonNull Guideline guideline3,
            @NonNull Guideline guideline4,
            @NonNull AppCompatImageView applyPreviewImage,
            @NonNull AppCompatImageView backButton,
            @NonNull AppCompatImageView editedImage,
            @NonNull AppCompatImageView savePreviewButton,
            @NonNull LottieAnimationView applyAnimation,
            @NonNull HSLColorPickerSeekBar colorPicker,
            @NonNull AppCompatSeekBar opacitySeekBar,
            @NonNull AppCompatSeekBar speedSeekBar,
            @NonNull AppCompatSeekBar waveSeekBar,
            @NonNull Toolbar toolbar,
            @NonNull AppCompatTextView applyLabel,
            @NonNull AppCompatTextView colorLabel,
            @NonNull AppCompatTextView opacityLabel,
            @NonNull AppCompatTextView speedLabel,
            @NonNull AppCompatTextView waveLabel,
            @NonNull AppCompatTextView wavesScreenRemainTime,
            @NonNull AppCompatTextView wavesScreenDate,
            @NonNull AppCompatTextView wavesScreenTime,
            @NonNull MultiWaveHeader waveHeader
    ) {
        this.rootView = rootView;
        this.batteryAnimation = batteryAnimation;
        this.containerLayout = containerLayout;
        this.colorLayout = colorLayout;
        this.opacityLayout = opacityLayout;
        this.speedLayout = speedLayout;
        this.wavesLayout = wavesLayout;
        this.wavesScreenTimeLayout = wavesScreenTimeLayout;
        this.wavesSettingLayout = wavesSettingLayout;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.guideline4 = guideline4;
        this.applyPreviewImage = applyPreviewImage;
        this.backButton = backButton;
        this.editedImage = editedImage;
        this.savePreviewButton = savePreviewButton;
        this.applyAnimation = applyAnimation;
        this.colorPicker = colorPicker;
        this.opacitySeekBar = opacitySeekBar;
        this.speedSeekBar = speedSeekBar;
        this.waveSeekBar = waveSeekBar;
        this.toolbar = toolbar;
        this.applyLabel = applyLabel;
        this.colorLabel = colorLabel;
        this.opacityLabel = opacityLabel;
        this.speedLabel = speedLabel;
        this.waveLabel = waveLabel;
        this.wavesScreenRemainTime = wavesScreenRemainTime;
        this.wavesScreenDate = wavesScreenDate;
        this.wavesScreenTime = wavesScreenTime;
        this.waveHeader = waveHeader;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditWavesBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so the root comes back detached and its layout_ attributes are not
        // turned into layout parameters.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static EditWavesBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // With attachToRoot false, inflate returns the new ConstraintLayout itself instead of
        // parent, and attaching afterwards by addView keeps bind working on that root. A true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_edit_waves, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view, including one inflated by other code. It does not modify the views; it
     * only reads them into the returned binding.
     */
    @NonNull
    public static EditWavesBinding bind(@NonNull View rootView) {
        // One id variable tracks the lookup in progress so the failure path always reports the id
        // that was just searched.
        int id;
        id = R.id.BatteryLottieAnimationLayout1;
        // findChildViewById returns null when no descendant of the root has the id, and never
        // matches the root itself. This first lookup runs before the root is cast.
        LottieAnimationView batteryAnimation = ViewBindings.findChildViewById(rootView, id);
        if (batteryAnimation == null) {
            return missingId(rootView, id);
        }

        // The root view itself also serves as the container layout
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;

        // The root was cast just above, so a root of another type throws ClassCastException after
        // batteryAnimation was found but before any later id is checked.
        id = R.id.clColor;
        ConstraintLayout colorLayout = ViewBindings.findChildViewById(rootView, id);
        if (colorLayout == null) {
            return missingId(rootView, id);
        }

        id = R.id.clOpacity;
        ConstraintLayout opacityLayout = ViewBindings.findChildViewById(rootView, id);
        if (opacityLayout == null) {
            return missingId(rootView, id);
        }

        id = R.id.clSpeed;
        ConstraintLayout speedLayout = ViewBindings.findChildViewById(rootView, id);
        if (speedLayout == null) {
            return missingId(rootView, id);
        }

        id = R.id.clWaves;
        ConstraintLayout wavesLayout = ViewBindings.findChildViewById(rootView, id);
        if (wavesLayout == null) {
            return missingId(rootView, id);
        }

        // Lookups reach views at any depth, so clWavesScreenTimeView and clWavesSettingScreen may
        // sit inside other sections as long as they are under this root.
        id = R.id.clWavesScreenTimeView;
        ConstraintLayout wavesScreenTimeLayout = ViewBindings.findChildViewById(rootView, id);
        if (wavesScreenTimeLayout == null) {
            return missingId(rootView, id);
        }

        id = R.id.clWavesSettingScreen;
        ConstraintLayout wavesSettingLayout = ViewBindings.findChildViewById(rootView, id);
        if (wavesSettingLayout == null) {
            return missingId(rootView, id);
        }

        id = R.id.glVertical1;
        Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
        if (guideline1 == null) {
            return missingId(rootView, id);
        }

        id = R.id.glVertical2;
        Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
        if (guideline2 == null) {
            return missingId(rootView, id);
        }

        id = R.id.glVertical3;
        Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
        if (guideline3 == null) {
            return missingId(rootView, id);
        }

        id = R.id.glVertical4;
        Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
        if (guideline4 == null) {
            return missingId(rootView, id);
        }

        // The ids are checked in alphabetical order throughout bind. If ivApplyPreview and
        // ivSavePreviewImage are both missing, the message therefore names ivApplyPreview.
        id = R.id.ivApplyPreview;
        AppCompatImageView applyPreviewImage = ViewBindings.findChildViewById(rootView, id);
        if (applyPreviewImage == null) {
            return missingId(rootView, id);
        }

        id = R.id.ivBackFromEditWave;
        AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            return missingId(rootView, id);
        }

        id = R.id.ivEditedImage;
        AppCompatImageView editedImage = ViewBindings.findChildViewById(rootView, id);
        if (editedImage == null) {
            return missingId(rootView, id);
        }

        id = R.id.ivSavePreviewImage;
        AppCompatImageView savePreviewButton = ViewBindings.findChildViewById(rootView, id);
        if (savePreviewButton == null) {
            return missingId(rootView, id);
        }

        // A second LottieAnimationView, distinct from batteryAnimation; both are required, so the
        // layout must contain both ids.
        id = R.id.lavApplyAnimation;
        LottieAnimationView applyAnimation = ViewBindings.findChildViewById(rootView, id);
        if (applyAnimation == null) {
            return missingId(rootView, id);
        }

        id = R.id.sbColor;
        // The generic lookup casts at this assignment. A view under sbColor that is not an
        // HSLColorPickerSeekBar throws ClassCastException here rather than reaching missingId, and
        // the same holds for every typed lookup in this method.
        HSLColorPickerSeekBar colorPicker = ViewBindings.findChildViewById(rootView, id);
        if (colorPicker == null) {
            return missingId(rootView, id);
        }

        id = R.id.sbOpacity;
        AppCompatSeekBar opacitySeekBar = ViewBindings.findChildViewById(rootView, id);
        if (opacitySeekBar == null) {
            return missingId(rootView, id);
        }

        id = R.id.sbSpeed;
        AppCompatSeekBar speedSeekBar = ViewBindings.findChildViewById(rootView, id);
        if (speedSeekBar == null) {
            return missingId(rootView, id);
        }

        id = R.id.sbWave;
        // The three AppCompatSeekBar lookups are independent, so a layout with sbOpacity and
        // sbSpeed but no sbWave still fails here, naming sbWave.
        AppCompatSeekBar waveSeekBar = ViewBindings.findChildViewById(rootView, id);
        if (waveSeekBar == null) {
            return missingId(rootView, id);
        }

        id = R.id.tbMain;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            return missingId(rootView, id);
        }

        id = R.id.tvApply;
        AppCompatTextView applyLabel = ViewBindings.findChildViewById(rootView, id);
        if (applyLabel == null) {
            return missingId(rootView, id);
        }

        // Label lookups run after the seek bars. When both sbColor and tvColor are missing, only
        // sbColor is reported.
        id = R.id.tvColor;
        AppCompatTextView colorLabel = ViewBindings.findChildViewById(rootView, id);
        if (colorLabel == null) {
            return missingId(rootView, id);
        }

        id = R.id.tvOpacity;
        AppCompatTextView opacityLabel = ViewBindings.findChildViewById(rootView, id);
        if (opacityLabel == null) {
            return missingId(rootView, id);
        }

        id = R.id.tvSpeed;
        AppCompatTextView speedLabel = ViewBindings.findChildViewById(rootView, id);
        if (speedLabel == null) {
            return missingId(rootView, id);
        }

        id = R.id.tvWave;
        AppCompatTextView waveLabel = ViewBindings.findChildViewById(rootView, id);
        if (waveLabel == null) {
            return missingId(rootView, id);
        }

        id = R.id.tvWaveScreenRemainTime;
        AppCompatTextView wavesScreenRemainTime = ViewBindings.findChildViewById(rootView, id);
        if (wavesScreenRemainTime == null) {
            return missingId(rootView, id);
        }

        id = R.id.tvWavesScreenDate;
        AppCompatTextView wavesScreenDate = ViewBindings.findChildViewById(rootView, id);
        if (wavesScreenDate == null) {
            return missingId(rootView, id);
        }

        id = R.id.tvWavesScreenTime;
        AppCompatTextView wavesScreenTime = ViewBindings.findChildViewById(rootView, id);
        if (wavesScreenTime == null) {
            return missingId(rootView, id);
        }

        // The last lookup; getting past it means all thirty ids resolved, and the constructor call
        // below only stores references.
        id = R.id.waveHeader;
        MultiWaveHeader waveHeader = ViewBindings.findChildViewById(rootView, id);
        if (waveHeader == null) {
            return missingId(rootView, id);
        }

        // rootLayout is passed twice, first as rootView and then as containerLayout. The argument
        // order must follow the constructor's parameter list exactly, because many parameters
        // share a type and a swap would still compile.
        return new EditWavesBinding(
                rootLayout,
                batteryAnimation,
                rootLayout,
                colorLayout,
                opacityLayout,
                speedLayout,
                wavesLayout,
                wavesScreenTimeLayout,
                wavesSettingLayout,
                guideline1,
                guideline2,
                guideline3,
                guideline4,
                applyPreviewImage,
                backButton,
                editedImage,
                savePreviewButton,
                applyAnimation,
                colorPicker,
                opacitySeekBar,
                speedSeekBar,
                waveSeekBar,
                toolbar,
                applyLabel,
                colorLabel,
                opacityLabel,
                speedLabel,
                waveLabel,
                wavesScreenRemainTime,
                wavesScreenDate,
                wavesScreenTime,
                waveHeader
        );
    }

    /**
     * Always throws, so its return type only lets each lookup write return missingId(...).
     * getResourceName turns the numeric id into a package:id/entry name, so a missing sbSpeed
     * appears by name in the NullPointerException message.
     */
    @NonNull
    private static EditWavesBinding missingId(@NonNull View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
