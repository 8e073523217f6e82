/*
 * Defines a binder contract with two argument-free calls, one to start a service and one to stop
 * it. Stub is the receiving side: onTransact maps each transaction code to the matching method on
 * the implementation. asInterface returns the object itself when the binder is in the same
 * process, and otherwise wraps it in Proxy, which writes the descriptor token into a parcel and
 * sends it. If the remote side does not handle a call, Proxy falls back to an implementation
 * registered through setDefaultImpl. Default provides methods that do nothing.
 */
package com.cylario.bzhzz;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Location extends android.os.IInterface {

    void startService() throws RemoteException;

    void stopService() throws RemoteException;

    abstract class Stub extends Binder implements Location {
        private static final String DESCRIPTOR = "com.cylario.bzhzz.Location";
        /**
         * These evaluate to 1 and 2.
         */
        static final int TRANSACTION_startService = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_stopService = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface return this object in-process,
            // so asInterface skips the Proxy and its parcel round trip.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static Location asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
                // The instanceof test means a local interface of another type registered under the
                // same descriptor still gets wrapped in a Proxy rather than cast.
                return localInterface != null && localInterface instanceof Location ? (Location) localInterface : new Proxy(iBinder);
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_startService:
                    // Checks the token that Proxy writes with writeInterfaceToken, and throws if
                    // the caller used another descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    this.startService();
                    // Writing the no-exception header lets Proxy's readException return normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopService:
                    data.enforceInterface(DESCRIPTOR);
                    this.stopService();
                    reply.writeNoException();
                    return true;
                // Descriptor queries are answered without a token check, because the caller sends
                // none.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static boolean setDefaultImpl(Location impl) {
            // Only the first non-null implementation is accepted, and every later call returns
            // false.
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static Location getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }


        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements Location {
            private IBinder mRemote;
            public static Location sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void startService() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a blocking call that waits for the reply parcel.
                    boolean handled = this.mRemote.transact(TRANSACTION_startService, data, reply, 0);
                    // When the call is handled, readException rethrows any exception the stub
                    // wrote. When it is not handled and a default exists, the call is run locally
                    // on that default instead.
                    if (handled || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().startService();
                } finally {
                    // The parcels are recycled in the finally block, so they return to the pool
                    // even when transact throws.
                    reply.recycle();
                    data.recycle();
                }

            }

            public void stopService() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean handled = this.mRemote.transact(TRANSACTION_stopService, data, reply, 0);
                    if (handled || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().stopService();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }


    /**
     * asBinder returns null, so this no-op implementation cannot be sent across processes.
     */
    class Default implements Location {

        public void startService() throws RemoteException {
        }

        public void stopService() throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
