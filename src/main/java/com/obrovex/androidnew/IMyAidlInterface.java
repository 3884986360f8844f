/*
 * Defines a Binder IPC contract with one call, getServiceName, which returns a string, following
 * the usual AIDL stub and proxy pattern. On the serving side, a subclass of Stub implements
 * getServiceName, and onTransact decodes incoming transactions, checks the interface token, calls
 * the method and writes the reply. On the calling side, asInterface returns the object itself when
 * the binder lives in the same process. Otherwise it wraps the binder in Proxy, which packs the
 * call into a Parcel, sends it with transact and reads the string back.
 */
package com.obrovex.androidnew;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMyAidlInterface extends IInterface {
    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IMyAidlInterface {
        private static final String DESCRIPTOR = "com.obrovex.androidnew.IMyAidlInterface";

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it and skip the proxy for in-process callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.obrovex.androidnew.IMyAidlInterface interface,
         * generating a proxy if needed.
         */
        public static IMyAidlInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IMyAidlInterface) {
                return (IMyAidlInterface) iin;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                case TRANSACTION_getServiceName: {
                    // Throws if the caller's parcel does not start with the same DESCRIPTOR token
                    // that the proxy writes, so mismatched interfaces fail before any work is
                    // done.
                    data.enforceInterface(descriptor);
                    String _result = this.getServiceName();
                    // The no-exception header must come before the result, because the proxy calls
                    // readException before readString.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMyAidlInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String getServiceName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A flags value of 0 makes this a blocking two-way call, so reply is filled
                    // when transact returns.
                    mRemote.transact(Stub.TRANSACTION_getServiceName, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }

        /**
         * Both Stub and Proxy use this code, so they must agree on it; extra methods would take
         * the following offsets.
         */
        static final int TRANSACTION_getServiceName = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    String getServiceName() throws RemoteException;
}
