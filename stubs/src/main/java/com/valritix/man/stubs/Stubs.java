package com.valritix.man.stubs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.ws.Endpoint;
import javax.xml.ws.soap.SOAPBinding;

/**
 * Starts the stand-ins for the outside servers on 127.0.0.1, memory only: GIS GMP at /gmp,
 * UNP at /unp, and the crypto service (1.0 and desktop 1.1) at /crypto.
 * Run: {@code java com.valritix.man.stubs.Stubs [port]} (port 8091 by default).
 */
public final class Stubs {

    public static final int DEFAULT_PORT = 8091;

    private final List<Endpoint> endpoints = new ArrayList<Endpoint>();

    private Stubs() {
    }

    /** Publishes all stand-ins on the port; tests call this in-process. */
    public static Stubs start(int port) throws Exception {
        XmlSigner signer = new XmlSigner();
        String base = "http://127.0.0.1:" + port;
        Stubs stubs = new Stubs();
        stubs.publish(base + "/gmp", new GmpStub(signer));
        stubs.publish(base + "/unp", new UnpStub(signer));
        stubs.publish(base + "/crypto", new CryptoStub(signer));
        return stubs;
    }

    public void stop() {
        for (Endpoint endpoint : endpoints) {
            endpoint.stop();
        }
    }

    private void publish(String address, Object implementor) {
        Endpoint endpoint = Endpoint.create(SOAPBinding.SOAP11HTTP_BINDING, implementor);
        endpoint.publish(address);
        endpoints.add(endpoint);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Stand-ins on http://127.0.0.1:" + port + ": /gmp, /unp, /crypto");
    }
}
