/*
 * Checks the Kotlin standard library's naturalOrder and compareValues.
 */
package app.compare

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ComparisonsTest {
    @Test
    fun naturalOrderSortsAndReversesToTheOppositeSingleton() {
        val order = naturalOrder<String>()
        assertEquals(listOf("a", "b", "c"), listOf("c", "a", "b").sortedWith(order))
        assertEquals(listOf("c", "b", "a"), listOf("c", "a", "b").sortedWith(order.reversed()))
        // Reversing twice returns the very same comparator instance, not an equal copy.
        assertSame(order, order.reversed().reversed())
    }

    @Test
    fun compareValuesPutsNullsFirst() {
        // Two nulls compare equal, and null sorts before any value.
        assertEquals(0, compareValues<Int>(null, null))
        assertTrue(compareValues(null, 1) < 0)
        assertTrue(compareValues(1, null) > 0)
        assertTrue(compareValues(1, 2) < 0)
    }
}
