/*
 * Creates JAX-WS client proxies for the RsmevUnpService SOAP endpoint. The static initializer
 * parses the fixed WSDL URL once. If parsing fails, it stores the error, and the no-argument
 * constructor rethrows it through __getWsdlLocation. The two-argument constructor skips that
 * stored location and uses a caller-supplied WSDL and service name. Each port getter then turns
 * the RsmevUnpServiceSOAP port into a typed proxy.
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
                  wsdlLocation = "file:/var/lib/jenkins/jobs/MAN-release-major/workspace/sources/target/checkout/sources/man-project/man-unp-ws-client-jar/src/main/resources/wsdl/RsmevUnpService.wsdl",
                  targetNamespace = "http://mirono.ru/fenronia/02000000/SmevFENRONIAService/") 
public class RsmevUnpService_Service extends Service {

    /**
     * Null exactly when RSMEVUNPSERVICE_EXCEPTION is set.
     */
    private static final URL RSMEVUNPSERVICE_WSDL_LOCATION;
    private static final WebServiceException RSMEVUNPSERVICE_EXCEPTION;

    private static final QName RSMEVUNPSERVICE_QNAME = new QName("http://mirono.ru/fenronia/02000000/SmevFENRONIAService/", "RsmevUnpService");
    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/var/lib/jenkins/jobs/MAN-release-major/workspace/sources/target/checkout/sources/man-project/man-unp-ws-client-jar/src/main/resources/wsdl/RsmevUnpService.wsdl");
        } catch (MalformedURLException ex) {
            // The checked exception must be caught here, so wrapping it lets the class still load
            // and moves the failure to construction time.
            e = new WebServiceException(ex);
        }
        RSMEVUNPSERVICE_WSDL_LOCATION = url;
        RSMEVUNPSERVICE_EXCEPTION = e;
    }

    public RsmevUnpService_Service() {
        // __getWsdlLocation runs before the superclass constructor, so a bad URL throws before any
        // Service exists.
        super(__getWsdlLocation(), RSMEVUNPSERVICE_QNAME);
    }
    
    /**
     * Works even when the fixed URL failed to parse, because the stored location is never read.
     */
    public RsmevUnpService_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     *
     * @return
     *     returns RsmevUnpService
     */
    @WebEndpoint(name = "RsmevUnpServiceSOAP")
    public RsmevUnpService getRsmevUnpServiceSOAP() {
        return super.getPort(new QName("http://mirono.ru/fenronia/02000000/SmevFENRONIAService/", "RsmevUnpServiceSOAP"), RsmevUnpService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns RsmevUnpService
     */
    @WebEndpoint(name = "RsmevUnpServiceSOAP")
    public RsmevUnpService getRsmevUnpServiceSOAP(WebServiceFeature... features) {
        return super.getPort(new QName("http://mirono.ru/fenronia/02000000/SmevFENRONIAService/", "RsmevUnpServiceSOAP"), RsmevUnpService.class, features);
    }

    private static URL __getWsdlLocation() {
        // Every no-argument construction rethrows this same stored exception instance.
        if (RSMEVUNPSERVICE_EXCEPTION!= null) {
            throw RSMEVUNPSERVICE_EXCEPTION;
        }
        return RSMEVUNPSERVICE_WSDL_LOCATION;
    }

}
