/*
 * Checks that FilterRules.addExcludes skips empty strings and repeated entries, accepts a null
 * array for either list, and keeps excluded packages and classes in separate arrays across calls.
 */
package com.kwad.sdk.crash.filter

import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FilterRulesTest {
    @Test
    fun skipsNullAndEmptyEntries() {
        val rules = FilterRules()
        rules.addExcludes(arrayOf("com.a", "", "com.a"), null)
        rules.addExcludes(null, arrayOf("X", ""))
        assertArrayEquals(arrayOf("com.a"), rules.excludedPackages)
        assertArrayEquals(arrayOf("X"), rules.excludedClasses)
    }
}
