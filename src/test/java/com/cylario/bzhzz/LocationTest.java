/*
 * Tests the Location binder interface's Stub under Robolectric. asInterface returns the stub
 * itself for a local binder, and otherwise a proxy that sends each call through transact. A
 * transaction nobody handles falls to the first default implementation registered. calls records
 * the order in which the stub's two methods run, so each test checks both the order and the count.
 */
package com.cylario.bzhzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /**
     * JUnit creates a new test object for each test, so entries never carry over from one test to
     * the next.
     */
    private final List<String> calls = new ArrayList<>();

    private Location.Stub stub() {
        return new Location.Stub() {
            @Override public void startService() { calls.add("start"); }
            @Override public void stopService() { calls.add("stop"); }
        };
    }

    @Test
    public void inProcessCallsReachTheStubItself() throws RemoteException {
        Location.Stub stub = stub();
        // The stub finds itself through its local-interface lookup and is returned unchanged, so
        // calls go straight to it without parceling.
        Location location = Location.Stub.asInterface(stub);
        assertSame(stub, location);
        location.startService();
        location.stopService();
        assertEquals(List.of("start", "stop"), calls);
    }

    @Test
    public void proxyCallsCrossAnotherBinder() throws RemoteException {
        final Location.Stub stub = stub();
        // A plain Binder with no local interface, so asInterface must wrap it in a proxy; it
        // forwards each transaction to the stub.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.transact(code, data, reply, flags);
            }
        };
        Location location = Location.Stub.asInterface(remote);
        assertNotSame(stub, location);
        // The proxy wraps remote, not the stub it eventually reaches.
        assertSame(remote, location.asBinder());
        location.stopService();
        location.startService();
        assertEquals(List.of("stop", "start"), calls);
    }

    @Test
    public void unhandledCallGoesToTheFirstDefaultOnly() throws RemoteException {
        Location first = stub();
        assertTrue(Location.Stub.setDefaultImpl(first));
        // Only the first registration is accepted; any later one returns false and leaves the
        // first in place.
        assertFalse(Location.Stub.setDefaultImpl(new Location.Default()));
        assertSame(first, Location.Stub.getDefaultImpl());
        // A bare Binder's onTransact returns false for the unknown code, so the proxy falls back
        // to the default implementation, which records start.
        Location location = Location.Stub.asInterface(new Binder());
        location.startService();
        assertEquals(List.of("start"), calls);
    }
}
