package com.google.firebase.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class cTest {

    @Test
    public void tokensAreEqualByTheirStringNullIncluded() {
        assertEquals(new c("abc"), new c("abc"));
        assertEquals(new c("abc").hashCode(), new c("abc").hashCode());
        assertEquals(new c(null), new c(null));
        assertEquals(new c(null).hashCode(), new c(null).hashCode());
        assertNotEquals(new c("abc"), new c("abd"));
        assertNotEquals(new c(null), new c("abc"));
        assertNotEquals(new c("abc"), "abc");
    }
}
