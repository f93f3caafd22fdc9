/*
 * Holds one gallery entry: media facts fixed by the constructor (album, id, name, kind flags,
 * file, count) plus display state that callers change. The thumbnail starts as the entry's own
 * file, so setThumbnail is needed only to show another picture. The selection state is three
 * separate fields. No setter updates another, so a caller that changes a pick must keep selected,
 * selectedCount and selectionOrder in step itself.
 */
package app.module.main.gallery.model;

import java.io.File;

/**
 * One gallery entry: a media file, or an album. An album is described by its cover (its newest
 * file: id, kind and file are the cover's) and counts its files in imageCount; the "All" album has
 * no cover yet (id -1, an empty file) until the gallery gives it a thumbnail. The selection
 * fields are the gallery's own state.
 */
public class ImageModel {
    private final String albumName;
    private final int id;
    private final String displayName;
    private final boolean isVideo;
    /**
     * isVideo and isImage are separate constructor arguments, and nothing here requires exactly
     * one of them to be true.
     */
    private final boolean isImage;
    private final File file;
    private final int imageCount;
    private File thumbnail;
    private boolean selected;
    private int selectedCount;
    private int selectionOrder;

    public ImageModel(String albumName, int id, String displayName, boolean isVideo, boolean isImage,
                      File file, int imageCount) {
        this.albumName = albumName;
        this.id = id;
        this.displayName = displayName;
        this.isVideo = isVideo;
        this.isImage = isImage;
        this.file = file;
        this.imageCount = imageCount;
        this.thumbnail = file;
    }

    public String getAlbumName() {
        return albumName;
    }

    /** The MediaStore id of the file (of an album's cover), -1 when there is none. */
    public int getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public boolean isImage() {
        return isImage;
    }

    public File getFile() {
        return file;
    }

    /**
     * This dereferences file, so an entry built with a null file throws here instead of returning
     * null.
     */
    public String getPath() {
        return file.getAbsolutePath();
    }

    public int getImageCount() {
        return imageCount;
    }

    /** The picture shown for the entry: its file, unless another was set. */
    public File getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(File thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** How many times the file is picked. */
    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setSelectionOrder(int selectionOrder) {
        this.selectionOrder = selectionOrder;
    }
}
