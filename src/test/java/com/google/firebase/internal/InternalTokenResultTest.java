/*
 * Checks the value semantics of InternalTokenResult. Equal strings, null included, give equal
 * objects and equal hash codes. Different strings, null against a non-null string, and a bare
 * String never compare equal.
 */
package com.google.firebase.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class InternalTokenResultTest {

    @Test
    public void tokensAreEqualByTheirStringNullIncluded() {
        assertEquals(new InternalTokenResult("abc"), new InternalTokenResult("abc"));
        assertEquals(new InternalTokenResult("abc").hashCode(), new InternalTokenResult("abc").hashCode());
        assertEquals(new InternalTokenResult(null), new InternalTokenResult(null));
        assertEquals(new InternalTokenResult(null).hashCode(), new InternalTokenResult(null).hashCode());
        assertNotEquals(new InternalTokenResult("abc"), new InternalTokenResult("abd"));
        assertNotEquals(new InternalTokenResult(null), new InternalTokenResult("abc"));
        // A plain String holding the same text is not equal, because equals accepts only
        // InternalTokenResult instances.
        assertNotEquals(new InternalTokenResult("abc"), "abc");
    }
}
