/*
 * Binder interface between the app and the push service process. The app calls startPush, resume
 * and end through a Proxy, which marshals each call with the interface token and a transaction
 * code; Stub.onTransact unpacks it and calls the service's own method. Proxy and Stub share
 * DESCRIPTOR and the three codes, so both ends must keep them in step. Every call is sent with
 * flags 0, so it waits for the reply and rethrows any exception the other side reported.
 */
package com.huawei.push.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What the app asks of the push service, which runs in its own process.
 */
public interface Ipush extends IInterface {
    void startPush(IPushConfig config) throws RemoteException;

    void resume() throws RemoteException;

    void end() throws RemoteException;

    /**
     * The push service's side of the binder.
     */
    abstract class Stub extends Binder implements Ipush {
        private static final String DESCRIPTOR = "com.huawei.push.ipc.Ipush";

        /**
         * Start, resume and end take the first three user transaction codes, in that order.
         */
        private static final int TRANSACTION_START_PUSH = IBinder.FIRST_CALL_TRANSACTION;

        private static final int TRANSACTION_RESUME = IBinder.FIRST_CALL_TRANSACTION + 1;

        private static final int TRANSACTION_END = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registers this stub under DESCRIPTOR, so queryLocalInterface finds it when the
            // caller runs in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static Ipush asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In the same process the stub itself comes back and calls are direct, with no parcel;
            // otherwise a Proxy forwards them over the binder.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof Ipush) {
                return (Ipush) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_START_PUSH:
                    // Throws a SecurityException for a parcel whose interface token is not
                    // DESCRIPTOR, before anything else is read.
                    data.enforceInterface(DESCRIPTOR);
                    // The leading int says whether a config follows: 0 gives startPush a null
                    // config, and any other value reads a config from the rest of the parcel.
                    startPush(data.readInt() != 0 ? IPushConfig.CREATOR.createFromParcel(data) : null);
                    // Marks the reply as carrying no exception, which is what the proxy's
                    // readException reads first.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_RESUME:
                    data.enforceInterface(DESCRIPTOR);
                    resume();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_END:
                    data.enforceInterface(DESCRIPTOR);
                    end();
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder, which answers its own system codes and returns
                    // false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements Ipush {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void startPush(IPushConfig config) throws RemoteException {
                Parcel data = Parcel.obtain();
                // Writes the same presence flag that onTransact reads first.
                if (config != null) {
                    data.writeInt(1);
                    config.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                call(TRANSACTION_START_PUSH, data);
            }

            @Override
            public void resume() throws RemoteException {
                call(TRANSACTION_RESUME, Parcel.obtain());
            }

            @Override
            public void end() throws RemoteException {
                call(TRANSACTION_END, Parcel.obtain());
            }

            /**
             * The interface token goes first, as onTransact checks it.
             */
            private void call(int code, Parcel args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Copies the argument bytes after the token, so the token is the first thing
                    // onTransact checks.
                    data.appendFrom(args, 0, args.dataSize());
                    remote.transact(code, data, reply, 0);
                    // Rethrows on this side any exception that the stub wrote into the reply.
                    reply.readException();
                } finally {
                    // The caller's argument parcel is recycled here too, so it must not be used
                    // after call returns.
                    args.recycle();
                    data.recycle();
                    reply.recycle();
                }
            }
        }
    }
}
