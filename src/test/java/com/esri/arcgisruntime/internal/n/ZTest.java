/*
 * Calls z.a on a CoreArray of two strings and on null, then checks the returned List<String>. It
 * checks the size and values, how many elements the array's c hands out, and that add, remove, set
 * and clear throw UnsupportedOperationException.
 */
package com.esri.arcgisruntime.internal.n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ZTest {

    @Test
    public void listIsReadOnlyAndConvertsEachElementOnce() {
        final List<CoreElement> handedOut = new ArrayList<>();
        // The anonymous subclass records every CoreElement that c returns, so the test can count
        // how often elements are fetched.
        CoreArray array = new CoreArray(Arrays.asList("a", "b")) {
            @Override
            public CoreElement c(long index) {
                CoreElement element = super.c(index);
                handedOut.add(element);
                return element;
            }
        };
        final List<String> list = z.a(array);
        assertEquals(2, list.size());
        assertEquals("b", list.get(1));
        assertEquals("b", list.get(1));
        assertEquals("a", list.get(0));
        // Three reads (index 1 twice, then index 0) must fetch only two elements, so each index is
        // fetched at most once.
        assertEquals(2, handedOut.size());
        assertNull(handedOut.get(0).a());
        assertThrows(UnsupportedOperationException.class, () -> list.add("c"));
        assertThrows(UnsupportedOperationException.class, () -> list.remove("a"));
        assertThrows(UnsupportedOperationException.class, () -> list.set(0, "c"));
        assertThrows(UnsupportedOperationException.class, list::clear);
        // A null array must give an empty list that also refuses add.
        assertTrue(z.a(null).isEmpty());
        assertThrows(UnsupportedOperationException.class, () -> z.a(null).add(null));
    }
}
