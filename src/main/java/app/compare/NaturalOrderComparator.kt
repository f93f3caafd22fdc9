/*
 * Compares values with their own compareTo, ascending; reversed() returns the shared descending
 * singleton.
 */
package app.compare

internal object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)
    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrderComparator
}
