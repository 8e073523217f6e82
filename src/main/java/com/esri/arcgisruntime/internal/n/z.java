package com.esri.arcgisruntime.internal.n;

import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreElement;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Read-only List view over a CoreArray that converts each element on first access and caches the
 * result. The mutators inherited from AbstractList (set, add at an index, remove at an index)
 * already throw UnsupportedOperationException, so only these four are overridden.
 */
public class z<E> extends AbstractList<E> {

    /**
     * The message that is used in {@link UnsupportedOperationException}s that are thrown when a modifying method is
     * called.
     */
    private static final String UNMODIFIABLE_MSG = "This list cannot be modified.";

    /**
     * Cache of items retrieved from the wrapped {@link CoreArray}.
     */
    protected final List<E> a = new ArrayList<>();

    /**
     * The wrapped {@link CoreArray} of {@link CoreElement}s.
     */
    private final CoreArray mCoreArray;

    /**
     * Constructs a new instance that wraps the given {@code coreArray}.
     *
     * @param coreArray the native array to wrap
     */
    protected z(CoreArray coreArray) {

        e.a(coreArray, "coreArray");

        mCoreArray = coreArray;

        // create an entry in the items cache for each element in the wrapped array
        for (int i=0; i < mCoreArray.b(); i++) {
            // Null placeholders size the cache so that get can call set by index. A null entry
            // means "not yet converted", so an element that converts to null is fetched again on
            // every call.
            a.add(null);
        }
    }

    /**
     * Returns a new list that wraps the given {@code coreArray}. If the coreArray is {@code null}, returns an empty
     * immutable list.
     *
     * @param coreArray the native array to wrap
     * @param <T> the Java type that corresponds to the type of element found in the array
     * @return a new list that wraps the given coreArray, or an empty immutable list if coreArray is {@code null}
     */
    public static <T> List<T> a(CoreArray coreArray) {

        // A null array gives an empty list that cannot be modified instead of a wrapper, so
        // callers never need a null check.
        if (coreArray != null) {

            // return a new list that wraps the given array
            return new z<>(coreArray);

        } else {

            // return an empty immutable list
            return Collections.unmodifiableList(new ArrayList<T>());
        }
    }

    /**
     * Unsupported operation. This list cannot be modified.
     *
     * @throws UnsupportedOperationException this list cannot be modified
     */
    @Override
    public boolean add(E e) {
        throw new UnsupportedOperationException(UNMODIFIABLE_MSG);
    }

    /**
     * Unsupported operation. This list cannot be modified.
     *
     * @throws UnsupportedOperationException this list cannot be modified
     */
    @Override
    public boolean remove(Object o) {
        throw new UnsupportedOperationException(UNMODIFIABLE_MSG);
    }

    /**
     * Unsupported operation. This list cannot be modified.
     *
     * @throws UnsupportedOperationException this list cannot be modified
     */
    @Override
    public boolean removeAll(Collection<?> collection) {
        throw new UnsupportedOperationException(UNMODIFIABLE_MSG);
    }

    /**
     * Unsupported operation. This list cannot be modified.
     *
     * @throws UnsupportedOperationException this list cannot be modified
     */
    @Override
    public void clear() {
        throw new UnsupportedOperationException(UNMODIFIABLE_MSG);
    }

    /**
     * An index out of range fails on the cache lookup before the wrapped array is touched.
     */
    @Override
    public E get(int location) {

        // get the cached item from the local cache
        E item = a.get(location);

        // if no cached item was found in the local cache
        if (item == null) {

            // Starts as null so the finally block can tell whether an element was actually
            // obtained.
            CoreElement coreElement = null;

            try {
                // get the element at the given location from the wrapped array
                coreElement = mCoreArray.c(location);

                // convert the core element into the corresponding Java object
                item = (E) g.a(coreElement);

                // set the item in the local cache
                a.set(location, item);

            } finally {

                // if the core element is not null, clean up
                if (coreElement != null) {
                    // This runs even when conversion throws, so the element is never left behind.
                    // Only the converted item is kept in the cache.
                    coreElement.bh();
                }
            }
        }

        return item;
    }

    @Override
    public int size() {

        // return the length of the wrapped array
        return (int) mCoreArray.b();
    }
}
