package com.valritix.man.stubs;

import java.nio.charset.Charset;

import javax.xml.bind.DatatypeConverter;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.Provider;
import javax.xml.ws.Service;
import javax.xml.ws.ServiceMode;
import javax.xml.ws.WebServiceProvider;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stand-in for the outside crypto service: BSS CryptoService 1.0 (CryptoServicePortType) and
 * BSS CryptoService desktop 1.1 (ICryptoMethods) on one address, told apart by the namespace of
 * the request element. Signs elements and SMEV envelopes and checks signatures with XmlSigner.
 */
@WebServiceProvider
@ServiceMode(Service.Mode.MESSAGE)
public class CryptoStub implements Provider<SOAPMessage> {

    static final String SERVER_NS = "http://www.bss-s.ru/CryptoService/1.0";
    static final String DESKTOP_NS = "http://www.bss-s.ru/CryptoService/desktop/1.1";

    private final XmlSigner signer;

    CryptoStub(XmlSigner signer) {
        this.signer = signer;
    }

    @Override
    public SOAPMessage invoke(SOAPMessage request) {
        try {
            Element op = Xml.child(request.getSOAPBody(), null);
            String name = op.getLocalName();
            SOAPMessage response = MessageFactory.newInstance().createMessage();
            SOAPBody body = response.getSOAPBody();
            if (SERVER_NS.equals(op.getNamespaceURI())) {
                if ("signXml".equals(name)) {
                    byte[] signed = Xml.toBytes(signer.signRoot(Xml.parse(base64(Xml.text(op, "xml")))));
                    Xml.add(Xml.add(body, SERVER_NS, "c:signXmlResponse"), null, "signedXml", base64(signed));
                } else if ("createSmevHeaderSecurity".equals(name)) {
                    byte[] signed = Xml.toBytes(signer.signEnvelope(Xml.parse(base64(Xml.text(op, "xml")))));
                    Xml.add(Xml.add(body, SERVER_NS, "c:createSmevHeaderSecurityResponse"), null, "signedXml", base64(signed));
                } else if ("checkXml".equals(name)) {
                    String result = check(base64(op.getTextContent().trim()));
                    Xml.add(Xml.add(body, SERVER_NS, "c:checkXmlResponse"), null, "resultCode", result);
                } else {
                    throw new IllegalArgumentException("Unknown operation " + name);
                }
            } else if (DESKTOP_NS.equals(op.getNamespaceURI())) {
                if ("signXmlTagEx".equals(name)) {
                    Charset charset = Charset.forName(Xml.text(op, "enc"));
                    Document doc = Xml.parse(new String(base64(Xml.text(op, "base64Data")), charset).getBytes("UTF-8"));
                    String result = base64(Xml.toBytes(signer.signRoot(doc)));
                    Xml.add(Xml.add(body, DESKTOP_NS, "d:signXmlTagExResponse"), DESKTOP_NS, "d:signXmlTagExResult", result);
                } else if ("createSmevHeaderSecurity".equals(name)) {
                    Document doc = Xml.parse(base64(Xml.text(op, "createSmevHeaderSecurityRequest")));
                    String result = base64(Xml.toBytes(signer.signEnvelope(doc)));
                    Xml.add(Xml.add(body, DESKTOP_NS, "d:createSmevHeaderSecurityResponse"), DESKTOP_NS,
                        "d:createSmevHeaderSecurityResult", result);
                } else if ("checkXmlTagEx".equals(name)) {
                    String result = check(base64(Xml.text(op, "base64Data")));
                    Xml.add(Xml.add(body, DESKTOP_NS, "d:checkXmlTagExResponse"), DESKTOP_NS, "d:checkXmlTagExResult", result);
                } else {
                    throw new IllegalArgumentException("Unknown operation " + name);
                }
            } else {
                throw new IllegalArgumentException("Unknown request " + op.getNamespaceURI());
            }
            response.saveChanges();
            return response;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String check(byte[] xml) throws Exception {
        return signer.check(Xml.parse(xml)) ? "VALID" : "INVALID";
    }

    private static byte[] base64(String text) {
        return DatatypeConverter.parseBase64Binary(text);
    }

    private static String base64(byte[] data) {
        return DatatypeConverter.printBase64Binary(data);
    }
}
