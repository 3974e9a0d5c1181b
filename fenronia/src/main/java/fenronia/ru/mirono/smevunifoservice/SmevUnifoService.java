/*
 * Declares the JAX-WS contract for one SOAP operation, UnifoTransferMsg. The message header and
 * the message data are passed as INOUT holders: the caller fills both holders with the request,
 * and after the call returns they hold the values from the reply. The request wrapper and the
 * response wrapper name the same wrapper class and the same local name, so both directions use one
 * wrapper element. The generated service class in this package uses this interface to build its
 * client proxy. The list of object factories widens the JAXB context that this proxy uses.
 */
package fenronia.ru.mirono.smevunifoservice;

import fenronia.ru.gosuslugi.smev.rev111111.MessageDataType;
import fenronia.ru.gosuslugi.smev.rev111111.MessageType;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The name and namespace must match the WSDL port type, because the service class looks up its
 * port under this same namespace.
 */
@WebService(name = "SmevUnifoService", targetNamespace = "http://mirono.ru/SmevUnifoService/")
@XmlSeeAlso({
    // The method signature only names the header and data types, so without these factories JAXB
    // would not know the other packages' classes unless they could be reached some other way.
    // Removing an entry can stop those types from marshalling or unmarshalling inside the message
    // data.
    fenronia.ru.mirono.xsd.doacknowledgmentresponse.ObjectFactory.class,
    fenronia.ru.mirono.xsd.doacknowledgmentrequest.ObjectFactory.class,
    fenronia.ru.mirono.xsd.exportquittanceresponse.ObjectFactory.class,
    fenronia.ru.mirono.xsd.exportincomesresponse.ObjectFactory.class,
    fenronia.ru.mirono.xsd.exportpaymentsresponse.ObjectFactory.class,
    fenronia.ru.mirono.xsd.pgu_chargesresponse.ObjectFactory.class,
    fenronia.ru.mirono.xsd.paymentinfo.ObjectFactory.class,
    fenronia.ru.mirono.xsd.common.ObjectFactory.class,
    fenronia.ru.mirono.xsd.organization.ObjectFactory.class,
    fenronia.ru.mirono.xsd.bill.ObjectFactory.class,
    fenronia.ru.mirono.xsd.pgu_datarequest.ObjectFactory.class,
    fenronia.org.w3._2000._09.xmldsig.ObjectFactory.class,
    fenronia.org.w3._2004._08.xop.include.ObjectFactory.class,
    fenronia.ru.gosuslugi.smev.rev111111.ObjectFactory.class,
    ObjectFactory.class,
    fenronia.ru.mirono.xsd.budgetindex.ObjectFactory.class,
    fenronia.ru.mirono.xsd.charge.ObjectFactory.class,
    fenronia.ru.mirono.xsd.errinfo.ObjectFactory.class,
    fenronia.ru.mirono.xsd.pgu_importrequest.ObjectFactory.class,
    fenronia.ru.mirono.xsd.postblock.ObjectFactory.class,
    fenronia.ru.mirono.xsd.quittance.ObjectFactory.class,
    fenronia.ru.mirono.xsd.requesttemplate.ObjectFactory.class,
    fenronia.ru.mirono.xsd.responsetemplate.ObjectFactory.class,
    fenronia.ru.mirono.xsd.ticket.ObjectFactory.class,
    fenronia.ru.rosrazna.xsd.smevunifoservice.ObjectFactory.class
})
public interface SmevUnifoService {


    /**
     * 
     * @param message
     * @param messageData
     */
    @WebMethod(operationName = "UnifoTransferMsg", action = "http://mirono.ru/SmevUnifoService/UnifoTransferMsg")
    @RequestWrapper(localName = "UnifoTransferMsg", targetNamespace = "http://mirono.ru/SmevUnifoService/", className = "fenronia.ru.mirono.smevunifoservice.UnifoTransferMsg")
    @ResponseWrapper(localName = "UnifoTransferMsg", targetNamespace = "http://mirono.ru/SmevUnifoService/", className = "fenronia.ru.mirono.smevunifoservice.UnifoTransferMsg")
    public void unifoTransferMsg(
        @WebParam(name = "Message", targetNamespace = "http://smev.gosuslugi.ru/rev111111", mode = WebParam.Mode.INOUT)
        Holder<MessageType> message,
        @WebParam(name = "MessageData", targetNamespace = "http://smev.gosuslugi.ru/rev111111", mode = WebParam.Mode.INOUT)
        Holder<MessageDataType> messageData);

}
