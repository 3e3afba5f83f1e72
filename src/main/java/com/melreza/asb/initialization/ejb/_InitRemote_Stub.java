/*
 * Client-side RMI-IIOP proxy for the InitRemote bean interface and the EJBObject methods it
 * inherits. Each method loops until it returns or throws, and on each pass picks one of two paths.
 * When the target lives in another ORB, it marshals the arguments into a two-way request, invokes
 * it, and unmarshals the reply. When Util.isLocal reports a colocated servant, it calls the
 * servant directly, passing values through Util.copyObject so the caller keeps pass-by-value
 * behaviour. Class objects needed for marshalling are resolved by name on first use and cached in
 * static fields that every instance shares.
 */
package com.melreza.asb.initialization.ejb;

import javax.ejb.EJBObject;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Extends the portable CORBA Stub, so _request, _invoke, _releaseReply, _orb and the servant
 * pre/post-invoke calls all go through the delegate attached to this stub; a stub must have its
 * delegate before any method here is called.
 */
public class _InitRemote_Stub  extends Stub implements InitRemote
{
  /**
   * Repository ids, the most derived interface first. The ORB checks this list when asked whether
   * the object supports a type, so narrowing to either InitRemote or EJBObject relies on its entry
   * here.
   */
  private static final String[] _type_ids = {"RMI:com.melreza.asb.initialization.ejb.InitRemote:0000000000000000","RMI:javax.ejb.EJBObject:0000000000000000"};

  /**
   * Gives the ORB the type ids above, for example when a reference to this stub is narrowed or
   * type-checked.
   */
  public String[] _ids() { return _type_ids; }

  /**
   * Casts the byte array to Serializable so the call binds to write_value(Serializable, Class).
   * Every Java array implements Serializable, so the cast cannot fail for a byte[], and a null
   * argument passes through as null.
   */
  private java.io.Serializable castArray(Object arg) {
    return (java.io.Serializable)arg;
  }

/**
 * Holds a cached Class, like the other static Class fields below. Each starts null and is filled
 * the first time a method evaluates its "cached value, or look it up and store it" expression, so
 * the name lookup normally runs once per field for the whole class.
 */
static
java.lang.Class ejbHomeClass;

  /**
   * Rethrows ClassNotFoundException as NoClassDefFoundError, an unchecked Error, so the inline
   * cache expressions need no checked-exception handling; a missing class therefore surfaces as an
   * Error rather than a RemoteException.
   */
  static java.lang.Class classForName(String className) {
    try {
      return java.lang.Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

/**
 * Resolved from "[B", the JVM binary name of byte[]; used for the byte-array arguments and for the
 * exportContents result.
 */
static
java.lang.Class byteArrayClass;

static
java.lang.Class stringClass;

/**
 * Passed to _servant_preinvoke by the inherited EJBObject operations, while InitRemote's own
 * operations pass initRemoteClass.
 */
static
java.lang.Class ejbObjectClass;

static
java.lang.Class hashMapClass;

static
java.lang.Class handleClass;

/**
 * Read only by remove, when a reply carries a RemoveException.
 */
static
java.lang.Class removeExceptionClass;

static
java.lang.Class initRemoteClass;

  public byte[] exportContents(String exportTypes) throws java.rmi.RemoteException {
    while (true) {
      // Util.isLocal is true when the servant is colocated with this stub's ORB; the else branch
      // then skips marshalling entirely.
      if (!(Util.isLocal(this))) {
        org.omg.CORBA_2_3.portable.InputStream _is = null;
        try {
          // The true flag makes this a two-way request, so the call blocks until the server
          // replies and server-side failures come back to the caller.
          org.omg.CORBA_2_3.portable.OutputStream _os =
            (org.omg.CORBA_2_3.portable.OutputStream)_request("exportContents", true);
          {
            // The String is written as a value type rather than a plain IDL string, which lets a
            // null argument be carried.
            _os.write_value(exportTypes,stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
          }
          // Sends the request and returns the reply stream. It throws ApplicationException when
          // the server reported a user exception and RemarshalException when the ORB wants the
          // request resent.
          _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
          byte[] _result;
          {
            // Rebuilds the returned byte array from its value encoding, using the cached byte[]
            // class.
            _result = (byte[])_is.read_value((byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B"))));
          }
          return _result;
        } catch (ApplicationException _exception) {
          try {
            _is = (org.omg.CORBA_2_3.portable.InputStream)_exception.getInputStream();
            // An exception reply starts with the exception's repository id. This method declares
            // only RemoteException, so any id read here is reported as UnexpectedException with
            // the id as its message.
            String _exception_id = _is.read_string();
            throw new java.rmi.UnexpectedException(_exception_id);
          } catch ( org.omg.CORBA.SystemException _sysEx ) {
            throw Util.mapSystemException(_sysEx);
          }
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
          // the ORB asks for the request to be sent again
          continue;
        } catch ( org.omg.CORBA.SystemException _sysEx ) {
          // Transport and ORB failures (CORBA system exceptions) are converted by Util into the
          // matching RemoteException form before they reach the caller.
          throw Util.mapSystemException(_sysEx);
        } finally {
          // Runs on every exit, including the continue for remarshalling, and hands the reply
          // stream back to the ORB; _is is still null when no reply was read.
          _releaseReply(_is);
        }
      } else {
        // Asks the ORB for the colocated servant, checked against InitRemote. Every non-null
        // result must be matched by the _servant_postinvoke in the finally block below.
        ServantObject so = _servant_preinvoke("exportContents", (initRemoteClass != null ? initRemoteClass : (initRemoteClass = classForName("com.melreza.asb.initialization.ejb.InitRemote"))));
        if (so == null) {
          // no local servant available, start over
          continue;
        }

        try {
          InitRemote target = (InitRemote)so.servant;

          // The String argument goes straight to the servant without copyObject, unlike the byte
          // arrays in other methods.
          byte[] copyasbyte = target.exportContents(exportTypes);

          // Copies the returned array so the caller and the servant never hold the same array; a
          // later change to either one leaves the other untouched.
          byte[] _result = (byte[])Util.copyObject(copyasbyte,_orb());
          return _result;
        } catch (Throwable _ex) {
          // The servant's exception is copied like any other value, then Util.wrapException turns
          // it into the form a remote caller would receive for the same failure.
          java.lang.Throwable copyasbyte = (java.lang.Throwable)Util.copyObject(_ex,_orb());

          throw Util.wrapException(copyasbyte);
        } finally {
          // Releases the servant obtained by _servant_preinvoke, whether the call returned or
          // threw.
          _servant_postinvoke(so);
        }
      }
    }
  }

  /**
   * Takes no arguments, so the request carries only the operation name; the reply is a HashMap
   * sent by value.
   */
  public java.util.HashMap exportDeployedApplications() throws java.rmi.RemoteException {
    while (true) {
      if (!(Util.isLocal(this))) {
        org.omg.CORBA_2_3.portable.InputStream _is = null;
        try {
          // A plain portable OutputStream is enough here because nothing is written after the
          // operation name.
          org.omg.CORBA.portable.OutputStream _os =
            _request("exportDeployedApplications", true);

          _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
          java.util.HashMap _result;
          {
            // The map is rebuilt from its serialized value form, so its keys and values must be
            // classes that can be deserialized on this side.
            _result = (java.util.HashMap)_is.read_value((hashMapClass != null ? hashMapClass : (hashMapClass = classForName("java.util.HashMap"))));
          }
          return _result;
        } catch (ApplicationException _exception) {
          try {
            _is = (org.omg.CORBA_2_3.portable.InputStream)_exception.getInputStream();
            String _exception_id = _is.read_string();
            throw new java.rmi.UnexpectedException(_exception_id);
          } catch ( org.omg.CORBA.SystemException _sysEx ) {
            throw Util.mapSystemException(_sysEx);
          }
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
          // the ORB asks for the request to be sent again
          continue;
        } catch ( org.omg.CORBA.SystemException _sysEx ) {
          throw Util.mapSystemException(_sysEx);
        } finally {
          _releaseReply(_is);
        }
      } else {
        // Asks for the servant against InitRemote, since this operation belongs to the bean's own
        // interface.
        ServantObject so = _servant_preinvoke("exportDeployedApplications", (initRemoteClass != null ? initRemoteClass : (initRemoteClass = classForName("com.melreza.asb.initialization.ejb.InitRemote"))));
        if (so == null) {
          // no local servant available, start over
          continue;
        }

        try {
          InitRemote target = (InitRemote)so.servant;

          java.util.HashMap copyasbyte = target.exportDeployedApplications();

          // Copies the whole map with Util.copyObject so the caller's map is independent of the
          // servant's.
          java.util.HashMap _result = (java.util.HashMap)Util.copyObject(copyasbyte,_orb());
          return _result;
        } catch (Throwable _ex) {
          java.lang.Throwable copyasbyte = (java.lang.Throwable)Util.copyObject(_ex,_orb());

          throw Util.wrapException(copyasbyte);
        } finally {
          _servant_postinvoke(so);
        }
      }
    }
  }

  /**
   * Under the RMI-IIOP mapping, the getter getEJBHome travels as the attribute-style operation
   * "_get_EJBHome", and the same name is used for the local lookup below.
   */
  public javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException {
    while (true) {
      if (!(Util.isLocal(this))) {
        org.omg.CORBA.portable.InputStream _is = null;
        try {
          org.omg.CORBA.portable.OutputStream _os =
            _request("_get_EJBHome", true);

          _is = _invoke(_os);
          javax.ejb.EJBHome _result;
          {
            // read_Object with the EJBHome class returns a reference to the home object, not a
            // copy of the home itself.
            _result = (javax.ejb.EJBHome)_is.read_Object((ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = classForName("javax.ejb.EJBHome"))));
          }
          return _result;
        } catch (ApplicationException _exception) {
          try {
            _is = _exception.getInputStream();
            String _exception_id = _is.read_string();
            throw new java.rmi.UnexpectedException(_exception_id);
          } catch ( org.omg.CORBA.SystemException _sysEx ) {
            throw Util.mapSystemException(_sysEx);
          }
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
          // the ORB asks for the request to be sent again
          continue;
        } catch ( org.omg.CORBA.SystemException _sysEx ) {
          throw Util.mapSystemException(_sysEx);
        } finally {
          _releaseReply(_is);
        }
      } else {
        // The servant is checked against EJBObject, because getEJBHome is inherited from that
        // interface.
        ServantObject so = _servant_preinvoke("_get_EJBHome", (ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = classForName("javax.ejb.EJBObject"))));
        if (so == null) {
          // no local servant available, start over
          continue;
        }

        try {
          EJBObject target = (EJBObject)so.servant;

          // Calls the servant directly; the returned home is passed through copyObject on the next
          // line before the caller sees it.
          javax.ejb.EJBHome copyasbyte = target.getEJBHome();

          javax.ejb.EJBHome _result = (javax.ejb.EJBHome)Util.copyObject(copyasbyte,_orb());
          return _result;
        } catch (Throwable _ex) {
          java.lang.Throwable copyasbyte = (java.lang.Throwable)Util.copyObject(_ex,_orb());

          throw Util.wrapException(copyasbyte);
        } finally {
          _servant_postinvoke(so);
        }
      }
    }
  }

  /**
   * Sent as "_get_handle", the attribute-style name of getHandle.
   */
  public javax.ejb.Handle getHandle() throws java.rmi.RemoteException {
    while (true) {
      if (!(Util.isLocal(this))) {
        org.omg.CORBA_2_3.portable.InputStream _is = null;
        try {
          org.omg.CORBA.portable.OutputStream _os =
            _request("_get_handle", true);

          _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
          javax.ejb.Handle _result;
          {
            // Handle is read as an abstract interface, so the reply may hold either an object
            // reference or a serialized value, and read_abstract_interface accepts both.
            _result = (javax.ejb.Handle)_is.read_abstract_interface((handleClass != null ? handleClass : (handleClass = classForName("javax.ejb.Handle"))));
          }
          return _result;
        } catch (ApplicationException _exception) {
          try {
            _is = (org.omg.CORBA_2_3.portable.InputStream)_exception.getInputStream();
            String _exception_id = _is.read_string();
            throw new java.rmi.UnexpectedException(_exception_id);
          } catch ( org.omg.CORBA.SystemException _sysEx ) {
            throw Util.mapSystemException(_sysEx);
          }
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
          // the ORB asks for the request to be sent again
          continue;
        } catch ( org.omg.CORBA.SystemException _sysEx ) {
          throw Util.mapSystemException(_sysEx);
        } finally {
          _releaseReply(_is);
        }
      } else {
        ServantObject so = _servant_preinvoke("_get_handle", (ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = classForName("javax.ejb.EJBObject"))));
        if (so == null) {
          // no local servant available, start over
          continue;
        }

        try {
          EJBObject target = (EJBObject)so.servant;

          javax.ejb.Handle copyasbyte = target.getHandle();

          javax.ejb.Handle _result = (javax.ejb.Handle)Util.copyObject(copyasbyte,_orb());
          return _result;
        } catch (Throwable _ex) {
          java.lang.Throwable copyasbyte = (java.lang.Throwable)Util.copyObject(_ex,_orb());

          throw Util.wrapException(copyasbyte);
        } finally {
          _servant_postinvoke(so);
        }
      }
    }
  }

  /**
   * Sent as "_get_primaryKey"; the key's static type is Object, so its real type is known only
   * from the reply.
   */
  public java.lang.Object getPrimaryKey() throws java.rmi.RemoteException {
    while (true) {
      if (!(Util.isLocal(this))) {
        org.omg.CORBA.portable.InputStream _is = null;
        try {
          org.omg.CORBA.portable.OutputStream _os =
            _request("_get_primaryKey", true);

          _is = _invoke(_os);
          java.lang.Object _result;
          {
            // Util.readAny reads a CORBA any and unwraps it into a Java object, which supports a
            // primary key of any type.
            _result = Util.readAny(_is);
          }
          return _result;
        } catch (ApplicationException _exception) {
          try {
            _is = _exception.getInputStream();
            String _exception_id = _is.read_string();
            throw new java.rmi.UnexpectedException(_exception_id);
          } catch ( org.omg.CORBA.SystemException _sysEx ) {
            throw Util.mapSystemException(_sysEx);
          }
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
          // the ORB asks for the request to be sent again
          continue;
        } catch ( org.omg.CORBA.SystemException _sysEx ) {
          throw Util.mapSystemException(_sysEx);
        } finally {
          _releaseReply(_is);
        }
      } else {
        ServantObject so = _servant_preinvoke("_get_primaryKey", (ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = classForName("javax.ejb.EJBObject"))));
        if (so == null) {
          // no local servant available, start over
          continue;
        }

        try {
          EJBObject target = (EJBObject)so.servant;

          java.lang.Object copyasbyte = target.getPrimaryKey();

          // No cast is needed, because copyObject already returns Object.
          java.lang.Object _result = Util.copyObject(copyasbyte,_orb());
          return _result;
        } catch (Throwable _ex) {
          java.lang.Throwable copyasbyte = (java.lang.Throwable)Util.copyObject(_ex,_orb());

          throw Util.wrapException(copyasbyte);
        } finally {
          _servant_postinvoke(so);
        }
      }
    }
  }

  /**
   * Sends a byte array and expects no result; the call returns once the server replies without a
   * user exception.
   */
  public void importContents(byte[] importData) throws java.rmi.RemoteException {
    while (true) {
      if (!(Util.isLocal(this))) {
        org.omg.CORBA_2_3.portable.InputStream _is = null;
        try {
          org.omg.CORBA_2_3.portable.OutputStream _os =
            (org.omg.CORBA_2_3.portable.OutputStream)_request("importContents", true);
          {
            // Writes the array as a value with the cached byte[] class, through castArray to
            // select the Serializable overload.
            _os.write_value(castArray(importData),(byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B"))));
          }
          // The reply stream is not kept, because there is no result to read.
          _invoke(_os);
          return;
        } catch (ApplicationException _exception) {
          try {
            _is = (org.omg.CORBA_2_3.portable.InputStream)_exception.getInputStream();
            String _exception_id = _is.read_string();
            throw new java.rmi.UnexpectedException(_exception_id);
          } catch ( org.omg.CORBA.SystemException _sysEx ) {
            throw Util.mapSystemException(_sysEx);
          }
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
          // the ORB asks for the request to be sent again
          continue;
        } catch ( org.omg.CORBA.SystemException _sysEx ) {
          throw Util.mapSystemException(_sysEx);
        } finally {
          _releaseReply(_is);
        }
      } else {
        ServantObject so = _servant_preinvoke("importContents", (initRemoteClass != null ? initRemoteClass : (initRemoteClass = classForName("com.melreza.asb.initialization.ejb.InitRemote"))));
        if (so == null) {
          // no local servant available, start over
          continue;
        }

        try {
          // The argument is copied before the servant sees it, so if the servant changes the
          // array, the caller's array is left as it was.
          byte[] copyasbyte = (byte[])Util.copyObject(importData,_orb());

          ((InitRemote)so.servant).importContents(copyasbyte);
          return;
        } catch (Throwable _ex) {
          java.lang.Throwable copyasbyte = (java.lang.Throwable)Util.copyObject(_ex,_orb());

          throw Util.wrapException(copyasbyte);
        } finally {
          _servant_postinvoke(so);
        }
      }
    }
  }

  /**
   * Compares this bean with another EJBObject; the argument travels as a remote reference and the
   * answer as a primitive boolean.
   */
  public boolean isIdentical(EJBObject eObject) throws java.rmi.RemoteException {
    while (true) {
      if (!(Util.isLocal(this))) {
        org.omg.CORBA.portable.InputStream _is = null;
        try {
          org.omg.CORBA.portable.OutputStream _os =
            _request("isIdentical", true);

          // Writes the argument as an object reference rather than by value, as befits a remote
          // object.
          Util.writeRemoteObject(_os, eObject);
          _is = _invoke(_os);
          boolean _result;

          {
            // A primitive boolean is read directly, with no value header or class needed.
            _result = _is.read_boolean();
          }
          return _result;
        } catch (ApplicationException _exception) {
          try {
            _is = _exception.getInputStream();
            String _exception_id = _is.read_string();
            throw new java.rmi.UnexpectedException(_exception_id);
          } catch ( org.omg.CORBA.SystemException _sysEx ) {
            throw Util.mapSystemException(_sysEx);
          }
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
          // the ORB asks for the request to be sent again
          continue;
        } catch ( org.omg.CORBA.SystemException _sysEx ) {
          throw Util.mapSystemException(_sysEx);
        } finally {
          _releaseReply(_is);
        }
      } else {
        ServantObject so = _servant_preinvoke("isIdentical", (ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = classForName("javax.ejb.EJBObject"))));
        if (so == null) {
          // no local servant available, start over
          continue;
        }

        try {
          // The argument goes through copyObject like other local-path arguments before it reaches
          // the servant.
          EJBObject copyasbyte = (EJBObject)Util.copyObject(eObject,_orb());
          boolean _result = ((EJBObject)so.servant).isIdentical(copyasbyte);

          return _result;
        } catch (Throwable _ex) {
          java.lang.Throwable copyasbyte = (java.lang.Throwable)Util.copyObject(_ex,_orb());

          throw Util.wrapException(copyasbyte);
        } finally {
          _servant_postinvoke(so);
        }
      }
    }
  }

  /**
   * Uploads a byte array and expects no result; marshalling matches importContents apart from the
   * operation name.
   */
  public void loadXMI(byte[] data) throws java.rmi.RemoteException {
    while (true) {
      if (!(Util.isLocal(this))) {
        org.omg.CORBA_2_3.portable.InputStream _is = null;
        try {
          org.omg.CORBA_2_3.portable.OutputStream _os =
            (org.omg.CORBA_2_3.portable.OutputStream)_request("loadXMI", true);
          {
            // The array is the only value written, so the request consists of the operation name
            // followed by this array.
            _os.write_value(castArray(data),(byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B"))));
          }
          _invoke(_os);
          return;
        } catch (ApplicationException _exception) {
          try {
            _is = (org.omg.CORBA_2_3.portable.InputStream)_exception.getInputStream();
            String _exception_id = _is.read_string();
            throw new java.rmi.UnexpectedException(_exception_id);
          } catch ( org.omg.CORBA.SystemException _sysEx ) {
            throw Util.mapSystemException(_sysEx);
          }
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
          // the ORB asks for the request to be sent again
          continue;
        } catch ( org.omg.CORBA.SystemException _sysEx ) {
          throw Util.mapSystemException(_sysEx);
        } finally {
          _releaseReply(_is);
        }
      } else {
        ServantObject so = _servant_preinvoke("loadXMI", (initRemoteClass != null ? initRemoteClass : (initRemoteClass = classForName("com.melreza.asb.initialization.ejb.InitRemote"))));
        if (so == null) {
          // no local servant available, start over
          continue;
        }

        try {
          // Copies the data before calling the servant, so the servant and the caller never share
          // one array.
          byte[] copyasbyte = (byte[])Util.copyObject(data,_orb());

          ((InitRemote)so.servant).loadXMI(copyasbyte);
          return;
        } catch (Throwable _ex) {
          java.lang.Throwable copyasbyte = (java.lang.Throwable)Util.copyObject(_ex,_orb());

          throw Util.wrapException(copyasbyte);
        } finally {
          _servant_postinvoke(so);
        }
      }
    }
  }

  /**
   * Neither sends arguments nor reads a result; only the exception handling differs from a one-way
   * call.
   */
  public void onShutdown() throws java.rmi.RemoteException {
    while (true) {
      if (!(Util.isLocal(this))) {
        org.omg.CORBA.portable.InputStream _is = null;
        try {
          org.omg.CORBA.portable.OutputStream _os =
            _request("onShutdown", true);

          // Still a two-way invocation, so the caller blocks until the server has finished
          // onShutdown or reported an error.
          _invoke(_os);
          return;
        } catch (ApplicationException _exception) {
          try {
            _is = _exception.getInputStream();
            String _exception_id = _is.read_string();
            throw new java.rmi.UnexpectedException(_exception_id);
          } catch ( org.omg.CORBA.SystemException _sysEx ) {
            throw Util.mapSystemException(_sysEx);
          }
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
          // the ORB asks for the request to be sent again
          continue;
        } catch ( org.omg.CORBA.SystemException _sysEx ) {
          throw Util.mapSystemException(_sysEx);
        } finally {
          _releaseReply(_is);
        }
      } else {
        ServantObject so = _servant_preinvoke("onShutdown", (initRemoteClass != null ? initRemoteClass : (initRemoteClass = classForName("com.melreza.asb.initialization.ejb.InitRemote"))));
        if (so == null) {
          // no local servant available, start over
          continue;
        }

        try {
          InitRemote target = (InitRemote)so.servant;

          // There is nothing to copy on the local path; only an exception thrown by the servant is
          // copied below.
          target.onShutdown();
          return;
        } catch (Throwable _ex) {
          java.lang.Throwable copyasbyte = (java.lang.Throwable)Util.copyObject(_ex,_orb());

          throw Util.wrapException(copyasbyte);
        } finally {
          _servant_postinvoke(so);
        }
      }
    }
  }

  /**
   * Same shape as onShutdown: no arguments, no result, and a two-way call so failures reach the
   * caller.
   */
  public void onStartup() throws java.rmi.RemoteException {
    while (true) {
      if (!(Util.isLocal(this))) {
        org.omg.CORBA.portable.InputStream _is = null;
        try {
          org.omg.CORBA.portable.OutputStream _os =
            _request("onStartup", true);

          // Returns only after the server's reply has arrived.
          _invoke(_os);
          return;
        } catch (ApplicationException _exception) {
          try {
            _is = _exception.getInputStream();
            String _exception_id = _is.read_string();
            throw new java.rmi.UnexpectedException(_exception_id);
          } catch ( org.omg.CORBA.SystemException _sysEx ) {
            throw Util.mapSystemException(_sysEx);
          }
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
          // the ORB asks for the request to be sent again
          continue;
        } catch ( org.omg.CORBA.SystemException _sysEx ) {
          throw Util.mapSystemException(_sysEx);
        } finally {
          _releaseReply(_is);
        }
      } else {
        ServantObject so = _servant_preinvoke("onStartup", (initRemoteClass != null ? initRemoteClass : (initRemoteClass = classForName("com.melreza.asb.initialization.ejb.InitRemote"))));
        if (so == null) {
          // no local servant available, start over
          continue;
        }

        try {
          InitRemote target = (InitRemote)so.servant;

          // Calls the colocated servant directly; with no arguments or result, only an exception
          // passes through copyObject.
          target.onStartup();
          return;
        } catch (Throwable _ex) {
          java.lang.Throwable copyasbyte = (java.lang.Throwable)Util.copyObject(_ex,_orb());

          throw Util.wrapException(copyasbyte);
        } finally {
          _servant_postinvoke(so);
        }
      }
    }
  }

  /**
   * Unlike every other method in this class, remove declares a checked exception besides
   * RemoteException, so both paths pass RemoveException on to the caller as itself.
   */
  public void remove() throws java.rmi.RemoteException,javax.ejb.RemoveException {
    while (true) {
      if (!(Util.isLocal(this))) {
        org.omg.CORBA_2_3.portable.InputStream _is = null;
        try {
          org.omg.CORBA.portable.OutputStream _os =
            _request("remove", true);

          _invoke(_os);
          return;
        } catch ( ApplicationException _ex) {
          try {
            _is = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
            String _exception_id = _is.read_string();
            // If the reply's exception id equals RemoveException's repository id, the exception
            // value is read from the stream and thrown as a checked RemoveException; any other id
            // becomes UnexpectedException.
            if(_exception_id.equals("IDL:javax/ejb/RemoveEx:1.0")) { throw (javax.ejb.RemoveException)_is.read_value((removeExceptionClass != null ? removeExceptionClass : (removeExceptionClass = classForName("javax.ejb.RemoveException")))); } else {
              throw new java.rmi.UnexpectedException(_exception_id);
            }
          } catch ( org.omg.CORBA.SystemException _sysEx ) {
            throw Util.mapSystemException(_sysEx);
          }
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
          // the ORB asks for the request to be sent again
          continue;
        } catch ( org.omg.CORBA.SystemException _sysEx ) {
          throw Util.mapSystemException(_sysEx);
        } finally {
          _releaseReply(_is);
        }
      } else {
        // The servant is checked against EJBObject, because remove is inherited from that
        // interface.
        ServantObject so = _servant_preinvoke("remove", (ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = classForName("javax.ejb.EJBObject"))));
        if (so == null) {
          // no local servant available, start over
          continue;
        }

        try {
          EJBObject target = (EJBObject)so.servant;

          target.remove();
          return;
        } catch (Throwable _ex) {
          java.lang.Throwable copyasbyte = (java.lang.Throwable)Util.copyObject(_ex,_orb());

          // A copied RemoveException is rethrown as it is instead of being wrapped, so the local
          // path delivers the same checked exception as the remote path; every other throwable is
          // wrapped.
          if(copyasbyte instanceof javax.ejb.RemoveException) throw (javax.ejb.RemoveException)copyasbyte;
          throw Util.wrapException(copyasbyte);
        } finally {
          _servant_postinvoke(so);
        }
      }
    }
  }

  /**
   * Sends a byte array and expects no result, following the same marshalling as importContents and
   * loadXMI.
   */
  public void setLicense(byte[] licenseData) throws java.rmi.RemoteException {
    while (true) {
      if (!(Util.isLocal(this))) {
        org.omg.CORBA_2_3.portable.InputStream _is = null;
        try {
          org.omg.CORBA_2_3.portable.OutputStream _os =
            (org.omg.CORBA_2_3.portable.OutputStream)_request("setLicense", true);
          {
            // Null licenseData reaches write_value unchanged, because castArray only casts.
            _os.write_value(castArray(licenseData),(byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B"))));
          }
          _invoke(_os);
          return;
        } catch (ApplicationException _exception) {
          try {
            _is = (org.omg.CORBA_2_3.portable.InputStream)_exception.getInputStream();
            String _exception_id = _is.read_string();
            throw new java.rmi.UnexpectedException(_exception_id);
          } catch ( org.omg.CORBA.SystemException _sysEx ) {
            throw Util.mapSystemException(_sysEx);
          }
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
          // the ORB asks for the request to be sent again
          continue;
        } catch ( org.omg.CORBA.SystemException _sysEx ) {
          throw Util.mapSystemException(_sysEx);
        } finally {
          _releaseReply(_is);
        }
      } else {
        ServantObject so = _servant_preinvoke("setLicense", (initRemoteClass != null ? initRemoteClass : (initRemoteClass = classForName("com.melreza.asb.initialization.ejb.InitRemote"))));
        if (so == null) {
          // no local servant available, start over
          continue;
        }

        try {
          // The servant receives a copy of the license bytes, not the caller's array.
          byte[] copyasbyte = (byte[])Util.copyObject(licenseData,_orb());

          ((InitRemote)so.servant).setLicense(copyasbyte);
          return;
        } catch (Throwable _ex) {
          java.lang.Throwable copyasbyte = (java.lang.Throwable)Util.copyObject(_ex,_orb());

          throw Util.wrapException(copyasbyte);
        } finally {
          _servant_postinvoke(so);
        }
      }
    }
  }

  /**
   * Sends two strings and expects no result.
   */
  public void setProperty(String name,String value) throws java.rmi.RemoteException {
    while (true) {
      if (!(Util.isLocal(this))) {
        org.omg.CORBA_2_3.portable.InputStream _is = null;
        try {
          org.omg.CORBA_2_3.portable.OutputStream _os =
            (org.omg.CORBA_2_3.portable.OutputStream)_request("setProperty", true);
          {
            // The name is written before the value, and the receiving side reads the arguments in
            // that same order, so swapping these two writes would exchange the parameters.
            _os.write_value(name,stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
          }
          {
            // Written as a value type like the name, so a null value can be carried.
            _os.write_value(value,stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
          }
          _invoke(_os);
          return;
        } catch (ApplicationException _exception) {
          try {
            _is = (org.omg.CORBA_2_3.portable.InputStream)_exception.getInputStream();
            String _exception_id = _is.read_string();
            throw new java.rmi.UnexpectedException(_exception_id);
          } catch ( org.omg.CORBA.SystemException _sysEx ) {
            throw Util.mapSystemException(_sysEx);
          }
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
          // the ORB asks for the request to be sent again
          continue;
        } catch ( org.omg.CORBA.SystemException _sysEx ) {
          throw Util.mapSystemException(_sysEx);
        } finally {
          _releaseReply(_is);
        }
      } else {
        ServantObject so = _servant_preinvoke("setProperty", (initRemoteClass != null ? initRemoteClass : (initRemoteClass = classForName("com.melreza.asb.initialization.ejb.InitRemote"))));
        if (so == null) {
          // no local servant available, start over
          continue;
        }

        try {
          InitRemote target = (InitRemote)so.servant;

          // Both strings are handed to the servant without copyObject, unlike the byte-array
          // arguments of the other setters.
          target.setProperty(name,value);
          return;
        } catch (Throwable _ex) {
          java.lang.Throwable copyasbyte = (java.lang.Throwable)Util.copyObject(_ex,_orb());

          throw Util.wrapException(copyasbyte);
        } finally {
          _servant_postinvoke(so);
        }
      }
    }
  }
}
