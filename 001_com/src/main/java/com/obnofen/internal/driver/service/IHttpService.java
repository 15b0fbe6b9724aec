/*
 * Binder interface with two calls, post and close, each carrying an optional KHttpData. Stub
 * decodes incoming transactions and calls the implementation, and Proxy encodes calls for a remote
 * binder. Each parcel holds the interface token, an int flag of 1 or 0 for a present or null
 * argument, then the KHttpData itself. asInterface returns the local object directly when caller
 * and service share a process.
 */
package com.obnofen.internal.driver.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.obnofen.internal.mapcore.KHttpData;

public interface IHttpService extends IInterface {
	public abstract static class Stub extends Binder implements IHttpService {
		private static final String DESCRIPTOR = "com.obnofen.internal.driver.service.IHttpService";

		/**
		 * Proxy and Stub must agree on these codes; 1 equals IBinder.FIRST_CALL_TRANSACTION.
		 */
		static final int TRANSACTION_post = 1;
		static final int TRANSACTION_close = 2;

		public Stub() {
			// Registering the descriptor lets queryLocalInterface find this object within the same
			// process.
			attachInterface(this, DESCRIPTOR);
		}

		public static IHttpService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// In the same process the local object is returned, so calls skip parceling and
			// KHttpData is passed by reference.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof IHttpService) {
				return (IHttpService) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			switch (code) {
			// Answers descriptor queries from the Binder framework.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_post: {
				// enforceInterface throws SecurityException if the token written by Proxy does not
				// match DESCRIPTOR.
				data.enforceInterface(DESCRIPTOR);
				KHttpData _arg0 = data.readInt() != 0 ? KHttpData.CREATOR
						.createFromParcel(data) : null;
				this.post(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_close:{
				data.enforceInterface(DESCRIPTOR);
				KHttpData _arg0 = data.readInt() != 0 ? KHttpData.CREATOR
						.createFromParcel(data) : null;
				this.close(_arg0);
				reply.writeNoException();
				return true;
			}
		}
		// Unknown codes fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

	private static class Proxy implements IHttpService {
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
		public void post(KHttpData data)
				throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				if (data != null) {
					_data.writeInt(1);
					data.writeToParcel(_data, 0);
				} else {
					_data.writeInt(0);
				}
				// Flags 0 make this a blocking call that waits for the reply; readException
				// rethrows any exception the remote side wrote.
				mRemote.transact(Stub.TRANSACTION_post, _data, _reply, 0);
				_reply.readException();
			} finally {
				// The finally block recycles both parcels even when transact throws.
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void close(KHttpData data)
				throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				if (data != null) {
					_data.writeInt(1);
					data.writeToParcel(_data, 0);
				} else {
					_data.writeInt(0);
				}
				mRemote.transact(Stub.TRANSACTION_close, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
	}
}

public void post(KHttpData data) throws RemoteException;
	
	public void close(KHttpData data) throws RemoteException;
}
