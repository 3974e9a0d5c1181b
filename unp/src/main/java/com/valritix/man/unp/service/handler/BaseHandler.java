/*
 * Provides SOAP handlers with two DOM helpers and a default fault policy. getOperationName reads
 * the operation from a message body, and nodeToString turns any node into XML text without a
 * declaration. handleFault lets faults pass on, while subclasses supply handleMessage, getHeaders
 * and close.
 */
package com.valritix.man.unp.service.handler;

import java.io.StringWriter;

import javax.xml.soap.SOAPBody;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.w3c.dom.Node;

/**
 * Общая часть SOAP-обработчиков клиента УНП.
 */
public abstract class BaseHandler implements SOAPHandler<SOAPMessageContext> {

    /** Локальное имя первого элемента тела сообщения (имя операции), либо null. */
    protected String getOperationName(SOAPBody soapBody) {
        // Text and whitespace nodes before the first element are skipped, and a body with no
        // element child yields null.
        for (Node node = soapBody.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                return node.getLocalName();
            }
        }
        return null;
    }

    /** XML узла без XML-декларации. */
    protected String nodeToString(Node node) throws TransformerException {
        StringWriter writer = new StringWriter();
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        // Leaving out the declaration lets the text be reparsed or sent on as a fragment.
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        transformer.transform(new DOMSource(node), new StreamResult(writer));
        return writer.toString();
    }

    @Override
    public boolean handleFault(SOAPMessageContext context) {
        // Returning true lets fault processing continue down the handler chain.
        return true;
    }
}
