package org.dvb.io.ixc;

import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.Remote;

import javax.tv.xlet.XletContext;

/*
 * Stand-in of the BD-J platform class of the same name (a device's API, not rebuilt): only the
 * members PreRollXlet calls, run on a plain JVM for tests and the launcher.
 */
public class IxcRegistry {
    private static final java.util.HashMap bound = new java.util.HashMap();

    public static synchronized Remote lookup(XletContext context, String name) throws NotBoundException {
        Remote object = (Remote) bound.get(name);
        if (object == null) {
            throw new NotBoundException(name);
        }
        return object;
    }

    public static synchronized void bind(XletContext context, String name, Remote object) throws AlreadyBoundException {
        if (bound.containsKey(name)) {
            throw new AlreadyBoundException(name);
        }
        bound.put(name, object);
    }

    public static synchronized void unbind(XletContext context, String name) throws NotBoundException {
        if (bound.remove(name) == null) {
            throw new NotBoundException(name);
        }
    }

    /** Stand-in only. */
    public static synchronized boolean isBound(String name) {
        return bound.containsKey(name);
    }
}
