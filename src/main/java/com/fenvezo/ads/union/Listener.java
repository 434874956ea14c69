/*
 * Defines the eight notifications a remote process can push into this one, together with the
 * Binder plumbing that carries them. Stub is the receiving side: onTransact reads the arguments
 * for transaction codes 1 to 8 and calls the matching method. Proxy is the sending side: each
 * method writes the descriptor token and its arguments into a Parcel and sends it under a fixed
 * code. asInterface picks between them, returning the local object when the binder lives in this
 * process and a Proxy otherwise. Both sides must agree on every code and on the order of the
 * arguments.
 */
package com.fenvezo.ads.union;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback binder the VIP client registers with the secure-guard service; every call is one-way.
 */
public interface Listener extends IInterface {
    /**
     * Written as the interface token by every Proxy call and checked by enforceInterface in
     * onTransact, so both ends must use this exact string.
     */
    String DESCRIPTOR = "com.obtezo.security.lite.huawei.IVipChangeListener";

    void notifyServerStringData(String str, String str2);

    void notifyLoginInfo(String str);

    void notifyGivingTryOutInfo(boolean z);

    void notifyMealExpire(String str);

    void notifyAiMealExpire(String str);

    void notifyServerLongData(String str, long j);

    void notifyUserAndDeviceMealExpire(String str);

    void notifyAllMealExpire(String str);

    public static abstract class Stub extends Binder implements Listener {
        public Stub() {
            // attachInterface registers this object under DESCRIPTOR, which lets
            // queryLocalInterface find it in asInterface.
            attachInterface(this, DESCRIPTOR);
        }

        public static Listener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A non-null result means the binder is in this process, so calls go to the object
            // directly and nothing is marshalled.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface instanceof Listener) {
                return (Listener) queryLocalInterface;
            }
            // Otherwise the binder belongs to another process, and each call is marshalled through
            // a Proxy.
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // This one code is answered by writing DESCRIPTOR into the reply, and no notification
            // method is called.
            if (i == 1598968902) {
                parcel2.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside 1 to 8 go to Binder's default handling, so an unknown call is never
            // taken for a notification.
            if (i < 1 || i > 8) {
                return super.onTransact(i, parcel, parcel2, i2);
            }
            // Throws SecurityException when the caller's token differs from DESCRIPTOR.
            parcel.enforceInterface(DESCRIPTOR);
            switch (i) {
                case 1:
                    // Arguments are read in the order Proxy wrote them; code 1 carries two
                    // strings.
                    notifyServerStringData(parcel.readString(), parcel.readString());
                    break;
                case 2:
                    notifyLoginInfo(parcel.readString());
                    break;
                case 3:
                    // The boolean arrives as an int, nonzero meaning true, to match writeInt(z ? 1
                    // : 0) in the Proxy.
                    notifyGivingTryOutInfo(parcel.readInt() != 0);
                    break;
                case 4:
                    notifyMealExpire(parcel.readString());
                    break;
                case 5:
                    notifyAiMealExpire(parcel.readString());
                    break;
                case 6:
                    // A string, then a long: the order in which send writes them for code 6.
                    notifyServerLongData(parcel.readString(), parcel.readLong());
                    break;
                case 7:
                    notifyUserAndDeviceMealExpire(parcel.readString());
                    break;
                // Only code 8 can reach this branch, since the range check above leaves only 1 to
                // 8.
                default:
                    notifyAllMealExpire(parcel.readString());
                    break;
            }
            // Returning true tells Binder that the transaction was handled.
            return true;
        }

        public static class Proxy implements Listener {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Shared writer for the string calls: the token and str, then str2 and j only when
             * they are non-null, so a null extra is left out of the parcel entirely. The parcel is
             * recycled on every path.
             */
            private void send(int code, String str, String str2, Long j) {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeString(str);
                    if (str2 != null) {
                        obtain.writeString(str2);
                    }
                    if (j != null) {
                        obtain.writeLong(j);
                    }
                    // Flag 1 sends the call one-way, so there is no reply parcel to read.
                    this.remote.transact(code, obtain, null, 1);
                } catch (RemoteException e) {
                    // A failed transact becomes an unchecked exception, since the Listener methods
                    // declare no RemoteException.
                    throw new RuntimeException(e);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public void notifyServerStringData(String str, String str2) {
                // A null second string becomes an empty one, because send leaves nulls out while
                // onTransact for code 1 reads two strings.
                send(1, str, str2 == null ? "" : str2, null);
            }

            @Override
            public void notifyLoginInfo(String str) {
                send(2, str, null, null);
            }

            @Override
            public void notifyGivingTryOutInfo(boolean z) {
                // Builds its own parcel because send has no slot for an int.
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeInt(z ? 1 : 0);
                    this.remote.transact(3, obtain, null, 1);
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public void notifyMealExpire(String str) {
                send(4, str, null, null);
            }

            @Override
            public void notifyAiMealExpire(String str) {
                send(5, str, null, null);
            }

            @Override
            public void notifyServerLongData(String str, long j) {
                // The long is boxed to fit send's nullable Long and written after the string.
                send(6, str, null, j);
            }

            @Override
            public void notifyUserAndDeviceMealExpire(String str) {
                send(7, str, null, null);
            }

            @Override
            public void notifyAllMealExpire(String str) {
                send(8, str, null, null);
            }
        }
    }
}
