/*
 * Stores a value on a View under the shared ViewTagKeys.tagKey.
 */
package app.view

import android.view.View

fun View.setViewTag(value: ViewTagValue?) {
    this.setTag(ViewTagKeys.tagKey, value)
}
