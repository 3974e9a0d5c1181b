/*
 * Provides a JAX-WS client for the RsmevUnpService SOAP service. The WSDL URL is parsed once when
 * the class loads. A parse failure is kept rather than thrown, so loading the class still succeeds
 * and the error surfaces only when the no-argument constructor asks for that location. Each port
 * getter returns a typed RsmevUnpService proxy for the one RsmevUnpServiceSOAP endpoint.
 */
package ru.mirono.fenronia._02000000.smevgisgmpservice;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "RsmevUnpService",
                  wsdlLocation = "file:/var/lib/jenkins/jobs/MAN-release-minor/workspace/sources/target/checkout/sources/man-project/man-unp-ws-client-jar/src/main/resources/wsdl/RsmevUnpService.wsdl",
                  targetNamespace = "http://mirono.ru/fenronia/02000000/SmevFENRONIAService/")
public class RsmevUnpService_Service extends Service {

    private static final URL RSMEVUNPSERVICE_WSDL_LOCATION;
    /**
     * After static initialisation, exactly one of this field and the location above is non-null.
     */
    private static final WebServiceException RSMEVUNPSERVICE_EXCEPTION;
    private static final QName RSMEVUNPSERVICE_QNAME = new QName("http://mirono.ru/fenronia/02000000/SmevFENRONIAService/", "RsmevUnpService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/var/lib/jenkins/jobs/MAN-release-minor/workspace/sources/target/checkout/sources/man-project/man-unp-ws-client-jar/src/main/resources/wsdl/RsmevUnpService.wsdl");
        } catch (MalformedURLException ex) {
            // Leaves url null, so the stored location is null whenever this exception is set.
            e = new WebServiceException(ex);
        }
        RSMEVUNPSERVICE_WSDL_LOCATION = url;
        RSMEVUNPSERVICE_EXCEPTION = e;
    }

    public RsmevUnpService_Service() {
        super(__getWsdlLocation(), RSMEVUNPSERVICE_QNAME);
    }

    /**
     * Uses the caller's WSDL location and service name, so the stored parse error is never checked
     * on this path.
     */
    public RsmevUnpService_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    @WebEndpoint(name = "RsmevUnpServiceSOAP")
    public RsmevUnpService getRsmevUnpServiceSOAP() {
        return super.getPort(new QName("http://mirono.ru/fenronia/02000000/SmevFENRONIAService/", "RsmevUnpServiceSOAP"), RsmevUnpService.class);
    }

    @WebEndpoint(name = "RsmevUnpServiceSOAP")
    public RsmevUnpService getRsmevUnpServiceSOAP(WebServiceFeature... features) {
        return super.getPort(new QName("http://mirono.ru/fenronia/02000000/SmevFENRONIAService/", "RsmevUnpServiceSOAP"), RsmevUnpService.class, features);
    }

    private static URL __getWsdlLocation() {
        if (RSMEVUNPSERVICE_EXCEPTION != null) {
            // Rethrows the same stored instance on every call.
            throw RSMEVUNPSERVICE_EXCEPTION;
        }
        return RSMEVUNPSERVICE_WSDL_LOCATION;
    }

}
