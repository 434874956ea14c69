/*
 * Defines a Binder IPC contract whose methods mostly take a string key, plus the Stub that
 * receives calls in the serving process and the Proxy that sends them from a client. A client gets
 * an instance through Stub.asInterface: the local Stub object in the same process, otherwise a
 * Proxy. The Proxy writes the interface token and arguments into a Parcel and calls transact with
 * a fixed code per method. Stub.onTransact checks the token, reads arguments in the same order and
 * calls the matching method; value-returning methods get a no-exception marker and the result in
 * the reply. All void methods are sent one-way, so they get no reply.
 */
package com.fenvezo.ads.union;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Each method below pairs with one fixed transaction code in both Stub.onTransact and Proxy;
 * changing a code or the argument order on one side without the other breaks the wire format.
 */
public interface CommunicationServer extends IInterface {
    /**
     * Code 8, one-way; the listener travels as its binder, or as a null binder when listener is
     * null.
     */
    void addListener(String str, Listener listener);

    /**
     * Code 11, one-way.
     */
    void cancel(String str);

    /**
     * Code 12, two-way; the boolean crosses the wire as an int, 1 for true and 0 for false.
     */
    boolean contains(String str);

    /**
     * Code 6, two-way; the int is written to the reply unchanged.
     */
    int getStatus();

    /**
     * Code 10, two-way; the string is written to the reply as returned.
     */
    String getVersion();

    /**
     * Code 16, two-way; the boolean is sent as 1 or 0.
     */
    boolean isEnabled(String str);

    /**
     * Code 14, two-way; the boolean is sent as 1 or 0.
     */
    boolean isRunning(String str);

    /**
     * Code 1, two-way; the only method whose argument is an int rather than a string.
     */
    boolean isSupported(int i);

    /**
     * Code 15, one-way.
     */
    void pause(String str);

    /**
     * Code 5, one-way.
     */
    void prepare(String str);

    /**
     * Code 7, one-way; arguments are written and read in the order string, int, listener binder.
     */
    void registerListener(String str, int i, Listener listener);

    /**
     * Code 9, one-way.
     */
    void release(String str);

    /**
     * Code 2, one-way.
     */
    void remove(String str);

    /**
     * Code 13, one-way, with no arguments beyond the interface token.
     */
    void shutdown();

    /**
     * Code 4, one-way.
     */
    void start(String str);

    /**
     * Code 3, one-way.
     */
    void startTask(String str);

    /**
     * Code 17, one-way.
     */
    void update(String str);

    /**
     * Server-side base: a concrete subclass supplies the method bodies, and this class turns
     * incoming transactions into calls on them.
     */
    public static abstract class Stub extends Binder implements CommunicationServer {
        public Stub() {
            // Registering this object under the descriptor is what lets queryLocalInterface in
            // asInterface return it directly for same-process callers.
            attachInterface(this, "com.obtezo.security.lite.huawei.ICommunicationServer");
        }

        /**
         * Reads the static Proxy.defaultImpl field, which each Proxy method falls back to when
         * transact returns false; it stays null unless something assigns it.
         */
        public static CommunicationServer getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        public static CommunicationServer asInterface(IBinder iBinder) {
            // A null binder yields null rather than a Proxy wrapping nothing.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.obtezo.security.lite.huawei.ICommunicationServer");
            // A binder from another process has no local interface, so it is wrapped in a Proxy;
            // the instanceof test also sends a local object of another type down that path.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof CommunicationServer)) {
                return new Proxy(iBinder);
            }
            return (CommunicationServer) queryLocalInterface;
        }

        /**
         * A Stub is its own binder, so handing it to another process passes this object.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * i is the transaction code, parcel the request, parcel2 the reply and i2 the flags;
         * returning true marks the code as handled.
         */
        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String str = "com.obtezo.security.lite.huawei.ICommunicationServer";
            // Each code except this one is dispatched through the switch; for this one the stub
            // writes its descriptor string into the reply and returns.
            if (i != 1598968902) {
                // i3 serves both as the reply value for int results and as the 0/1 encoding of
                // boolean results, so it must start at 0 for the false case.
                int i3 = 0;
                switch (i) {
                    case 1:
                        // enforceInterface rejects a request whose leading token is not this
                        // descriptor before any argument is read.
                        parcel.enforceInterface(str);
                        boolean isSupported = isSupported(parcel.readInt());
                        // The no-exception marker must come before the result, because Proxy calls
                        // readException before reading the value.
                        parcel2.writeNoException();
                        if (isSupported) {
                            i3 = 1;
                        }
                        parcel2.writeInt(i3);
                        return true;
                    case 2:
                        parcel.enforceInterface(str);
                        // One-way handlers write nothing to the reply, matching the Proxy side
                        // that passes a null reply parcel for these codes.
                        remove(parcel.readString());
                        return true;
                    case 3:
                        parcel.enforceInterface(str);
                        startTask(parcel.readString());
                        return true;
                    case 4:
                        parcel.enforceInterface(str);
                        start(parcel.readString());
                        return true;
                    case 5:
                        parcel.enforceInterface(str);
                        prepare(parcel.readString());
                        return true;
                    case 6:
                        parcel.enforceInterface(str);
                        i3 = getStatus();
                        parcel2.writeNoException();
                        parcel2.writeInt(i3);
                        return true;
                    case 7:
                        parcel.enforceInterface(str);
                        // Reads the string, then the int, then the binder, in the order
                        // Proxy.registerListener wrote them; the binder is turned back into a
                        // Listener through that type's own Stub.asInterface.
                        registerListener(parcel.readString(), parcel.readInt(), com.fenvezo.ads.union.Listener.Stub.asInterface(parcel.readStrongBinder()));
                        return true;
                    case 8:
                        parcel.enforceInterface(str);
                        addListener(parcel.readString(), com.fenvezo.ads.union.Listener.Stub.asInterface(parcel.readStrongBinder()));
                        return true;
                    case 9:
                        parcel.enforceInterface(str);
                        release(parcel.readString());
                        return true;
                    case 10:
                        parcel.enforceInterface(str);
                        String version = getVersion();
                        parcel2.writeNoException();
                        parcel2.writeString(version);
                        return true;
                    case 11:
                        parcel.enforceInterface(str);
                        cancel(parcel.readString());
                        return true;
                    case 12:
                        parcel.enforceInterface(str);
                        boolean contains = contains(parcel.readString());
                        parcel2.writeNoException();
                        if (contains) {
                            i3 = 1;
                        }
                        parcel2.writeInt(i3);
                        return true;
                    case 13:
                        parcel.enforceInterface(str);
                        shutdown();
                        return true;
                    case 14:
                        parcel.enforceInterface(str);
                        boolean isRunning = isRunning(parcel.readString());
                        parcel2.writeNoException();
                        if (isRunning) {
                            i3 = 1;
                        }
                        parcel2.writeInt(i3);
                        return true;
                    case 15:
                        parcel.enforceInterface(str);
                        pause(parcel.readString());
                        return true;
                    case 16:
                        parcel.enforceInterface(str);
                        boolean isEnabled = isEnabled(parcel.readString());
                        parcel2.writeNoException();
                        if (isEnabled) {
                            i3 = 1;
                        }
                        parcel2.writeInt(i3);
                        return true;
                    case 17:
                        parcel.enforceInterface(str);
                        update(parcel.readString());
                        return true;
                    default:
                        // Codes outside 1..17 go to Binder's own onTransact, which returns false
                        // for codes it does not handle.
                        return super.onTransact(i, parcel, parcel2, i2);
                }
            }
            // The reply carries only the descriptor, with no no-exception marker before it.
            parcel2.writeString("com.obtezo.security.lite.huawei.ICommunicationServer");
            return true;
        }

        /**
         * Client side: each method marshals its arguments into a pooled Parcel and sends them to
         * remote under that method's transaction code.
         */
        public static class Proxy implements CommunicationServer {
            /**
             * Shared by all Proxy instances and used only when remote.transact returns false.
             */
            public static CommunicationServer defaultImpl;
            /**
             * The binder every call is sent through; asBinder returns it so the proxy can be
             * passed on or compared.
             */
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void registerListener(String str, int i, Listener listener) {
                try {
                    // Parcel.obtain takes a parcel from a pool, so the finally block must recycle
                    // it whether or not transact throws.
                    Parcel obtain = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.obtezo.security.lite.huawei.ICommunicationServer");
                        obtain.writeString(str);
                        obtain.writeInt(i);
                        // Writing a null binder for a null listener lets the server side see null
                        // after asInterface, instead of this method throwing.
                        IBinder iBinder = null;
                        if (listener != null) {
                            iBinder = listener.asBinder();
                        }
                        obtain.writeStrongBinder(iBinder);
                        // Flag 1 makes the call one-way, so no reply parcel is passed and transact
                        // returns without waiting for the server.
                        if (!this.remote.transact(7, obtain, null, 1)) {
                            // transact returning false means the code was not handled; the call is
                            // then replayed on the default implementation if one is set, and
                            // otherwise dropped with no error.
                            if (Stub.getDefaultImpl() != null) {
                                Stub.getDefaultImpl().registerListener(str, i, listener);
                                return;
                            }
                        }
                    } finally {
                        // Runs after the early return too, so the parcel goes back to the pool on
                        // every path.
                        obtain.recycle();
                    }
                } catch (RemoteException e) {
                    // Rethrows the RemoteException unchanged even though this method declares no
                    // checked exceptions.
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void addListener(String str, Listener listener) {
                try {
                    Parcel obtain = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.obtezo.security.lite.huawei.ICommunicationServer");
                        obtain.writeString(str);
                        IBinder iBinder = null;
                        if (listener != null) {
                            iBinder = listener.asBinder();
                        }
                        obtain.writeStrongBinder(iBinder);
                        if (!this.remote.transact(8, obtain, null, 1)) {
                            if (Stub.getDefaultImpl() != null) {
                                Stub.getDefaultImpl().addListener(str, listener);
                                return;
                            }
                        }
                    } finally {
                        obtain.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public String getVersion() {
                try {
                    Parcel obtain = Parcel.obtain();
                    // Two-way calls need a second parcel to receive the reply; both are recycled
                    // in the finally block.
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.obtezo.security.lite.huawei.ICommunicationServer");
                        // Flag 0 makes the call block until the server has written the reply.
                        if (!this.remote.transact(10, obtain, obtain2, 0)) {
                            if (Stub.getDefaultImpl() != null) {
                                return Stub.getDefaultImpl().getVersion();
                            }
                        }
                        // readException rethrows an exception written by the server, and otherwise
                        // consumes the no-exception marker so the next read lands on the result
                        // string.
                        obtain2.readException();
                        return obtain2.readString();
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void shutdown() {
                try {
                    Parcel obtain = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.obtezo.security.lite.huawei.ICommunicationServer");
                        // Only the interface token is sent, since code 13 carries no arguments.
                        if (!this.remote.transact(13, obtain, null, 1)) {
                            if (Stub.getDefaultImpl() != null) {
                                Stub.getDefaultImpl().shutdown();
                                return;
                            }
                        }
                    } finally {
                        obtain.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void startTask(String str) {
                try {
                    Parcel obtain = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.obtezo.security.lite.huawei.ICommunicationServer");
                        obtain.writeString(str);
                        if (!this.remote.transact(3, obtain, null, 1)) {
                            if (Stub.getDefaultImpl() != null) {
                                Stub.getDefaultImpl().startTask(str);
                                return;
                            }
                        }
                    } finally {
                        obtain.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void start(String str) {
                try {
                    Parcel obtain = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.obtezo.security.lite.huawei.ICommunicationServer");
                        obtain.writeString(str);
                        if (!this.remote.transact(4, obtain, null, 1)) {
                            if (Stub.getDefaultImpl() != null) {
                                Stub.getDefaultImpl().start(str);
                                return;
                            }
                        }
                    } finally {
                        obtain.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void cancel(String str) {
                try {
                    Parcel obtain = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.obtezo.security.lite.huawei.ICommunicationServer");
                        obtain.writeString(str);
                        if (!this.remote.transact(11, obtain, null, 1)) {
                            if (Stub.getDefaultImpl() != null) {
                                Stub.getDefaultImpl().cancel(str);
                                return;
                            }
                        }
                    } finally {
                        obtain.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public boolean contains(String str) {
                try {
                    // z starts false, so a zero reply int returns false; any non-zero int reads as
                    // true.
                    boolean z = false;
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.obtezo.security.lite.huawei.ICommunicationServer");
                        obtain.writeString(str);
                        if (!this.remote.transact(12, obtain, obtain2, 0)) {
                            if (Stub.getDefaultImpl() != null) {
                                z = Stub.getDefaultImpl().contains(str);
                                return z;
                            }
                        }
                        obtain2.readException();
                        // Only 0 maps to false; the server writes 1 for true, but any other
                        // non-zero value would also give true.
                        if (obtain2.readInt() != 0) {
                            z = true;
                        }
                        return z;
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public boolean isRunning(String str) {
                try {
                    boolean z = false;
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.obtezo.security.lite.huawei.ICommunicationServer");
                        obtain.writeString(str);
                        if (!this.remote.transact(14, obtain, obtain2, 0)) {
                            if (Stub.getDefaultImpl() != null) {
                                z = Stub.getDefaultImpl().isRunning(str);
                                return z;
                            }
                        }
                        obtain2.readException();
                        if (obtain2.readInt() != 0) {
                            z = true;
                        }
                        return z;
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void pause(String str) {
                try {
                    Parcel obtain = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.obtezo.security.lite.huawei.ICommunicationServer");
                        obtain.writeString(str);
                        // Same one-way pattern as registerListener: a single parcel, flag 1 and a
                        // null reply.
                        if (!this.remote.transact(15, obtain, null, 1)) {
                            if (Stub.getDefaultImpl() != null) {
                                Stub.getDefaultImpl().pause(str);
                                return;
                            }
                        }
                    } finally {
                        obtain.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public boolean isEnabled(String str) {
                try {
                    boolean z = false;
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.obtezo.security.lite.huawei.ICommunicationServer");
                        obtain.writeString(str);
                        if (!this.remote.transact(16, obtain, obtain2, 0)) {
                            if (Stub.getDefaultImpl() != null) {
                                z = Stub.getDefaultImpl().isEnabled(str);
                                return z;
                            }
                        }
                        obtain2.readException();
                        if (obtain2.readInt() != 0) {
                            z = true;
                        }
                        return z;
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void remove(String str) {
                try {
                    Parcel obtain = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.obtezo.security.lite.huawei.ICommunicationServer");
                        obtain.writeString(str);
                        if (!this.remote.transact(2, obtain, null, 1)) {
                            if (Stub.getDefaultImpl() != null) {
                                Stub.getDefaultImpl().remove(str);
                                return;
                            }
                        }
                    } finally {
                        obtain.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public int getStatus() {
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.obtezo.security.lite.huawei.ICommunicationServer");
                        if (!this.remote.transact(6, obtain, obtain2, 0)) {
                            if (Stub.getDefaultImpl() != null) {
                                return Stub.getDefaultImpl().getStatus();
                            }
                        }
                        obtain2.readException();
                        // The int result is passed through with no mapping.
                        return obtain2.readInt();
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void prepare(String str) {
                try {
                    Parcel obtain = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.obtezo.security.lite.huawei.ICommunicationServer");
                        obtain.writeString(str);
                        if (!this.remote.transact(5, obtain, null, 1)) {
                            if (Stub.getDefaultImpl() != null) {
                                Stub.getDefaultImpl().prepare(str);
                                return;
                            }
                        }
                    } finally {
                        obtain.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void release(String str) {
                try {
                    Parcel obtain = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.obtezo.security.lite.huawei.ICommunicationServer");
                        obtain.writeString(str);
                        if (!this.remote.transact(9, obtain, null, 1)) {
                            if (Stub.getDefaultImpl() != null) {
                                Stub.getDefaultImpl().release(str);
                                return;
                            }
                        }
                    } finally {
                        obtain.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void update(String str) {
                try {
                    Parcel obtain = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.obtezo.security.lite.huawei.ICommunicationServer");
                        obtain.writeString(str);
                        if (!this.remote.transact(17, obtain, null, 1)) {
                            if (Stub.getDefaultImpl() != null) {
                                Stub.getDefaultImpl().update(str);
                                return;
                            }
                        }
                    } finally {
                        obtain.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public boolean isSupported(int i) {
                try {
                    boolean z = false;
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.obtezo.security.lite.huawei.ICommunicationServer");
                        // The int argument goes where the other methods write a string, matching
                        // parcel.readInt in case 1 of onTransact.
                        obtain.writeInt(i);
                        if (!this.remote.transact(1, obtain, obtain2, 0)) {
                            if (Stub.getDefaultImpl() != null) {
                                z = Stub.getDefaultImpl().isSupported(i);
                                return z;
                            }
                        }
                        obtain2.readException();
                        if (obtain2.readInt() != 0) {
                            z = true;
                        }
                        return z;
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            // Rethrows a checked exception without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // T is inferred as RuntimeException at each call site and the cast is erased, so
                // the original RemoteException propagates as is; the RuntimeException return type
                // only lets callers write throw so the compiler sees the method end there.
                throw (T) thrown;
            }
        }
    }
}
