/*
 * A JAX-WS client service for a SOAP crypto service. The static initializer resolves a fixed WSDL
 * URL once and keeps either that URL or the error from building it. The no-arg constructor uses
 * this stored location, while the other constructor takes a caller-supplied WSDL and service name.
 * The port getters return typed CryptoServicePortType proxies for the CryptoServicePort endpoint,
 * with or without extra features.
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
targetNamespace = "http://www.bss-s.ru/CryptoService/1.0",
wsdlLocation = "file:/var/lib/jenkins/jobs/MAN-release-minor/workspace/sources/target/checkout/sources/man-project/man-crypto-ws-client-jar/src/main/resources/wsdl/CryptoService.wsdl")
public class CryptoService
    extends Service
{

    /**
     * After static initialization exactly one of this and CRYPTOSERVICE_EXCEPTION is non-null.
     */
    private final static URL CRYPTOSERVICE_WSDL_LOCATION;
    private final static WebServiceException CRYPTOSERVICE_EXCEPTION;
    private final static QName CRYPTOSERVICE_QNAME = new QName("http://www.bss-s.ru/CryptoService/1.0", "CryptoService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/var/lib/jenkins/jobs/MAN-release-minor/workspace/sources/target/checkout/sources/man-project/man-crypto-ws-client-jar/src/main/resources/wsdl/CryptoService.wsdl");
        } catch (MalformedURLException ex) {
            // The error is stored, not thrown, so loading the class never fails on a bad URL and
            // only the no-arg constructor reports it.
            e = new WebServiceException(ex);
        }
        CRYPTOSERVICE_WSDL_LOCATION = url;
        CRYPTOSERVICE_EXCEPTION = e;
    }

    public CryptoService() {
        super(__getWsdlLocation(), CRYPTOSERVICE_QNAME);
    }

    /**
     * Lets callers point at another WSDL, bypassing the built-in location and any stored error.
     */
    public CryptoService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * 
     * @return
     *     returns CryptoServicePortType
     */
    @WebEndpoint(name = "CryptoServicePort")
    public CryptoServicePortType getCryptoServicePort() {
        // The port name and namespace must match a port declared in the WSDL the service was built
        // from.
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
     * This runs as the argument to super in the no-arg constructor, so a stored URL error is
     * thrown before the base service is created.
     */
    private static URL __getWsdlLocation() {
        if (CRYPTOSERVICE_EXCEPTION!= null) {
            throw CRYPTOSERVICE_EXCEPTION;
        }
        return CRYPTOSERVICE_WSDL_LOCATION;
    }

}
