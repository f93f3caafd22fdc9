/*
 * Callback interface whose single method, onResourceClick, receives an Int resource id.
 */
package app.listener

interface ResourceClickListener {
    fun onResourceClick(resourceId: Int)
}
