/*
 * Builds a JAX-WS client for the CryptoService SOAP service and hands out typed proxies for its
 * CryptoServicePort port. A static block resolves a fixed WSDL file URL once, when the class
 * loads, and keeps either the URL or the wrapped error. The no-argument constructor reads that
 * result through __getWsdlLocation, which throws the kept error instead of returning it.
 */
package ru.dravevel.cryptoservice._1;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "CryptoService", 
                  wsdlLocation = "file:/var/lib/jenkins/jobs/MAN-release-major/workspace/sources/target/checkout/sources/man-project/man-crypto-ws-client-jar/src/main/resources/wsdl/CryptoService.wsdl",
                  targetNamespace = "http://www.bss-s.ru/CryptoService/1.0") 
public class CryptoService extends Service {

    /**
     * After static initialisation exactly one of this URL and the exception below is non-null.
     */
    private final static URL CRYPTOSERVICE_WSDL_LOCATION;
    private final static WebServiceException CRYPTOSERVICE_EXCEPTION;

    /**
     * The namespace and local name must match the service declared in the WSDL for the base
     * Service to locate it.
     */
    private final static QName CRYPTOSERVICE_QNAME = new QName("http://www.bss-s.ru/CryptoService/1.0", "CryptoService");
    static {
        URL url = null;
        WebServiceException e = null;
        // A malformed URL is caught and recorded rather than thrown, so the class still loads and
        // the failure appears only when the no-argument constructor runs.
        try {
            url = new URL("file:/var/lib/jenkins/jobs/MAN-release-major/workspace/sources/target/checkout/sources/man-project/man-crypto-ws-client-jar/src/main/resources/wsdl/CryptoService.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        CRYPTOSERVICE_WSDL_LOCATION = url;
        CRYPTOSERVICE_EXCEPTION = e;
    }

    /**
     * Lets callers supply their own WSDL location and service name, bypassing the fixed URL and
     * any recorded error.
     */
    public CryptoService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public CryptoService() {
        super(__getWsdlLocation(), CRYPTOSERVICE_QNAME);
    }
    

    /**
     *
     * @return
     *     returns CryptoServicePortType
     */
    @WebEndpoint(name = "CryptoServicePort")
    public CryptoServicePortType getCryptoServicePort() {
        // The port QName shares the service namespace, and its local part must name a port of that
        // service in the WSDL.
        return super.getPort(new QName("http://www.bss-s.ru/CryptoService/1.0", "CryptoServicePort"), CryptoServicePortType.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns CryptoServicePortType
     */
    @WebEndpoint(name = "CryptoServicePort")
    public CryptoServicePortType getCryptoServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.bss-s.ru/CryptoService/1.0", "CryptoServicePort"), CryptoServicePortType.class, features);
    }

    /**
     * Returns the bundled WSDL location, rethrowing the error recorded if its URL was malformed.
     */
    private static URL __getWsdlLocation() {
        if (CRYPTOSERVICE_EXCEPTION != null) {
            throw CRYPTOSERVICE_EXCEPTION;
        }
        return CRYPTOSERVICE_WSDL_LOCATION;
    }

}
