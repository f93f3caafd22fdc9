/*
 * Callback interface whose only method, onAllow, takes no arguments and returns nothing.
 */
package app.callbacks

interface PermissionCallback {
    fun onAllow()
}
