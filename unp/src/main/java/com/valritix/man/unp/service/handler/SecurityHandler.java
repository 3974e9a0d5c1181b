/*
 * Signs and validates SOAP messages of the RsmevUnpServiceService service as they pass through a
 * JAX-WS handler chain, using one of two injected crypto service clients. At startup init builds a
 * namespace-aware parser factory, loads the MessageData XSD into a shared validator and reads the
 * crypto protocol name from the first system properties record. For an outbound
 * FENRONIATransferMsg request, handleMessage copies the operation element into its own document
 * and has signNodeByCriteriaNS sign one kind of data block. It then puts the result back into the
 * body, validates MessageData, sends the whole envelope out for header signing and replaces the
 * SOAP part with the answer. Inbound responses are only validated, messages of other services pass
 * untouched, and every crypto call first points its client at the URL read fresh from system
 * properties.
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
 * JAX-WS SOAP handler for RsmevUnpServiceService. It signs data blocks and SMEV headers of
 * outgoing FENRONIATransferMsg requests through the crypto service, and validates MessageData
 * against the XSD in both directions.
 */
public class SecurityHandler extends BaseHandler {

    private Logger                logger                                   = LoggerFactory.getLogger(getClass().getName());
    /**
     * Schema language URI passed to SchemaFactory.newInstance, which selects W3C XML Schema as the
     * language of the loaded XSD.
     */
    private final static String   HTTP_WWW_W3_ORG_2001_XMLSCHEMA           = "http://www.w3.org/2001/XMLSchema";
    private final static String   UNP_SERVICE_NAME                         = "RsmevUnpServiceService";
    /**
     * Request and response operation names hold the same value, so both directions of
     * handleMessage check for the same local name.
     */
    private final static String   UNP_REQUEST_OPERATION_NAME_TRANSFER_MSG  = "FENRONIATransferMsg";
    private final static String   UNP_RESPONSE_OPERATION_NAME_TRANSFER_MSG = "FENRONIATransferMsg";
    private final static String   UNP_SERVICE_MESSAGES_V1_NAMESPACE        = "http://mirono.ru/fenronia/02000000/SmevFENRONIAService/";
    /**
     * Classpath resource path of the XSD; initUnpValidationSchema resolves it through the context
     * class loader, so the file must be visible to that loader at startup.
     */
    private final static String   UNP_SERVICE_MESSAGE_DATA_XSD             = "wsdl/request/smev.unifo.rev120315.xsd";
    private final static String   UNP_SERVICE_MESSAGE_DATA_NS              = "http://smev.gosuslugi.ru/rev120315";
    private final static String   UNP_SERVICE_MESSAGE_DATA_ELEMENT         = "MessageData";
    private final static String   UNP_SERVICE_RESPONSE_TICKET_ELEMENT      = "Ticket";
    private final static String   UNP_SERVICE_RESPONSE_TICKET_NS           = "http://mirono.ru/xsd/Ticket";
    /**
     * Local names and namespaces of the data blocks that may be signed, in the order handleMessage
     * tries them; Income and FinalPayment are looked up with a null namespace, which matches only
     * elements that have no namespace.
     */
    private final static String   UNP_REQUEST_IMPORT_DATA_INCOME_ELEMENT                  = "Income";
    private final static String   UNP_REQUEST_IMPORT_DATA_FINAL_PAYMENT_ELEMENT           = "FinalPayment";
    private final static String   UNP_REQUEST_IMPORT_DATA_SERVICE_CATALOG_ELEMENT         = "ServiceCatalog";
    private final static String   UNP_REQUEST_IMPORT_DATA_SERVICE_CATALOG_ELEMENT_NS      = "http://mirono.ru/fenronia/xsd/116/MessageData";
    private final static String   UNP_REQUEST_IMPORT_DATA_SERVICE_CATALOG_CHANGES_ELEMENT = "Changes";
    private final static String   UNP_REQUEST_IMPORT_DATA_SERVICE_CATALOG_CHANGES_ELEMENT_NS = "http://mirono.ru/fenronia/xsd/116/MessageData";
    private final static String   UNP_REQUEST_IMPORT_DATA_CHARGE_ELEMENT         = "Charge";
    private final static String   UNP_REQUEST_IMPORT_DATA_CHARGE_ELEMENT_NS      = "http://mirono.ru/fenronia/xsd/116/Charge";
    private final static String   UNP_REQUEST_EXPORT_DATA_ELEMENT                = "ExportRequest";
    private final static String   UNP_REQUEST_EXPORT_DATA_ELEMENT_NS             = "http://mirono.ru/fenronia/xsd/116/MessageData";
    private final static String   UNP_SERVICE_SIGNATURE_NAMESPACE          = "http://www.w3.org/2000/09/xmldsig#";
    private final static String   UNP_RESPONSE_OPERATION_SIGNATURE_ELEMENT = "Signature";

    /**
     * Client used when PROTOCOL_SECURITY is BSS_SECURITY_SERVER; its calls take and return raw
     * UTF-8 bytes.
     */
    @Autowired
    private CryptoServicePortType cryptoServiceClient;
    
    /**
     * Client used when PROTOCOL_SECURITY is BSS_SECURITY_DESKTOP; its calls take and return Base64
     * text, so every payload is encoded before the call and decoded after it.
     */
    @Autowired
    private ICryptoMethods cryptoBssDeServiceClient;
    
    /**
     * Source of both the protocol name, read once in init, and the crypto service URL, read again
     * on every crypto call.
     */
    @Autowired
    private SystemPropertiesDao systemPropertiesDao;

    /**
     * Shared namespace-aware factory for the request copy and for signed blocks; parse builds its
     * own factory instead of using this one.
     */
    private DocumentBuilderFactory dbfDoc;
    private ClassLoader            classLoader;
    /**
     * A single Validator serves every message in both directions, which is why
     * validateUnpServiceMessage is synchronized: a Validator instance is not thread-safe.
     */
    private Validator              unpSchemaValidator;
    /**
     * Set once in init and never reloaded, so a protocol change in the database takes effect only
     * when the bean is created again; a value other than the two known names makes each signing or
     * check call throw.
     */
    private String                 PROTOCOL_SECURITY; 

    // Инициализация фабрики документов, загрузка схемы УНП сервиса и протокола взаимодействия с крипто сервисом.
    @PostConstruct
    @Transactional
    public void init() {
        // Namespace awareness is needed because every lookup here uses getElementsByTagNameNS,
        // which finds nothing on a document parsed without namespaces.
        dbfDoc = DocumentBuilderFactory.newInstance();
        dbfDoc.setNamespaceAware(true);
        try {
            // With this feature the parser rejects any input that contains a DOCTYPE declaration;
            // if the parser does not support the feature, bean creation fails.
            dbfDoc.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            throw new RuntimeException(e);
        }
        // Must be set before initUnpValidationSchema runs, since that method loads the XSD through
        // this loader.
        classLoader = Thread.currentThread().getContextClassLoader();
        initUnpValidationSchema();

        // Only the first record returned by getAll is used; if that element is null the protocol
        // is left unset.
        SystemProperties systemProperties = systemPropertiesDao.getAll().iterator().next();
        if (systemProperties != null)
        	PROTOCOL_SECURITY =  systemProperties.getSecurityProtocols().getProtocol();
    }

    @Override
    public Set<QName> getHeaders() {
         // A new empty set on each call: the handler declares no header QNames as understood.
         return new HashSet<>();
    }

    @Override
    public boolean handleMessage(SOAPMessageContext messageContext) {

        try {

            // The WSDL service name decides whether the handler acts at all; any other service
            // falls through to return true with the message unchanged.
            QName serviceQname = (QName)messageContext.get(MessageContext.WSDL_SERVICE);
            String serviceName = serviceQname.getLocalPart();
            // True for requests leaving this client, false for responses coming back to it.
            Boolean outMessageIndicator= (Boolean)messageContext.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);
            SOAPMessage soapMessage = messageContext.getMessage();
            if (soapMessage != null) {
                SOAPBody soapBody = soapMessage.getSOAPBody();
                String operationName = getOperationName(soapBody);
                if (UNP_SERVICE_NAME.equals(serviceName)) {
                    if (outMessageIndicator) {
                        // Request to UNP Service.
                        if (!UNP_REQUEST_OPERATION_NAME_TRANSFER_MSG.equals(operationName)) {
                            // Only FENRONIATransferMsg is accepted; this exception is wrapped
                            // again by the catch at the end of the method.
                            throw new RuntimeException("Wrong UNP Service request.");
                        }
                        // SignXML before sending request to UNP Service.
                        Node requestNode = soapBody.getElementsByTagNameNS(UNP_SERVICE_MESSAGES_V1_NAMESPACE, UNP_REQUEST_OPERATION_NAME_TRANSFER_MSG).item(0);
                        // Round-tripping the operation element through a UTF-8 string yields a
                        // standalone document, so signing replaces nodes in this copy rather than
                        // in the live SOAP body.
                        Document requestNodeDoc = dbfDoc.newDocumentBuilder().parse(new ByteArrayInputStream(nodeToString(requestNode).getBytes("UTF-8")));
                        // Stays null until one of the block checks below signs something, and each
                        // check runs only while it is still null, so just the first present block
                        // type is signed. Example: a body holding both Charge and ExportRequest
                        // elements gets its Charge blocks signed and its ExportRequest left as it
                        // is.
                        Document requestNodeDocResult = null;
                        // Первая подпись - блок <Income> схемы ImportData.
                        NodeList incomeList = soapBody.getElementsByTagNameNS(null, UNP_REQUEST_IMPORT_DATA_INCOME_ELEMENT);
                        // Presence is tested on the SOAP body, while the signing itself works on
                        // the copy made above.
                        if ((incomeList != null) && (incomeList.getLength() > 0)) {
                            requestNodeDocResult = signNodeByCriteriaNS(requestNodeDoc, null, UNP_REQUEST_IMPORT_DATA_INCOME_ELEMENT);
                        }
                        // Вторая подпись - блок <FinalPayment> схемы ImportData.
                        if (requestNodeDocResult == null) {
                            NodeList finalPaymentList = soapBody.getElementsByTagNameNS(null, UNP_REQUEST_IMPORT_DATA_FINAL_PAYMENT_ELEMENT);
                            if ((finalPaymentList != null) && (finalPaymentList.getLength() > 0)) {
                                requestNodeDocResult = signNodeByCriteriaNS(requestNodeDoc, null, UNP_REQUEST_IMPORT_DATA_FINAL_PAYMENT_ELEMENT);
                            }
                        }
                        // Третья подпись - блок <ServiceCatalog> схемы MessageData.
                        if (requestNodeDocResult == null) {
                            NodeList serviceList = soapBody.getElementsByTagNameNS(UNP_REQUEST_IMPORT_DATA_SERVICE_CATALOG_ELEMENT_NS, UNP_REQUEST_IMPORT_DATA_SERVICE_CATALOG_ELEMENT);
                            if ((serviceList != null) && (serviceList.getLength() > 0)) {
                                requestNodeDocResult = signNodeByCriteriaNS(requestNodeDoc, UNP_REQUEST_IMPORT_DATA_SERVICE_CATALOG_ELEMENT_NS, UNP_REQUEST_IMPORT_DATA_SERVICE_CATALOG_ELEMENT);
                            }
                        }
                        // Четвертая подпись - блок <Changes> схемы MessageData.
                        if (requestNodeDocResult == null) {
                            NodeList serviceChangesList = soapBody.getElementsByTagNameNS(UNP_REQUEST_IMPORT_DATA_SERVICE_CATALOG_CHANGES_ELEMENT_NS, UNP_REQUEST_IMPORT_DATA_SERVICE_CATALOG_CHANGES_ELEMENT);
                            if ((serviceChangesList != null) && (serviceChangesList.getLength() > 0)) {
                                requestNodeDocResult = signNodeByCriteriaNS(requestNodeDoc, UNP_REQUEST_IMPORT_DATA_SERVICE_CATALOG_CHANGES_ELEMENT_NS, UNP_REQUEST_IMPORT_DATA_SERVICE_CATALOG_CHANGES_ELEMENT);
                            }
                        }
                        // Пятая подпись - блок <Charge> схемы Charge.
                        if (requestNodeDocResult == null) {
                            NodeList chargeList = soapBody.getElementsByTagNameNS(UNP_REQUEST_IMPORT_DATA_CHARGE_ELEMENT_NS, UNP_REQUEST_IMPORT_DATA_CHARGE_ELEMENT);
                            if ((chargeList != null) && (chargeList.getLength() > 0)) {
                                requestNodeDocResult = signNodeByCriteriaNS(requestNodeDoc, UNP_REQUEST_IMPORT_DATA_CHARGE_ELEMENT_NS, UNP_REQUEST_IMPORT_DATA_CHARGE_ELEMENT);
                            }
                        }
                        // Шестая подпись - блок <ExportRequest> схемы MessageData.
                        if (requestNodeDocResult == null) {
                            NodeList exportDataList = soapBody.getElementsByTagNameNS(UNP_REQUEST_EXPORT_DATA_ELEMENT_NS, UNP_REQUEST_EXPORT_DATA_ELEMENT);
                            if ((exportDataList != null) && (exportDataList.getLength() > 0)) {
                                requestNodeDocResult = signNodeByCriteriaNS(requestNodeDoc, UNP_REQUEST_EXPORT_DATA_ELEMENT_NS, UNP_REQUEST_EXPORT_DATA_ELEMENT);
                            }
                        }
                        // No known block was found: the copy goes on unsigned but still passes
                        // through validation and header signing.
                        if (requestNodeDocResult == null) {
                            // Если нет ни одного блока для подписи, берём запрос без изменений.
                            requestNodeDocResult = requestNodeDoc;
                        }

                        // Заменяем контент соап боди на подписанный XML документ.
                        soapBody.removeContents();
                        // The body is emptied first so that the signed operation element takes the
                        // place of the original instead of sitting beside it.
                        soapBody.addDocument(requestNodeDocResult);
                        // Проверяем подписанное сообщение на соответствие xsd схеме.
                        Node messageData = soapBody.getElementsByTagNameNS(UNP_SERVICE_MESSAGE_DATA_NS, UNP_SERVICE_MESSAGE_DATA_ELEMENT).item(0);
                        // Validation runs after block signing, so the signed blocks as returned by
                        // the crypto service must satisfy the XSD.
                        validateUnpServiceMessage(messageData);
                        byte[] signed;
                        // The whole envelope, not just the body, goes to createSmevHeaderSecurity;
                        // with BSS_SECURITY_DESKTOP the same bytes travel as Base64 text, e.g. the
                        // 4 bytes of <a/> become the 8 characters PGEvPg==.
                        if(PROTOCOL_SECURITY.equals("BSS_SECURITY_SERVER")){
	                        ((BindingProvider) cryptoServiceClient).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, getCryptoServiceUrl());
	                        signed = cryptoServiceClient.createSmevHeaderSecurity(nodeToString(soapMessage.getSOAPPart().getEnvelope()).getBytes("UTF-8"));
                        }else if(PROTOCOL_SECURITY.equals("BSS_SECURITY_DESKTOP")){
	                        ((BindingProvider) cryptoBssDeServiceClient).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, getCryptoServiceUrl());
	                        String signedStr = cryptoBssDeServiceClient.createSmevHeaderSecurity(new String(Base64.encodeBase64(nodeToString(soapMessage.getSOAPPart().getEnvelope()).getBytes("UTF-8")), "UTF-8"));
	                        // A null answer becomes an explicit error here instead of being passed
	                        // on to decodeBase64.
	                        if (signedStr == null) {
	                            throw new RuntimeException("КС DE вернул пустой ответ на подписание createSmevHeaderSecurity.");
	                        }
	                        signed = Base64.decodeBase64(signedStr.getBytes("UTF-8"));
                        }else{
                        	throw new RuntimeException("Неподдерживаемый протокол взаимодействия с крипто сервисом.");
                        }
                        logger.debug("ServiceName: '{}', operationName: '{}', Outbound SOAP message after SignXML:", serviceName, operationName);
                        // At debug level the complete signed envelope is written to the log.
                        logger.debug(new String(signed, "UTF-8"));
                        // The crypto service's answer replaces the entire SOAP part, headers
                        // included, and saveChanges makes the message reflect that new content
                        // before it is sent.
                        messageContext.getMessage().getSOAPPart().setContent(new DOMSource(parse(signed)));
                        messageContext.getMessage().saveChanges();

                    } else {
                        // Response from UNP service.
                        if (!UNP_RESPONSE_OPERATION_NAME_TRANSFER_MSG.equals(operationName)) {
                            throw new RuntimeException("Wrong UNP Service response.");
                        }
                        // Validate <MessageData> of UNP Service response against xsd schema.
                        Node messageData = soapBody.getElementsByTagNameNS(UNP_SERVICE_MESSAGE_DATA_NS, UNP_SERVICE_MESSAGE_DATA_ELEMENT).item(0);
                        // Responses are validated here but their signatures are not checked;
                        // item(0) takes only the first MessageData element found.
                        validateUnpServiceMessage(messageData);
                    }
                }
            }
            // Returns true whenever no exception occurred, so processing of the handler chain
            // continues.
            return true;

        } catch (Exception se) {
            // Every failure, including validation and crypto errors, is logged and rethrown as a
            // RuntimeException, so this handler never returns false.
            logger.error(se.getMessage(), se);
            throw new RuntimeException("SOAPException was thrown.", se);
        }
    }

    /**
     * Builds its own namespace-aware, DOCTYPE-rejecting factory on each call rather than sharing
     * dbfDoc, and parses the signed envelope bytes into a DOM.
     */
    private Document parse(byte[] bt) throws SAXException, IOException, ParserConfigurationException {
        DocumentBuilderFactory dbfDoc = DocumentBuilderFactory.newInstance();
        dbfDoc.setNamespaceAware(true);
        dbfDoc.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return dbfDoc.newDocumentBuilder().parse(new ByteArrayInputStream(bt));
    }

    // Валидация сообщений УНП сервиса по xsd схеме, подключаемой из ресурсов, согласно wsdl УНП сервиса.
    private void initUnpValidationSchema() {
        try {
            // Runs once at startup; a malformed schema throws SAXException, which is logged and
            // rethrown so init fails.
            Schema unpServiceSchema = SchemaFactory.newInstance(HTTP_WWW_W3_ORG_2001_XMLSCHEMA).newSchema(classLoader.getResource(UNP_SERVICE_MESSAGE_DATA_XSD));
            unpSchemaValidator = unpServiceSchema.newValidator();
        } catch (SAXException ex) {
            logger.error(ex.getMessage(), ex);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Sends the serialized node to the crypto service chosen by PROTOCOL_SECURITY and returns
     * normally only when the answer equals VALID, ignoring case; any other answer throws. The
     * desktop variant passes Base64 text and two null arguments to checkXmlTagEx.
     */
    public void checkMessageSignature(Node requestNode) throws Exception {
        if(PROTOCOL_SECURITY.equals("BSS_SECURITY_SERVER")){
	        ((BindingProvider) cryptoServiceClient).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, getCryptoServiceUrl());
	        final CheckXmlResponse checkResult = cryptoServiceClient.checkXml(nodeToString(requestNode).getBytes("UTF-8"));
	        if (!"VALID".equalsIgnoreCase(checkResult.getResultCode())) {
	            throw new RuntimeException("Неверная ЭЦП.");
	        }
        }else if(PROTOCOL_SECURITY.equals("BSS_SECURITY_DESKTOP")){
            ((BindingProvider) cryptoBssDeServiceClient).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, getCryptoServiceUrl());
            final String checkResult = cryptoBssDeServiceClient.checkXmlTagEx(new String(Base64.encodeBase64(nodeToString(requestNode).getBytes("UTF-8")), "UTF-8"), null, null);
            if (!"VALID".equalsIgnoreCase(checkResult)){
                throw new RuntimeException("Неверная ЭЦП.");
            }
        }else{
        	throw new RuntimeException("Неподдерживаемый протокол взаимодействия с крипто сервисом.");
        }
    }

    /**
     * Signs every element with the given namespace and local name, in document order, with one
     * crypto call per element, and returns the same document it was given, changed in place. The
     * element count is read before the loop; each signed result is parsed, imported into doc and
     * swapped in for the original node under the same parent.
     */
    private Document signNodeByCriteriaNS(Document doc, String namespaceNode, String nameNode) throws Exception {
        Node beforeSignedNode = null;
        NodeList nodeList = doc.getElementsByTagNameNS(namespaceNode, nameNode);
        int countNode = nodeList.getLength();
        for (int i = 0; i < countNode; i++) {
            beforeSignedNode = nodeList.item(i);
            byte[] signed;
            if(PROTOCOL_SECURITY.equals("BSS_SECURITY_SERVER")){
	            ((BindingProvider) cryptoServiceClient).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, getCryptoServiceUrl());
	            signed = cryptoServiceClient.signXml(nodeToString(beforeSignedNode).getBytes("UTF-8"));
            }else if(PROTOCOL_SECURITY.equals("BSS_SECURITY_DESKTOP")){
                ((BindingProvider) cryptoBssDeServiceClient).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, getCryptoServiceUrl());
                String signedStr = cryptoBssDeServiceClient.signXmlTagEx(new String(Base64.encodeBase64(nodeToString(beforeSignedNode).getBytes("UTF-8")), "UTF-8"), "/*", "1" , "UTF-8");
	            if (signedStr == null) {
	                throw new RuntimeException("КС DE вернул пустой ответ на подписание signXmlTagEx.");
	            }
	            signed = Base64.decodeBase64(signedStr.getBytes("UTF-8"));
            }else{
            	throw new RuntimeException("Неподдерживаемый протокол взаимодействия с крипто сервисом.");
            }

            // Parsed with the shared factory, so the returned XML must also contain no DOCTYPE
            // declaration.
            Document xmlDoc = dbfDoc.newDocumentBuilder().parse(new ByteArrayInputStream(signed));
            // The first child of the parsed document is taken as the signed element; importNode
            // copies it deeply into doc, since a node from another document cannot be inserted
            // directly.
            Node newNode = doc.importNode(xmlDoc.getChildNodes().item(0), true);
            Node parent = beforeSignedNode.getParentNode();
            parent.replaceChild(newNode, beforeSignedNode);
        }
        return doc;
    }

    /**
     * A failed transform is thrown as a RuntimeException.
     */
    public String sourceToString(Source source) {
        try {
            StringWriter writer = new StringWriter();
            StreamResult result = new StreamResult(writer);
            // A new factory and identity Transformer are made on each call; no output properties
            // are set, so the default serialization settings apply.
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.transform(source, result);
            return writer.toString();
        } catch(TransformerException ex) {
           throw new RuntimeException(ex);
        }
    }

    // Валидация сообщений от УНП сервиса (запрос, ответ) по xsd схеме.
    private synchronized void validateUnpServiceMessage(Node requestNode) throws Exception {
        try {
            // Any validation error is logged briefly and rethrown unchanged, and handleMessage
            // then wraps it in its own RuntimeException.
            unpSchemaValidator.validate(new DOMSource(requestNode));
        } catch (Exception ex) {
            logger.error("Validation exception.");
            throw ex;
        }
    }

    /**
     * No state is kept per message, so close has nothing to release.
     */
    @Override
    public void close(MessageContext context) {
    }
    
	@Transactional(readOnly = true)
	private String getCryptoServiceUrl() {
        // Read on each crypto call, so a URL changed in system properties applies to the next
        // message; null comes back when the first record is null.
        final SystemProperties systemProperties = systemPropertiesDao.getAll().iterator().next();
        if (systemProperties != null) {
            return systemProperties.getCryptoServiceUrl();
        }
        return null;
	}

}
