/*
 * Signs outbound requests and checks inbound responses in a JAX-WS SOAP handler, but only for the
 * service whose WSDL service local name equals UNP_SERVICE_NAME; other services are only logged.
 * On the outbound path, handleMessage copies the operation element into a standalone DOM.
 * signNodeByCriteriaNS then signs the first present group of data elements through a remote crypto
 * client, MessageData is schema-validated, the body is replaced with the signed copy, and the
 * whole envelope is sent back to the crypto client for a header signature before the SOAP part is
 * rebuilt from the returned bytes. On the inbound path, MessageData is validated, and when an
 * XML-DSig Signature is present, checkMessageSignature has the crypto client verify the Ticket
 * element. init must run first, because it builds the shared parser factory, the schema validator
 * and PROTOCOL_SECURITY, which selects between the two crypto clients in every signing and
 * checking step.
 */
package com.valritix.man.unp.service.handler;

import com.valritix.man.dbaccess.dao.SystemPropertiesDao;
import com.valritix.man.dbaccess.model.SystemProperties;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import ru.dravevel.cryptoservice._1.CheckXmlResponse;
import ru.dravevel.cryptoservice._1.CryptoServicePortType;
import ru.dravevel.cryptoservice.desktop._1.ICryptoMethods;

/**
 * Обработчик сообщений SOAP
 *
 */
public class SecurityHandler extends BaseHandler {

    private Logger logger = LoggerFactory.getLogger(this.getClass().getName());

    private final static String HTTP_WWW_W3_ORG_2001_XMLSCHEMA = "http://www.w3.org/2001/XMLSchema";

    /**
     * Local part of the WSDL service QName; only messages for this service are signed or checked.
     */
    private final static String UNP_SERVICE_NAME = "SmevUnifoServiceService";

    /**
     * The request and response operation names hold the same text, so both directions accept only
     * a "UnifoTransferMsg" body element.
     */
    private final static String UNP_REQUEST_OPERATION_NAME_TRANSFER_MSG = "UnifoTransferMsg";

    private final static String UNP_RESPONSE_OPERATION_NAME_TRANSFER_MSG = "UnifoTransferMsg";

    /**
     * Namespace of the operation element; its first match in the outbound body is the subtree that
     * gets copied and signed.
     */
    private final static String UNP_SERVICE_MESSAGES_V1_NAMESPACE = "http://mirono.ru/SmevUnifoService/";

    // Локальная схема для проверки MessageData
    private final static String UNP_SERVICE_MESSAGE_DATA_XSD = "wsdl/xsd/request/smev.unifo.rev111111.xsd";
    /**
     * MessageData in this namespace is validated against the local XSD in both directions.
     */
    private final static String UNP_SERVICE_MESSAGE_DATA_NS = "http://smev.gosuslugi.ru/rev111111";

    private final static String UNP_SERVICE_MESSAGE_DATA_ELEMENT = "MessageData";
    private final static String UNP_SERVICE_RESPONSE_TICKET_ELEMENT = "Ticket";
    /**
     * The first Ticket in this namespace is the node passed for signature verification in
     * responses.
     */
    private final static String UNP_SERVICE_RESPONSE_TICKET_NS = "http://mirono.ru/xsd/Ticket";

    /**
     * These element names are looked up with a null namespace, so they match only elements without
     * a namespace; their priority is set by the order of checks in handleMessage, not by this
     * list.
     */
    private final static String UNP_REQUEST_IMPORT_DATA_INCOME_ELEMENT = "Income";
    private final static String UNP_REQUEST_IMPORT_DATA_FINAL_PAYMENT_ELEMENT = "FinalPayment";
    private final static String UNP_REQUEST_IMPORT_DATA_SERVICE_CATALOG_ELEMENT = "ServiceCatalog";
    private final static String UNP_REQUEST_IMPORT_DATA_SERVICE_CATALOG_CHANGES_ELEMENT = "Changes";
    private final static String UNP_REQUEST_IMPORT_DATA_CHARGE_ELEMENT = "Charge";
    private final static String UNP_REQUEST_EXPORT_DATA_ELEMENT = "exportData";

    /**
     * Any Signature element in this namespace in a response body triggers verification of the
     * Ticket node.
     */
    private final static String UNP_SERVICE_SIGNATURE_NAMESPACE = "http://www.w3.org/2000/09/xmldsig#";
    private final static String UNP_RESPONSE_OPERATION_SIGNATURE_ELEMENT = "Signature";

    /**
     * Used when PROTOCOL_SECURITY is "BSS_SECURITY_SERVER"; it exchanges raw byte arrays.
     */
    @Autowired
    private CryptoServicePortType cryptoServiceClient;

    /**
     * Used when PROTOCOL_SECURITY is "BSS_SECURITY_DESKTOP"; it exchanges Base64 text, so every
     * caller encodes before the call and decodes after it.
     */
    @Autowired
    private ICryptoMethods cryptoBssDeServiceClient;

    /**
     * Supplies the first SystemProperties entry, read for the protocol at startup and for the
     * crypto endpoint URL before every crypto call.
     */
    @Autowired
    private SystemPropertiesDao systemPropertiesDao;

    /**
     * Namespace-aware factory shared by handleMessage and signNodeByCriteriaNS; without namespace
     * awareness the getElementsByTagNameNS lookups on the reparsed copies would not match.
     */
    private DocumentBuilderFactory dbfDoc;

    private ClassLoader classLoader;

    /**
     * One Validator instance is shared by all messages, and a JAXP Validator is not thread-safe,
     * which is why validateUnpServiceMessage is synchronized.
     */
    private Validator unpSchemaValidator;

    /**
     * Runs once after injection. Order matters here: classLoader must be set before
     * initUnpValidationSchema resolves the XSD resource through it. Only the first entry returned
     * by getAll is read, and its protocol name fixes which crypto client every later call uses.
     */
    @PostConstruct
    @Transactional
    public void init() {
        dbfDoc = DocumentBuilderFactory.newInstance();
        dbfDoc.setNamespaceAware(true);
        classLoader = Thread.currentThread().getContextClassLoader();
        initUnpValidationSchema();
        SystemProperties systemProperties = systemPropertiesDao.getAll().iterator().next();
        if (systemProperties != null) {
            PROTOCOL_SECURITY = systemProperties.getSecurityProtocols().getProtocol();
        }
    }

    /**
     * Compared with "BSS_SECURITY_SERVER" and "BSS_SECURITY_DESKTOP" in each crypto step; any
     * other non-null value makes that step throw the unsupported-protocol error.
     */
    private String PROTOCOL_SECURITY;

    /**
     * Returns a new empty set on each call, so the handler declares no SOAP header blocks as
     * understood.
     */
    @Override
    public Set<QName> getHeaders() {
        return new HashSet<QName>();
    }

    /**
     * Called in both directions, and MESSAGE_OUTBOUND_PROPERTY chooses signing (outbound) or
     * checking (inbound). Every exception is logged and rethrown wrapped, including the
     * RuntimeExceptions thrown here for a wrong operation or a bad or missing signature, so a
     * failure stops the message instead of letting it pass. Returning true lets the handler chain
     * continue.
     */
    @Override
    public boolean handleMessage(SOAPMessageContext messageContext) {

        try {

            QName serviceQname = (QName) messageContext.get(MessageContext.WSDL_SERVICE);
            String serviceName = serviceQname.getLocalPart();
            Boolean outMessageIndicator = (Boolean) messageContext.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);
            SOAPMessage soapMessage = messageContext.getMessage();
            if (soapMessage != null) {
                SOAPBody soapBody = soapMessage.getSOAPBody();
                String operationName = getOperationName(soapBody);

                if (outMessageIndicator) {
                    logger.debug("ServiceName: '{}', operationName: '{}', Outbound SOAP message:", serviceName, operationName);
                } else {
                    logger.debug("ServiceName: '{}', operationName: '{}', Inbound SOAP message:", serviceName, operationName);
                }
                logSoapMessage(soapMessage);

                // Проверяем все operation для UNP Service
                if (UNP_SERVICE_NAME.equals(serviceName)) {
                    if (outMessageIndicator) {
                        // Outbound, only the transfer operation is accepted; anything else aborts
                        // before any signing call.
                        if (!UNP_REQUEST_OPERATION_NAME_TRANSFER_MSG.equals(operationName)) {
                            throw new RuntimeException("Wrong UNP Service request.");
                        }
                        // Подписываем внутренние узлы xml
                        Node requestNode =
                                soapBody.getElementsByTagNameNS(
                                        UNP_SERVICE_MESSAGES_V1_NAMESPACE, UNP_REQUEST_OPERATION_NAME_TRANSFER_MSG).item(0);

                        // The operation element is serialized and reparsed into a separate
                        // Document, so signing replaces nodes in this copy and leaves the live
                        // SOAP body untouched until it is swapped out below.
                        DocumentBuilder dbDoc = dbfDoc.newDocumentBuilder();
                        Document requestNodeDoc = dbDoc.parse(new ByteArrayInputStream(nodeToString(requestNode).getBytes("UTF-8")));

                        // The groups are tried in a fixed order: Income, FinalPayment,
                        // ServiceCatalog, Changes, Charge, exportData. Presence is checked on the
                        // live body, but signing happens on the copy. Because signNodeByCriteriaNS
                        // returns the non-null copy, the first group found ends the chain; for
                        // example, a body with both Income and Charge elements gets only its
                        // Income elements signed.
                        Document requestNodeDocResult = null;
                        // Подписываем узлы <Income> если есть
                        NodeList incomeList = soapBody.getElementsByTagNameNS(null, UNP_REQUEST_IMPORT_DATA_INCOME_ELEMENT);
                        if (incomeList != null && incomeList.getLength() > 0) {
                            requestNodeDocResult = signNodeByCriteriaNS(requestNodeDoc, null, UNP_REQUEST_IMPORT_DATA_INCOME_ELEMENT);
                        }

                        // Подисываем узлы <FinalPayment> если есть
                        if (requestNodeDocResult == null) {
                            NodeList finalPaymentList =
                                    soapBody.getElementsByTagNameNS(null, UNP_REQUEST_IMPORT_DATA_FINAL_PAYMENT_ELEMENT);
                            if (finalPaymentList != null && finalPaymentList.getLength() > 0) {
                                requestNodeDocResult =
                                        signNodeByCriteriaNS(requestNodeDoc, null, UNP_REQUEST_IMPORT_DATA_FINAL_PAYMENT_ELEMENT);
                            }
                        }

                        // подписываем узлы <ServiceCatalog> если есть
                        if (requestNodeDocResult == null) {
                            NodeList serviceList =
                                    soapBody.getElementsByTagNameNS(null, UNP_REQUEST_IMPORT_DATA_SERVICE_CATALOG_ELEMENT);
                            if (serviceList != null && serviceList.getLength() > 0) {
                                requestNodeDocResult =
                                        signNodeByCriteriaNS(requestNodeDoc, null, UNP_REQUEST_IMPORT_DATA_SERVICE_CATALOG_ELEMENT);
                            }
                        }

                        // подписываем узлы <Changes> если есть
                        if (requestNodeDocResult == null) {
                            NodeList serviceChangesList =
                                    soapBody.getElementsByTagNameNS(null,
                                            UNP_REQUEST_IMPORT_DATA_SERVICE_CATALOG_CHANGES_ELEMENT);
                            if (serviceChangesList != null && serviceChangesList.getLength() > 0) {
                                requestNodeDocResult =
                                        signNodeByCriteriaNS(requestNodeDoc, null, UNP_REQUEST_IMPORT_DATA_SERVICE_CATALOG_CHANGES_ELEMENT);
                            }
                        }

                        if (requestNodeDocResult == null) {
                            NodeList chargeList =
                                    soapBody.getElementsByTagNameNS(null, UNP_REQUEST_IMPORT_DATA_CHARGE_ELEMENT);
                            if (chargeList != null && chargeList.getLength() > 0) {
                                requestNodeDocResult =
                                        signNodeByCriteriaNS(requestNodeDoc, null, UNP_REQUEST_IMPORT_DATA_CHARGE_ELEMENT);
                            }
                        }

                        if (requestNodeDocResult == null) {
                            NodeList exportDataList =
                                    soapBody.getElementsByTagNameNS(null, UNP_REQUEST_EXPORT_DATA_ELEMENT);
                            if (exportDataList != null && exportDataList.getLength() > 0) {
                                requestNodeDocResult =
                                        signNodeByCriteriaNS(requestNodeDoc, null, UNP_REQUEST_EXPORT_DATA_ELEMENT);
                            }
                        }

                        // When no group is present, the unsigned copy is used, so the body is
                        // still rebuilt from the copy.
                        if (requestNodeDocResult == null) {
                            requestNodeDocResult = requestNodeDoc;
                        }


                        // MessageData is looked up and validated in the live body before
                        // removeContents clears it; a validation error aborts the send before any
                        // header signing.
                        Node messageData =
                                soapBody.getElementsByTagNameNS(
                                        UNP_SERVICE_MESSAGE_DATA_NS,
                                        UNP_SERVICE_MESSAGE_DATA_ELEMENT).item(0);

                        // Проверка messageData при отправке
                        validateUnpServiceMessage(messageData);

                        // The old body contents are dropped, and the root of the signed copy
                        // becomes the only body child.
                        soapBody.removeContents();
                        soapBody.addDocument(requestNodeDocResult);

                        //Крипто процедуры будем выполнять с уже сформированной и подписанной Body
                        byte[] signed;
                        // Second stage: the whole envelope, now holding the signed body, is
                        // serialized to UTF-8 and sent for a header security signature. The
                        // endpoint URL is set on the client's request context right before each
                        // call, so it follows the currently stored value.
                        if (PROTOCOL_SECURITY.equals("BSS_SECURITY_SERVER")) {
                            ((BindingProvider) cryptoServiceClient).getRequestContext().put(
                                    BindingProvider.ENDPOINT_ADDRESS_PROPERTY, getCryptoServiceUrl());
                            signed = cryptoServiceClient.createSmevHeaderSecurity(
                                    nodeToString(soapMessage.getSOAPPart().getEnvelope()).
                                            getBytes("UTF-8"));
                        } else if (PROTOCOL_SECURITY.equals("BSS_SECURITY_DESKTOP")) {
                            ((BindingProvider) cryptoBssDeServiceClient).getRequestContext().put(
                                    BindingProvider.ENDPOINT_ADDRESS_PROPERTY, getCryptoServiceUrl());
                            // The desktop variant wraps the envelope bytes as Base64 text; a null
                            // answer is treated as an error rather than decoded.
                            String signedStr = cryptoBssDeServiceClient.createSmevHeaderSecurity(
                                    new String(Base64.encodeBase64(nodeToString(soapMessage.getSOAPPart().getEnvelope()).
                                            getBytes("UTF-8")), "UTF-8"));
                            if (signedStr == null) {
                                throw new RuntimeException("КС DE вернул пустой ответ на подписание createSmevHeaderSecurity.");
                            } else {
                                // Декодируем результат
                                signed = Base64.decodeBase64(signedStr.getBytes("UTF-8"));
                            }
                        } else {
                            throw new RuntimeException("Неподдерживаемый протокол взаимодействия с крипто сервисом.");
                        }

                        logger.debug("ServiceName: '{}', operationName: '{}', Outbound SOAP message after SignXML:", serviceName, operationName);
                        logger.debug(new String(signed, "UTF-8"));

                        // Собираем соап из сигнед
                        messageContext.getMessage().getSOAPPart().setContent(new DOMSource(parse(signed)));
                        // The returned envelope bytes are parsed with a fresh namespace-aware
                        // parser and set as the SOAP part content; saveChanges makes the outgoing
                        // message reflect that new content.
                        messageContext.getMessage().saveChanges();

                    } else {
                        // Inbound, the response must carry the same operation element name as the
                        // request.
                        if (!UNP_RESPONSE_OPERATION_NAME_TRANSFER_MSG.equals(operationName)) {
                            throw new RuntimeException("Wrong UNP Service response.");
                        }

                        // Проверяем тело ответа

                        Node messageData =
                                soapBody.getElementsByTagNameNS(
                                        UNP_SERVICE_MESSAGE_DATA_NS,
                                        UNP_SERVICE_MESSAGE_DATA_ELEMENT).item(0);

                        // Проверка messageData при получении
                        validateUnpServiceMessage(messageData);

                        // Only the first Ticket element is taken; it is both the presence marker
                        // for a signed answer and the node sent for verification.
                        Node requestNode =
                                soapBody.getElementsByTagNameNS(
                                        UNP_SERVICE_RESPONSE_TICKET_NS,
                                        UNP_SERVICE_RESPONSE_TICKET_ELEMENT).item(0);


                        // Проверяем есть ли вложенная подпись
                        NodeList signatureNodeList = soapBody.getElementsByTagNameNS(
                                UNP_SERVICE_SIGNATURE_NAMESPACE,
                                UNP_RESPONSE_OPERATION_SIGNATURE_ELEMENT);
                        // If a Signature appears anywhere in the body, the Ticket node is
                        // verified. If there is no Signature but a Ticket is present, the answer
                        // is rejected as unsigned. If neither is present, the answer passes with
                        // no signature check.
                        if (signatureNodeList != null && signatureNodeList.getLength() > 0) {
                            checkMessageSignature(requestNode);
                        } else if (requestNode != null) {
                            throw new RuntimeException("Ответ без ЭЦП.");
                        }

                    }

                }
            }
        } catch (Exception se) {
            logger.error(se.getMessage(), se);
            throw new RuntimeException("SOAPException was thrown.", se);
        }
        return true;
    }

    /**
     * Builds its own namespace-aware factory on each call instead of the shared field, keeping
     * namespaces and prefixes intact for the SOAP part built from the result.
     */
    private Document parse(byte[] bt) throws SAXException, IOException, ParserConfigurationException {
        DocumentBuilderFactory dbfDoc = DocumentBuilderFactory.newInstance();
        dbfDoc.setNamespaceAware(true);
        DocumentBuilder dbDoc = dbfDoc.newDocumentBuilder();
        return dbDoc.parse(new ByteArrayInputStream(bt));
    }

    /**
     * Compiles the MessageData XSD found through the class loader captured in init. A schema error
     * is logged and rethrown unchecked, which makes init, and with it bean creation, fail.
     */
    private void initUnpValidationSchema() {
        try {

            Schema unpServiceSchema =
                    SchemaFactory.
                            newInstance(HTTP_WWW_W3_ORG_2001_XMLSCHEMA).
                            newSchema(classLoader.getResource(UNP_SERVICE_MESSAGE_DATA_XSD));
            unpSchemaValidator = unpServiceSchema.newValidator();
        } catch (SAXException ex) {
            logger.error(ex.getMessage(), ex);
            throw new RuntimeException(ex);
        }

    }

    /**
     * Serializes the node to UTF-8 and asks the selected crypto client to verify it; only a result
     * code equal to VALID, ignoring case, is accepted, and anything else throws. The server client
     * returns a response object carrying the code, while the desktop client takes Base64 text plus
     * two null arguments and returns the code as a string.
     */
    public void checkMessageSignature(Node requestNode) throws Exception {
        if (PROTOCOL_SECURITY.equals("BSS_SECURITY_SERVER")) {
            ((BindingProvider) cryptoServiceClient).getRequestContext().put(
                    BindingProvider.ENDPOINT_ADDRESS_PROPERTY, getCryptoServiceUrl());
            CheckXmlResponse checkResult = cryptoServiceClient.checkXml(nodeToString(requestNode).getBytes("UTF-8"));
            if (!"VALID".equalsIgnoreCase(checkResult.getResultCode())) {
                throw new RuntimeException("Неверная ЭЦП.");
            }
        } else if (PROTOCOL_SECURITY.equals("BSS_SECURITY_DESKTOP")) {
            ((BindingProvider) cryptoBssDeServiceClient).getRequestContext().put(
                    BindingProvider.ENDPOINT_ADDRESS_PROPERTY, getCryptoServiceUrl());
            String checkResult = cryptoBssDeServiceClient.checkXmlTagEx(new String(Base64.encodeBase64(nodeToString(requestNode).
                    getBytes("UTF-8")), "UTF-8"), null, null);
            if (!"VALID".equalsIgnoreCase(checkResult)) {
                throw new RuntimeException("Неверная ЭЦП.");
            }
        } else {
            throw new RuntimeException("Неподдерживаемый протокол взаимодействия с крипто сервисом.");
        }
    }


    /**
     * Signs each element in doc that matches the namespace and local name, one crypto call per
     * element, and swaps each original for the signed element that comes back. It changes doc in
     * place and returns that same instance, even when nothing matched. A null namespace matches
     * only elements that have no namespace.
     */
    private Document signNodeByCriteriaNS(Document doc, String namespaceNode, String nameNode) throws Exception {

        Node beforeSignedNode = null;

        NodeList nodeList = doc.getElementsByTagNameNS(namespaceNode, nameNode);
        // The count is taken before any replacement, so the loop runs once per element that
        // matched at the start.
        int countNode = nodeList.getLength();


        for (int i = 0; i < countNode; i++) {
            beforeSignedNode = nodeList.item(i);
            byte[] signed;
            if (PROTOCOL_SECURITY.equals("BSS_SECURITY_SERVER")) {
                ((BindingProvider) cryptoServiceClient).getRequestContext().put(
                        BindingProvider.ENDPOINT_ADDRESS_PROPERTY, getCryptoServiceUrl());
                signed = cryptoServiceClient.signXml(nodeToString(beforeSignedNode).getBytes("UTF-8"));
            } else if (PROTOCOL_SECURITY.equals("BSS_SECURITY_DESKTOP")) {
                ((BindingProvider) cryptoBssDeServiceClient).getRequestContext().put(
                        BindingProvider.ENDPOINT_ADDRESS_PROPERTY, getCryptoServiceUrl());
                // The node is Base64-encoded for the desktop client and the answer decoded back to
                // bytes; the remaining arguments are fixed strings passed as given.
                String signedStr = cryptoBssDeServiceClient.signXmlTagEx(
                        new String(Base64.encodeBase64(nodeToString(beforeSignedNode).
                                getBytes("UTF-8")), "UTF-8"), "/*", "1", "UTF-8");
                if (signedStr == null) {
                    throw new RuntimeException("КС DE вернул пустой ответ на подписание signXmlTagEx.");
                } else {
                    // Декодируем результат
                    signed = Base64.decodeBase64(signedStr.getBytes("UTF-8"));
                }
            } else {
                throw new RuntimeException("Неподдерживаемый протокол взаимодействия с крипто сервисом.");
            }
            DocumentBuilder dbDoc = dbfDoc.newDocumentBuilder();
            // The signed bytes form their own Document, so its first child must be imported into
            // doc before it can replace the original; a node owned by another Document cannot be
            // inserted directly.
            Document xmlDoc = dbDoc.parse(new ByteArrayInputStream(signed));

            Node newNode = doc.importNode(xmlDoc.getChildNodes().item(0), true);
            Node parent = beforeSignedNode.getParentNode();
            parent.replaceChild(newNode, beforeSignedNode);
        }
        return doc;
    }

    /**
     * Serializes any Source with a default identity Transformer into a string; a
     * TransformerException is rethrown unchecked.
     */
    public String sourceToString(Source source) {
        try {
            StringWriter writer = new StringWriter();
            StreamResult result = new StreamResult(writer);

            // Запись результата
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.transform(source, result);
            return writer.toString();

        } catch (TransformerException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Nothing to release: the fields hold only startup state and no per-message data.
     */
    @Override
    public void close(MessageContext context) {
    }

    /**
     * Synchronized because the single shared Validator must not run for two messages at once. On
     * failure it logs a short line and rethrows the original exception, so the catch in
     * handleMessage logs the details and wraps it.
     */
    private synchronized void validateUnpServiceMessage(Node requestNode) throws Exception {
        try {
            unpSchemaValidator.validate(new DOMSource(requestNode));
        } catch (Exception ex) {
            logger.error("Validation exception.");
            throw ex;
        }
    }

    /**
     * Reads the first SystemProperties entry on every call, so a changed URL applies to the next
     * crypto call without a restart; the result becomes the client's endpoint address property.
     */
    @Transactional(readOnly = true)
    private String getCryptoServiceUrl() {
        SystemProperties systemProperties = systemPropertiesDao.getAll().iterator().next();
        if (systemProperties != null) {
            return systemProperties.getCryptoServiceUrl();
        }
        return null;
    }
}
