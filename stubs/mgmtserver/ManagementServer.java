/*
 * Stand-in for the product's management server, which is not part of this library.
 * A small HTTP server, listening where the localdomain settings point, that answers
 * the invocations of the version and licence servlets.  Every request must carry
 * Basic credentials listed in users.properties.  The version values come from
 * version.properties.  The licence servlet always refuses: no key is valid here,
 * every feature is disabled and every endpoint count is 0.
 */
package mgmtserver;

import com.ms.xml.om.Document;
import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.version.Version;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.Properties;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ManagementServer implements HttpHandler {

    private Properties users = load("users.properties");
    private Properties version = load("version.properties");
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        new ManagementServer().start();
        System.out.println("Management server stand-in listening on " + LocalDomain.instance().getUrl());
    }

    public void start() throws IOException {
        String url = LocalDomain.instance().getUrl();
        int colon = url.lastIndexOf(':');
        server = HttpServer.create(new InetSocketAddress(url.substring(0, colon), Integer.parseInt(url.substring(colon + 1))), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"xtela\"");
            reply(exchange, 401, "");
            return;
        }
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/")) {
            reply(exchange, 200, "");
            return;
        }
        Document request = new Document();
        request.load(exchange.getRequestBody());
        Element invocation = request.getRoot();
        String method = invocation.getAttribute("method");
        if (path.equals("/com.syrerio.xtela.core.version.VersionServlet"))
            reply(exchange, 200, version(method, invocation.getElementsByTagName("parameter")));
        else if (path.equals("/com.syrerio.xtela.core.license.LicenseServlet"))
            reply(exchange, 200, license(method));
        else
            reply(exchange, 404, "");
    }

    private String version(String method, NodeList parameters) {
        String context = parameters.getLength() > 0 ? parameters.item(0).getTextContent() : "";
        if (!context.equals(String.valueOf(Version.xs_ms_version)))
            return "<exception>Unknown version context " + context + "</exception>";
        int major = Integer.parseInt(version.getProperty(Version.MSMajorVersionProperty));
        int minor = Integer.parseInt(version.getProperty(Version.MSMinorVersionProperty));
        int patch = Integer.parseInt(version.getProperty(Version.MSPatchVersionProperty));
        int secType = Version.MSExportProperty.equals(version.getProperty(Version.MSSecTypeProperty))
            ? Version.XSite_SecType_Export : Version.XSite_SecType_Domestic;
        if (method.equals("getMajorVersion"))
            return "<result type=\"int\">" + major + "</result>";
        if (method.equals("getMinorVersion"))
            return "<result type=\"int\">" + minor + "</result>";
        if (method.equals("getPatchVersion"))
            return "<result type=\"int\">" + patch + "</result>";
        if (method.equals("getSecType"))
            return "<result type=\"int\">" + secType + "</result>";
        if (method.equals("getVersion"))
            return "<result type=\"int\">" + (major << 12 | minor << 8 | patch << 4 | secType) + "</result>";
        if (method.equals("getDisplayString"))
            return "<result type=\"string\">" + version.getProperty(Version.MSDisplayStringProperty) + "</result>";
        if (method.equals("getBuild"))
            return "<result type=\"string\">" + version.getProperty(Version.MSBuildVersionProperty) + "</result>";
        return "<exception>Unknown method " + method + "</exception>";
    }

    private String license(String method) {
        if (method.equals("hasValidKey") || (method.startsWith("is") && method.endsWith("Enabled")))
            return "<result type=\"boolean\">false</result>";
        if (method.endsWith("Endpoints"))
            return "<result type=\"long\">0</result>";
        return "<exception>Unknown method " + method + "</exception>";
    }

    private boolean authorized(String header) throws IOException {
        if (header == null || !header.startsWith("Basic "))
            return false;
        String pair = new String(Base64.getDecoder().decode(header.substring(6)), "UTF-8");
        int colon = pair.indexOf(':');
        return colon > 0 && pair.substring(colon + 1).equals(users.getProperty(pair.substring(0, colon)));
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/xml");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Properties load(String name) {
        Properties p = new Properties();
        try {
            InputStream in = ManagementServer.class.getResourceAsStream(name);
            p.load(in);
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + name, e);
        }
        return p;
    }
}
