// Stand-in for com.lcw.library.stickerview.StickerManager (the StickerView library, which Maven
// Central does not serve): the app-wide record of which sticker has the focus.
package com.lcw.library.stickerview

/**
 * Keeps one shared instance whose only state is the focused sticker.
 */
class StickerManager private constructor() {

    /** The sticker that shows the focus frame, or null when none does. */
    internal var focusSticker: Sticker? = null

    /** Takes the focus frame off every sticker (before a sticker layout is drawn into an image). */
    fun clearAllFocus() {
        focusSticker = null
    }

    companion object {
        private val instance = StickerManager()

        @JvmStatic
        fun getInstance(): StickerManager = instance
    }
}
