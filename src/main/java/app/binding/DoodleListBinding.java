/*
 * Holds typed references to the views of the activity_doodle_list layout so callers avoid repeated
 * id lookups. inflate and inflateAttached build the layout and hand its root to bind, which can
 * also be called on a root inflated elsewhere. bind resolves each id in turn and stops at the
 * first absent one through missingId, so a returned binding never carries a null field.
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

public final class DoodleListBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AdsBinding adsContainer;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final CustomRecyclerView animationList;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView titleText;

    private DoodleListBinding(
            @NonNull LinearLayout rootView,
            @NonNull AdsBinding adsContainer,
            @NonNull AppCompatImageView backImage,
            @NonNull CustomRecyclerView animationList,
            @NonNull Toolbar toolbar,
            @NonNull AppCompatTextView titleText
    ) {
        this.rootView = rootView;
        this.adsContainer = adsContainer;
        this.backImage = backImage;
        this.animationList = animationList;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DoodleListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static DoodleListBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so inflate returns the new root itself, with layout parameters
        // built from parent when one is given. Attaching by hand below keeps bind working on that
        // root, and a true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_doodle_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DoodleListBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.includeAds;
        // findChildViewById searches below the root, never the root itself, and returns null when
        // no descendant has the id. The include is wrapped by AdsBinding.bind at once, before the
        // later ids are checked.
        View includeAds = ViewBindings.findChildViewById(rootView, id);
        if (includeAds == null) {
            return missingId(rootView, id);
        }
        AdsBinding adsContainer = AdsBinding.bind(includeAds);

        id = R.id.ivBackFromPhotoAnimation;
        AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
        if (backImage == null) {
            return missingId(rootView, id);
        }

        id = R.id.rvDoodleAnimations;
        CustomRecyclerView animationList = ViewBindings.findChildViewById(rootView, id);
        if (animationList == null) {
            return missingId(rootView, id);
        }

        id = R.id.tbMain;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            return missingId(rootView, id);
        }

        id = com.module.R.id.tvToolbarTitle;
        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            return missingId(rootView, id);
        }

        // The cast comes after all lookups, so a root that is not a LinearLayout passes every
        // check and then throws ClassCastException.
        return new DoodleListBinding(
                (LinearLayout) rootView,
                adsContainer,
                backImage,
                animationList,
                toolbar,
                titleText
        );
    }

    /**
     * The return type only lets callers write return missingId(...); it always throws instead,
     * naming the failing id in package:id/entry form rather than as a bare number.
     */
    @NonNull
    private static DoodleListBinding missingId(@NonNull View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
