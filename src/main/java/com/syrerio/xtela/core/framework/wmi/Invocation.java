package com.syrerio.xtela.core.framework.wmi;

import com.ms.xml.om.Document;
import com.syrerio.xtela.core.security.ClientCredentials;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * A call of one method of a management server servlet.  The call is posted
 * as an XML invocation; the reply is an XML result or exception document.
 */
public class Invocation {

    /**
     * Written as the method attribute of the invocation element.
     */
    private String fMethod;
    /**
     * Parameter elements, in the order added, sent as the body of the invocation element.
     */
    private StringBuffer fParameters = new StringBuffer();

    public Invocation(String method) {
        fMethod = method;
    }

    /**
     * Adds a parameter of type int, long, boolean or string.
     */
    public void addParameter(String name, String value, String type) throws UnsupportedParameterTypeException {
        // Any other type is refused before anything is appended, so the buffer is left as it was.
        if (!(type.equals("int") || type.equals("long") || type.equals("boolean") || type.equals("string")))
            throw new UnsupportedParameterTypeException("Unsupported parameter type " + type);
        // & is escaped first so the &lt; made next is not escaped again: a<b&c is sent as
        // a&lt;b&amp;c.
        fParameters.append("<parameter name=\"" + name + "\" type=\"" + type + "\">" + value.replace("&", "&amp;").replace("<", "&lt;") + "</parameter>");
    }

    /**
     * Posts the invocation to the servlet, with the client's credentials
     * when they are set, and returns the parsed reply.
     */
    public Document tranceive(URL url) throws IOException {
        URLConnection conn = url.openConnection();
        // Needed to write a request body; over HTTP it also makes the request a POST.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "text/xml");
        String authorization = ClientCredentials.instance().getAuthorization();
        if (authorization != null)
            conn.setRequestProperty("Authorization", authorization);
        // Request headers must be set before this call, which opens the connection.
        OutputStream out = conn.getOutputStream();
        try {
            out.write(("<invocation method=\"" + fMethod + "\">" + fParameters + "</invocation>").getBytes("UTF-8"));
        } finally {
            out.close();
        }
        Document d = new Document();
        // Over HTTP, an error status makes this throw IOException instead of returning the reply.
        InputStream in = conn.getInputStream();
        try {
            d.load(in);
        } finally {
            in.close();
        }
        return d;
    }
}
