/*
 * Resolves a fixed WSDL location once, when the class loads, and hands out ICryptoMethods proxies
 * for a single port. A bad location is stored as an exception rather than thrown, so the class
 * still loads. The stored error then surfaces only when the no-argument constructor asks
 * __getWsdlLocation for the URL. The two-argument constructor skips that check and uses the
 * caller's WSDL and service name.
 */
package ru.dravevel.cryptoservice.desktop._1;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

/**
 * Основной класс для инициализации клиентской части веб сервиса
 */
@WebServiceClient(name = "CryptoService", targetNamespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", wsdlLocation = "file:/var/lib/jenkins/jobs/MAN-release-major/workspace/sources/target/checkout/sources/man-project/man-crypto-bss-de-ws-client-jar/src/main/resources/wsdl/CryptoServiceDE.wsdl")
public class CryptoService
    extends Service
{

    /**
     * Null when parsing failed; in that case CRYPTOSERVICE_EXCEPTION holds the cause.
     */
    private final static URL CRYPTOSERVICE_WSDL_LOCATION;
    private final static WebServiceException CRYPTOSERVICE_EXCEPTION;
    private final static QName CRYPTOSERVICE_QNAME = new QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "CryptoService");

    static {
        // Locals let each final field be assigned exactly once whichever branch runs.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/var/lib/jenkins/jobs/MAN-release-major/workspace/sources/target/checkout/sources/man-project/man-crypto-bss-de-ws-client-jar/src/main/resources/wsdl/CryptoServiceDE.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        CRYPTOSERVICE_WSDL_LOCATION = url;
        CRYPTOSERVICE_EXCEPTION = e;
    }

    /**
     * Throws the stored WebServiceException if the built-in location was malformed.
     */
    public CryptoService() {
        super(__getWsdlLocation(), CRYPTOSERVICE_QNAME);
    }

    public CryptoService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * 
     * @return
     *     returns ICryptoMethods
     */
    @WebEndpoint(name = "BasicHttpBinding_ICryptoMethods")
    public ICryptoMethods getBasicHttpBindingICryptoMethods() {
        // The port QName must name a port in the loaded WSDL for the lookup to succeed.
        return super.getPort(new QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "BasicHttpBinding_ICryptoMethods"), ICryptoMethods.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ICryptoMethods
     */
    @WebEndpoint(name = "BasicHttpBinding_ICryptoMethods")
    public ICryptoMethods getBasicHttpBindingICryptoMethods(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "BasicHttpBinding_ICryptoMethods"), ICryptoMethods.class, features);
    }

    private static URL __getWsdlLocation() {
        // Rethrows the same exception instance on every failing construction.
        if (CRYPTOSERVICE_EXCEPTION!= null) {
            throw CRYPTOSERVICE_EXCEPTION;
        }
        return CRYPTOSERVICE_WSDL_LOCATION;
    }

}
