/*
 * Client-side RMI-IIOP proxy for a Handle, whose single remote operation, getEJBObject, returns an
 * EJBObject reference. When the target servant lives in the same ORB the call goes straight to it;
 * otherwise a "_get_EJBObject" request is marshalled and the reply decoded. Both paths sit in one
 * loop that restarts on a null servant or a RemarshalException. Class objects for Handle and
 * EJBObject are looked up lazily and cached in static fields shared by all instances.
 */
package org.omg.stub.javax.ejb;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _Handle_Stub extends Stub implements Handle, Remote {
    private static final String[] _type_ids = {"RMI:javax.ejb.Handle:0000000000000000"};

    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Turns a missing class into an unchecked NoClassDefFoundError, so the lazy lookups in
     * getEJBObject need no checked-exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException notFound) {
            throw new NoClassDefFoundError(notFound.getMessage());
        }
    }

    public EJBObject getEJBObject() throws RemoteException {
        while (true) {
            if (Util.isLocal(this)) {
                ServantObject servantObject = this._servant_preinvoke("_get_EJBObject", handleClass != null ? handleClass : (handleClass = classForName("javax.ejb.Handle")));
                // A null servant means it cannot be used locally right now, so looping back
                // re-checks isLocal and tries again.
                if (servantObject == null) {
                    continue;
                }

                try {
                    EJBObject result = ((Handle)servantObject.servant).getEJBObject();
                    return (EJBObject)Util.copyObject(result, this._orb());
                } catch (Throwable thrown) {
                    Throwable error = thrown;
                    // Any throwable from the servant is copied and converted by wrapException into
                    // the exception the caller receives.
                    throw Util.wrapException((Throwable)Util.copyObject(error, this._orb()));
                } finally {
                    this._servant_postinvoke(servantObject);
                }
            }

            // This stays null until a reply arrives, so _releaseReply gets null if the request
            // fails before _invoke returns.
            InputStream in = null;

            try {
                OutputStream out = this._request("_get_EJBObject", true);
                in = this._invoke(out);
                EJBObject result = (EJBObject)in.read_Object(ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = classForName("javax.ejb.EJBObject")));
                return result;
            } catch (ApplicationException applicationException) {
                in = applicationException.getInputStream();
                // Handle declares no application exceptions, so the reply's repository id is
                // reported as an UnexpectedException.
                String id = in.read_string();
                throw new UnexpectedException(id);
            } catch (RemarshalException remarshal) {
                // retry the request
            } catch (SystemException systemException) {
                throw Util.mapSystemException(systemException);
            } finally {
                // Runs on every exit, including the remarshal case, so each reply is released
                // before the loop repeats.
                this._releaseReply(in);
            }
        }
    }

    /**
     * Filled on first use without synchronization, so concurrent first calls may each look the
     * class up.
     */
    static Class ejbObjectClass;
    static Class handleClass;
}
