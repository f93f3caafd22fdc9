/*
 * Callback interface whose single method, onAnimationSelected, receives a position.
 */
package app.listeners

interface AnimationSelectedListener {
    fun onAnimationSelected(position: Int)
}
