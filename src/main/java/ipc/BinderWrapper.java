/*
 * Minimal IInterface that holds an IBinder and returns it unchanged from asBinder.
 */
package ipc;

import android.os.IBinder;
import android.os.IInterface;

public class BinderWrapper implements IInterface{

	public final IBinder binder;
	
	public BinderWrapper(IBinder binder) {
		this.binder = binder;
	}

	@Override
	public final IBinder asBinder() {
		return binder;
	}

}
