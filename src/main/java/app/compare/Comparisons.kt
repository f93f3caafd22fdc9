package app.compare

/**
 * Returns a comparator that compares [Comparable] objects in natural order.
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Comparable<T>> naturalOrder(): Comparator<T> =
    NaturalOrderComparator as Comparator<T>

/**
 * Compares two nullable [Comparable] objects.
 * Null is considered less than any non-null value.
 */
internal fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    // Identical references, including both null, are equal.
    if (a === b) return 0
    if (a == null) return -1 // all nulls come first
    if (b == null) return 1 // all nulls come first
    // Relies on a and b being comparable with each other.
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}
