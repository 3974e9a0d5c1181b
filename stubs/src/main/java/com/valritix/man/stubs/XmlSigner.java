/*
 * Signs XML with one RSA key pair generated per instance, using exclusive canonicalization,
 * RSA-SHA256 and the public key as KeyValue: signRoot adds an enveloped signature to the root, and
 * signEnvelope adds a wsse:Security signature over the SOAP Body. check and both require methods
 * validate against this instance's own public key, so a document signed by any other key or
 * XmlSigner fails.
 */
package com.valritix.man.stubs;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Collections;

import javax.xml.XMLConstants;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the signing keys of the outside crypto service (BSS CryptoService): signs and
 * checks XML with the JDK's XML digital signature API and an RSA key pair made at start.
 */
class XmlSigner {

    static final String WSSE_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
    static final String WSU_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";
    private static final String RSA_SHA256 = "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256";

    private final XMLSignatureFactory factory = XMLSignatureFactory.getInstance("DOM");
    private final KeyPair keyPair;

    XmlSigner() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
    }

    /** Enveloped signature over the whole document, appended as the last child of its root. */
    Document signRoot(Document doc) throws Exception {
        Reference ref = factory.newReference("", factory.newDigestMethod(DigestMethod.SHA256, null),
            Arrays.asList(factory.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null),
                factory.newTransform(CanonicalizationMethod.EXCLUSIVE, (TransformParameterSpec) null)), null, null);
        sign(doc.getDocumentElement(), ref);
        return doc;
    }

    /** SMEV header signature: wsse:Security in the SOAP header, signing the Body marked wsu:Id="body". */
    Document signEnvelope(Document doc) throws Exception {
        Element envelope = doc.getDocumentElement();
        String soapNs = envelope.getNamespaceURI();
        String prefix = envelope.getPrefix() == null ? "" : envelope.getPrefix() + ":";
        Element body = Xml.child(envelope, "Body");
        Element header = Xml.child(envelope, "Header");
        if (header == null) {
            header = doc.createElementNS(soapNs, prefix + "Header");
            envelope.insertBefore(header, body);
        }
        body.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:wsu", WSU_NS);
        body.setAttributeNS(WSU_NS, "wsu:Id", "body");
        body.setIdAttributeNS(WSU_NS, "Id", true);
        Element security = Xml.add(header, WSSE_NS, "wsse:Security");
        Reference ref = factory.newReference("#body", factory.newDigestMethod(DigestMethod.SHA256, null),
            Collections.singletonList(factory.newTransform(CanonicalizationMethod.EXCLUSIVE, (TransformParameterSpec) null)),
            null, null);
        sign(security, ref);
        return doc;
    }

    /** True when the first ds:Signature of the document is valid for this key. */
    boolean check(Document doc) throws Exception {
        NodeList signatures = doc.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
        return signatures.getLength() > 0 && valid(signatures.item(0));
    }

    /** Refuses an element whose own enveloped signature is missing or invalid for this key. */
    void require(Element element) throws Exception {
        if (!check(Xml.parse(Xml.toBytes(element)))) {
            throw new IllegalArgumentException("Подпись элемента " + element.getLocalName() + " отсутствует или неверна");
        }
    }

    /** Refuses a message whose SMEV header signature (wsse:Security over the Body marked wsu:Id) is missing or invalid. */
    void require(SOAPMessage message) throws Exception {
        Document doc = Xml.parse(Xml.toBytes(message.getSOAPPart().getEnvelope()));
        Element body = Xml.child(doc.getDocumentElement(), "Body");
        Element signature = Xml.child(Xml.child(Xml.child(doc.getDocumentElement(), "Header"), "Security"), "Signature");
        if (body != null && body.hasAttributeNS(WSU_NS, "Id")) {
            body.setIdAttributeNS(WSU_NS, "Id", true);
        }
        if (signature == null || !valid(signature)) {
            throw new IllegalArgumentException("Подпись сообщения отсутствует или неверна");
        }
    }

    private boolean valid(Node signature) throws Exception {
        DOMValidateContext context = new DOMValidateContext(keyPair.getPublic(), signature);
        return factory.unmarshalXMLSignature(context).validate(context);
    }

    private void sign(Element parent, Reference ref) throws Exception {
        SignedInfo signedInfo = factory.newSignedInfo(
            factory.newCanonicalizationMethod(CanonicalizationMethod.EXCLUSIVE, (C14NMethodParameterSpec) null),
            factory.newSignatureMethod(RSA_SHA256, null), Collections.singletonList(ref));
        KeyInfoFactory kif = factory.getKeyInfoFactory();
        KeyInfo keyInfo = kif.newKeyInfo(Collections.singletonList(kif.newKeyValue(keyPair.getPublic())));
        factory.newXMLSignature(signedInfo, keyInfo).sign(new DOMSignContext(keyPair.getPrivate(), parent));
    }
}
