/*
 * The two events ActivityCounter reports: the UI leaving the screen, and low memory.
 */
package appstate

interface AdCallback {
    fun onAdDismissed()

    fun onAdFailed()
}
