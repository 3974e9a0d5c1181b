/*
 * Acts as the JAX-WS client entry point for the same service. A static initializer builds the
 * fixed WSDL URL once when the class loads. If that URL is malformed, the initializer stores a
 * WebServiceException instead of failing class initialisation. The no-argument constructor
 * rethrows that stored exception, but the two-argument constructor skips it entirely. Both port
 * getters return a proxy typed to the service interface.
 */
package fenronia.ru.mirono.smevunifoservice;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "SmevUnifoService", targetNamespace = "http://mirono.ru/SmevUnifoService/", wsdlLocation = "file:/var/lib/jenkins/jobs/MAN-release-major/workspace/sources/target/checkout/sources/man-project/man-fenronia-ws-client-jar/src/main/resources/wsdl_fenronia/SmevUnifoService.wsdl")
public class SmevUnifoService_Service
    extends Service
{

    /**
     * Either this field or the exception below is set, never both: a malformed URL leaves this
     * null.
     */
    private final static URL SMEVUNIFOSERVICE_WSDL_LOCATION;
    private final static WebServiceException SMEVUNIFOSERVICE_EXCEPTION;
    private final static QName SMEVUNIFOSERVICE_QNAME = new QName("http://mirono.ru/SmevUnifoService/", "SmevUnifoService");

    static {
        // Locals are used so each static final field is assigned exactly once, after the try
        // block.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/var/lib/jenkins/jobs/MAN-release-major/workspace/sources/target/checkout/sources/man-project/man-fenronia-ws-client-jar/src/main/resources/wsdl_fenronia/SmevUnifoService.wsdl");
        } catch (MalformedURLException ex) {
            // Wrapping the error defers it to construction time, so loading this class still
            // succeeds.
            e = new WebServiceException(ex);
        }
        SMEVUNIFOSERVICE_WSDL_LOCATION = url;
        SMEVUNIFOSERVICE_EXCEPTION = e;
    }

    public SmevUnifoService_Service() {
        // Throws the stored exception if the fixed URL was malformed.
        super(__getWsdlLocation(), SMEVUNIFOSERVICE_QNAME);
    }

    public SmevUnifoService_Service(URL wsdlLocation, QName serviceName) {
        // Lets a caller supply its own WSDL location and service name, so the fixed URL is never
        // checked.
        super(wsdlLocation, serviceName);
    }

    /**
     * 
     * @return
     *     returns SmevUnifoService
     */
    @WebEndpoint(name = "SmevUnifoServiceSOAP")
    public SmevUnifoService getSmevUnifoServiceSOAP() {
        // Local part SmevUnifoServiceSOAP must match the port name in the WSDL.
        return super.getPort(new QName("http://mirono.ru/SmevUnifoService/", "SmevUnifoServiceSOAP"), SmevUnifoService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns SmevUnifoService
     */
    @WebEndpoint(name = "SmevUnifoServiceSOAP")
    public SmevUnifoService getSmevUnifoServiceSOAP(WebServiceFeature... features) {
        // Features are applied to the proxy that this call returns.
        return super.getPort(new QName("http://mirono.ru/SmevUnifoService/", "SmevUnifoServiceSOAP"), SmevUnifoService.class, features);
    }

    private static URL __getWsdlLocation() {
        if (SMEVUNIFOSERVICE_EXCEPTION!= null) {
            // Rethrows the same exception instance on every failed construction.
            throw SMEVUNIFOSERVICE_EXCEPTION;
        }
        return SMEVUNIFOSERVICE_WSDL_LOCATION;
    }

}
