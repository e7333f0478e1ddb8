/*
 * Tests java.net.XSiteSocketImpl through reflection, since the class is reached only by name. With
 * a SOCKS proxy host set and localhost listed among the non-proxy hosts, a connect to a loopback
 * server, by host name and by address, must reach the server directly and leave the socksProxyHost
 * property as it was.
 */
package com.syrerio.xtela.core;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;

/** java.net.XSiteSocketImpl, patched into java.base, reached by reflection. */
public class XSiteSocketImplTest {

    private static Object invoke(Object impl, String name, Class<?>[] types, Object[] args) throws Exception {
        // Walks up from the impl's class, since create, connect and close may be declared in a
        // superclass and getDeclaredMethod sees only the class it is called on.
        for (Class<?> c = impl.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, types);
                m.setAccessible(true);
                return m.invoke(impl, args);
            } catch (NoSuchMethodException e) {
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static void connect(ServerSocket server, Class<?> type, Object host) throws Exception {
        Object impl = Class.forName("java.net.XSiteSocketImpl").getConstructor().newInstance();
        invoke(impl, "create", new Class<?>[] {boolean.class}, new Object[] {true});
        invoke(impl, "connect", new Class<?>[] {type, int.class}, new Object[] {host, server.getLocalPort()});
        server.accept().close();
        invoke(impl, "close", new Class<?>[0], new Object[0]);
    }

    @Test
    public void nonProxyHostsConnectAndTheProxyIsPutBack() throws Exception {
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        // A name under .invalid never resolves, so a connect that went through this proxy would
        // fail.
        System.setProperty("socksProxyHost", "socks.proxy.invalid");
        System.setProperty("socksNonProxyHosts", "intranet|localhost");
        try {
            connect(server, String.class, "localhost");
            assertEquals("socks.proxy.invalid", System.getProperty("socksProxyHost"));
            connect(server, InetAddress.class, InetAddress.getLoopbackAddress());
            assertEquals("socks.proxy.invalid", System.getProperty("socksProxyHost"));
        } finally {
            server.close();
        }
    }
}
