/*
 * Sending side of a Binder interface: each call starts a data Parcel with the interface token,
 * transacts it on the remote binder and reads the exception header of the reply.
 */
package fusedlocation.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    public BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Sends data and returns the reply, positioned after its exception header; the caller
     * recycles it. data is recycled here.
     */
    public Parcel sendTransactionForReply(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
        }
        return reply;
    }

    public void sendTransaction(int code, Parcel data) throws RemoteException {
        sendTransactionForReply(code, data).recycle();
    }
}
