/*
 * Defines a Binder callback that carries one response, an int code plus a string, between
 * processes. On the receiving side a subclass of Stub implements onResponse, and onTransact
 * unpacks incoming call 1 into that method. A caller gets a WebSocketCmdCallBack from asInterface.
 * In the same process that is the Stub object itself; otherwise it is a Proxy that packs the
 * arguments into a Parcel and sends them through the binder. Proxy writes the interface token, the
 * int and the string in the same order onTransact checks and reads them, so both sides must keep
 * that order.
 */
package com.lenovo.plugin.smarthome.aidl.websocketcallback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface WebSocketCmdCallBack extends IInterface {
    void onResponse(int code, String param) throws RemoteException;

    public static abstract class Stub extends Binder implements WebSocketCmdCallBack {
        private static final String DESCRIPTOR = "com.lenovo.plugin.smarthome.aidl.websocketcallback.WebSocketCmdCallBack";
        static final int TRANSACTION_onResponse = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. If the object was registered under DESCRIPTOR in this
         * process, it is returned and called directly. Any other binder is wrapped in a Proxy.
         */
        public static WebSocketCmdCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof WebSocketCmdCallBack)) {
                return new Proxy(obj);
            }
            return (WebSocketCmdCallBack) localInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onResponse:
                    // The token check comes first, so the int and string reads start right after
                    // the token Proxy wrote.
                    data.enforceInterface(DESCRIPTOR);
                    onResponse(data.readInt(), data.readString());
                    // Writing the no-exception header is what lets the proxy's readException
                    // return normally.
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Any code other than 1 and the descriptor query goes to Binder's default
                    // handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements WebSocketCmdCallBack {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void onResponse(int code, String param) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(code);
                    _data.writeString(param);
                    // Flags 0 makes this a blocking call that waits for the reply, and
                    // readException then rethrows any exception sent back. The finally block
                    // recycles both parcels even when the call throws.
                    this.mRemote.transact(Stub.TRANSACTION_onResponse, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
