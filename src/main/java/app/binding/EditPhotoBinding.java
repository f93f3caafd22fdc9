/*
 * Collects the views of the activity_edit_photo layout, whose root is a RelativeLayout, into final
 * typed fields. These cover the toolbar and its title, the back, save, filter and sticker controls
 * with their labels, a GPUImageView for the picture, a StickerLayout, a filter option list,
 * ConstraintLayout and LinearLayout containers and an included ad section. inflate and
 * inflateAttached create the layout and pass its root to bind. bind looks up all seventeen child
 * views in a fixed order and aborts through missingId at the first absent id, so a returned
 * binding is always complete.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.module.view.CustomRecyclerView;
import com.jalsavan.batterycharginganimation.R;
import com.lcw.library.stickerview.StickerLayout;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import androidx.viewbinding.ViewBindings;

public final class EditPhotoBinding {
    /**
     * Private and exposed through getRoot; it is the view that was passed to bind, which must be a
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout bottomOptionLayout;

    @NonNull
    public final ConstraintLayout bottomOptionContainer;

    @NonNull
    public final ConstraintLayout imageContainer;

    @NonNull
    public final ConstraintLayout filterOptionView;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final GPUImageView editImageView;

    @NonNull
    public final AppCompatImageView filterButton;

    @NonNull
    public final AppCompatImageView saveButton;

    @NonNull
    public final AppCompatImageView stickerButton;

    @NonNull
    public final LinearLayout bottomLayout;

    /**
     * Unlike the other fields this is a nested binding, not a view; it wraps the included ad
     * layout found under rlAds.
     */
    @NonNull
    public final AdsBinding adsContainer;

    @NonNull
    public final CustomRecyclerView filterOptionsList;

    @NonNull
    public final StickerLayout stickerLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView filterLabel;

    @NonNull
    public final AppCompatTextView stickerLabel;

    @NonNull
    public final AppCompatTextView titleText;

    private EditPhotoBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ConstraintLayout bottomOptionLayout,
            @NonNull ConstraintLayout bottomOptionContainer,
            @NonNull ConstraintLayout imageContainer,
            @NonNull ConstraintLayout filterOptionView,
            @NonNull AppCompatImageView backButton,
            @NonNull GPUImageView editImageView,
            @NonNull AppCompatImageView filterButton,
            @NonNull AppCompatImageView saveButton,
            @NonNull AppCompatImageView stickerButton,
            @NonNull LinearLayout bottomLayout,
            @NonNull AdsBinding adsContainer,
            @NonNull CustomRecyclerView filterOptionsList,
            @NonNull StickerLayout stickerLayout,
            @NonNull Toolbar toolbar,
            @NonNull AppCompatTextView filterLabel,
            @NonNull AppCompatTextView stickerLabel,
            @NonNull AppCompatTextView titleText
    ) {
        this.rootView = rootView;
        this.bottomOptionLayout = bottomOptionLayout;
        this.bottomOptionContainer = bottomOptionContainer;
        this.imageContainer = imageContainer;
        this.filterOptionView = filterOptionView;
        this.backButton = backButton;
        this.editImageView = editImageView;
        this.filterButton = filterButton;
        this.saveButton = saveButton;
        this.stickerButton = stickerButton;
        this.bottomLayout = bottomLayout;
        this.adsContainer = adsContainer;
        this.filterOptionsList = filterOptionsList;
        this.stickerLayout = stickerLayout;
        this.toolbar = toolbar;
        this.filterLabel = filterLabel;
        this.stickerLabel = stickerLabel;
        this.titleText = titleText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the result is detached and the root's layout_
        // attributes get no layout parameters until it is added somewhere.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static EditPhotoBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false so inflate returns the inflated RelativeLayout rather than
        // parent. The optional addView then attaches it by hand, which requires a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_edit_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditPhotoBinding bind(@NonNull View rootView) {
        // One variable is reused for every lookup so that, whichever lookup fails, missingId
        // receives the id that was just searched for.
        int id;
        id = R.id.clBottomOption;
        // findChildViewById searches only the root's descendants and returns null when none
        // matches. A container like clBottomOptionContainer is found at any depth below the root.
        ConstraintLayout bottomOptionLayout = ViewBindings.findChildViewById(rootView, id);
        if (bottomOptionLayout == null) {
            return missingId(rootView, id);
        }

        id = R.id.clBottomOptionContainer;
        ConstraintLayout bottomOptionContainer = ViewBindings.findChildViewById(rootView, id);
        if (bottomOptionContainer == null) {
            return missingId(rootView, id);
        }

        id = R.id.clContainerOfImage;
        ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
        if (imageContainer == null) {
            return missingId(rootView, id);
        }

        id = R.id.clFilterOptionView;
        ConstraintLayout filterOptionView = ViewBindings.findChildViewById(rootView, id);
        if (filterOptionView == null) {
            return missingId(rootView, id);
        }

        id = R.id.ivBackFromEditImage;
        AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            return missingId(rootView, id);
        }

        id = R.id.ivEditImage;
        // The lookup is generic, so the view is cast to GPUImageView at this assignment. If the
        // layout places a different view class under ivEditImage, the method throws
        // ClassCastException here instead of calling missingId.
        GPUImageView editImageView = ViewBindings.findChildViewById(rootView, id);
        if (editImageView == null) {
            return missingId(rootView, id);
        }

        id = R.id.ivFilter;
        AppCompatImageView filterButton = ViewBindings.findChildViewById(rootView, id);
        if (filterButton == null) {
            return missingId(rootView, id);
        }

        id = R.id.ivSaveImage;
        AppCompatImageView saveButton = ViewBindings.findChildViewById(rootView, id);
        if (saveButton == null) {
            return missingId(rootView, id);
        }

        id = R.id.ivSticker;
        AppCompatImageView stickerButton = ViewBindings.findChildViewById(rootView, id);
        if (stickerButton == null) {
            return missingId(rootView, id);
        }

        id = R.id.llBottom;
        LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
        if (bottomLayout == null) {
            return missingId(rootView, id);
        }

        id = R.id.rlAds;
        View includeAds = ViewBindings.findChildViewById(rootView, id);
        if (includeAds == null) {
            return missingId(rootView, id);
        }
        // The include is bound immediately, before rvFilterOptions and the later ids are checked,
        // so AdsBinding.bind runs even when a later lookup then throws.
        AdsBinding adsContainer = AdsBinding.bind(includeAds);

        id = R.id.rvFilterOptions;
        CustomRecyclerView filterOptionsList = ViewBindings.findChildViewById(rootView, id);
        if (filterOptionsList == null) {
            return missingId(rootView, id);
        }

        id = R.id.slStickerLayout;
        StickerLayout stickerLayout = ViewBindings.findChildViewById(rootView, id);
        if (stickerLayout == null) {
            return missingId(rootView, id);
        }

        id = R.id.tbMain;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            return missingId(rootView, id);
        }

        id = R.id.tvFilter;
        AppCompatTextView filterLabel = ViewBindings.findChildViewById(rootView, id);
        if (filterLabel == null) {
            return missingId(rootView, id);
        }

        id = R.id.tvSticker;
        AppCompatTextView stickerLabel = ViewBindings.findChildViewById(rootView, id);
        if (stickerLabel == null) {
            return missingId(rootView, id);
        }

        // The title id belongs to com.module.R rather than this app's R, yet the view must still
        // be a descendant of this root or bind fails here.
        id = com.module.R.id.tvToolbarTitle;
        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            return missingId(rootView, id);
        }

        // Reached only after all seventeen lookups succeed. The root is cast to RelativeLayout
        // here, so a root of another type fails with ClassCastException after every id check has
        // passed.
        return new EditPhotoBinding(
                (RelativeLayout) rootView,
                bottomOptionLayout,
                bottomOptionContainer,
                imageContainer,
                filterOptionView,
                backButton,
                editImageView,
                filterButton,
                saveButton,
                stickerButton,
                bottomLayout,
                adsContainer,
                filterOptionsList,
                stickerLayout,
                toolbar,
                filterLabel,
                stickerLabel,
                titleText
        );
    }

    /**
     * Returns nothing in practice: it always throws, using getResourceName to turn the failing id
     * into a package:id/entry string. For example, a missing ivSticker shows that name in the
     * NullPointerException message instead of a bare integer.
     */
    @NonNull
    private static EditPhotoBinding missingId(@NonNull View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
