/*
 * Builds JAX-WS client proxies for the SmevUnifoServiceSOAP port. A static initializer turns a
 * fixed WSDL file location into a URL once per class load, storing any parse failure instead of
 * throwing it. The no-argument constructor then uses that URL or rethrows the stored failure,
 * while the other constructor takes a caller-supplied WSDL and service name. Both getters ask the
 * base Service for a proxy of the same port.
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

@WebServiceClient(name = "SmevUnifoService", targetNamespace = "http://mirono.ru/SmevUnifoService/", wsdlLocation = "file:/var/lib/jenkins/jobs/MAN-release-minor/workspace/sources/target/checkout/sources/man-project/man-fenronia-ws-client-jar/src/main/resources/wsdl_fenronia/SmevUnifoService.wsdl")
public class SmevUnifoService_Service
    extends Service
{

    private final static URL SMEVUNIFOSERVICE_WSDL_LOCATION;
    private final static WebServiceException SMEVUNIFOSERVICE_EXCEPTION;
    /**
     * Service name used by the no-argument constructor; it has to match a service declared in the
     * WSDL being loaded.
     */
    private final static QName SMEVUNIFOSERVICE_QNAME = new QName("http://mirono.ru/SmevUnifoService/", "SmevUnifoService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/var/lib/jenkins/jobs/MAN-release-minor/workspace/sources/target/checkout/sources/man-project/man-fenronia-ws-client-jar/src/main/resources/wsdl_fenronia/SmevUnifoService.wsdl");
        } catch (MalformedURLException ex) {
            // Storing rather than throwing keeps class loading from failing on a bad location; the
            // error only appears when the default constructor runs.
            e = new WebServiceException(ex);
        }
        SMEVUNIFOSERVICE_WSDL_LOCATION = url;
        SMEVUNIFOSERVICE_EXCEPTION = e;
    }

    public SmevUnifoService_Service() {
        super(__getWsdlLocation(), SMEVUNIFOSERVICE_QNAME);
    }

    /**
     * Bypasses the stored URL and its possible failure, so a WSDL from elsewhere can be used.
     */
    public SmevUnifoService_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * 
     * @return
     *     returns SmevUnifoService
     */
    @WebEndpoint(name = "SmevUnifoServiceSOAP")
    public SmevUnifoService getSmevUnifoServiceSOAP() {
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
        // Features not passed in keep their default values on the returned proxy.
        return super.getPort(new QName("http://mirono.ru/SmevUnifoService/", "SmevUnifoServiceSOAP"), SmevUnifoService.class, features);
    }

    private static URL __getWsdlLocation() {
        // The same stored exception instance is rethrown on every default construction.
        if (SMEVUNIFOSERVICE_EXCEPTION!= null) {
            throw SMEVUNIFOSERVICE_EXCEPTION;
        }
        return SMEVUNIFOSERVICE_WSDL_LOCATION;
    }

}
