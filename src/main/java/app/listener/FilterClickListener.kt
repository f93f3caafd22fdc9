/*
 * Callback interface whose single method, onFilterClick, receives an item position.
 */
package app.listener

interface FilterClickListener {
    fun onFilterClick(position: Int)
}
