/*
 * Defines a Binder interface with one call, startLocation, and the two sides that carry it between
 * processes. asInterface turns an IBinder into the interface: a binder living in this process is
 * returned as is, and any other is wrapped in a proxy. The proxy writes the descriptor token into
 * a parcel and sends transaction 1, and the stub's onTransact checks that token, runs
 * startLocation and writes an exception-free reply. A fallback set once through setDefaultImpl is
 * shared by all proxies and used when transact returns false.
 */
package app.service;

public interface AidlService extends android.os.IInterface {
    /**
     * Default implementation for AidlService.
     */
    public static class AidlServiceDefaultImpl implements app.service.AidlService {
        /**
         * Does nothing on startLocation and has no binder, so it can be handed to setDefaultImpl
         * as the fallback.
         */
        @Override
        public void startLocation() throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class AidlServiceStub extends android.os.Binder implements
            app.service.AidlService {
        /**
         * Both sides write and check this token, so client and service must use the same string or
         * enforceInterface rejects the call.
         */
        public static final java.lang.String DESCRIPTOR = "com.lansaren.store.IAidlService";

        /**
         * Construct the stub and attach it to the interface.
         */
        public AidlServiceStub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it, so
            // in-process callers of asInterface get the stub itself instead of a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an app.service.AidlService interface,
         * generating a proxy if needed.
         */
        public static app.service.AidlService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Non-null only when the binder lives in this process and was attached under the same
            // descriptor.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof app.service.AidlService))) {
                return ((app.service.AidlService) iin);
            }
            // The binder is remote, so every call goes through a Parcel transaction.
            return new app.service.AidlService.AidlServiceStub.AidlServiceProxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,
                                  int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with the interface token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_startLocation: {
                    // Throws if the caller's token differs, before startLocation runs.
                    data.enforceInterface(DESCRIPTOR);
                    this.startLocation();
                    // The proxy's readException reads this header, so it must be written even
                    // though there is no return value.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class AidlServiceProxy implements app.service.AidlService {
            public android.os.IBinder mRemote;

            public AidlServiceProxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void startLocation() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a two-way call that waits for the reply.
                    boolean _status = mRemote.transact(TRANSACTION_startLocation, _data, _reply,
                            0);
                    // With a false result and a fallback set, the call goes to the fallback and
                    // the reply is never parsed.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().startLocation();
                        return;
                    }
                    // Rethrows any exception the service wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both parcels come from a pool and are handed back here, even when transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Shared by all proxies and written only through setDefaultImpl.
             */
            public static app.service.AidlService sDefaultImpl;
        }

        /**
         * Must match the code the proxy sends and the case label in onTransact.
         */
        public static final int TRANSACTION_startLocation = 1;

        /**
         * Only the first non-null implementation is kept: a later call or a null argument leaves
         * the field unchanged and returns false.
         */
        public static boolean setDefaultImpl(
                app.service.AidlService impl) {
            if (app.service.AidlService.AidlServiceStub.AidlServiceProxy.sDefaultImpl == null && impl != null) {
                app.service.AidlService.AidlServiceStub.AidlServiceProxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static app.service.AidlService getDefaultImpl() {
            return app.service.AidlService.AidlServiceStub.AidlServiceProxy.sDefaultImpl;
        }
    }

    public void startLocation() throws android.os.RemoteException;
}
