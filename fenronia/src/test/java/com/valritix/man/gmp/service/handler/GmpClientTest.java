/*
 * Sends charge imports through the gmpServiceClient port of a Spring context and checks the SOAP
 * messages as they pass. setUp starts Stubs on a free local port and gives the context a fixed
 * Settings DAO naming the crypto URL on that port. It then redirects the port to the /gmp path
 * there and appends Capture to its handler chain. importCharge builds and sends one request.
 * Capture records each message into a static list and, while unsign is set, strips the body
 * signatures from replies. The first test clears the lists before reading them, and the second
 * restores unsign in finally.
 */
package com.valritix.man.gmp.service.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.Serializable;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Holder;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.Handler;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.valritix.man.dbaccess.dao.SystemPropertiesDao;
import com.valritix.man.dbaccess.model.SecurityProtocols;
import com.valritix.man.dbaccess.model.SystemProperties;
import com.valritix.man.stubs.Stubs;

import fenronia.ru.gosuslugi.smev.rev111111.AppDataType;
import fenronia.ru.gosuslugi.smev.rev111111.MessageDataType;
import fenronia.ru.gosuslugi.smev.rev111111.MessageType;
import fenronia.ru.gosuslugi.smev.rev111111.OrgExternalType;
import fenronia.ru.gosuslugi.smev.rev111111.StatusType;
import fenronia.ru.gosuslugi.smev.rev111111.TypeCodeType;
import fenronia.ru.mirono.smevunifoservice.SmevUnifoService;
import fenronia.ru.mirono.xsd.charge.ChargeType;
import fenronia.ru.mirono.xsd.pgu_importrequest.ImportRequest;
import fenronia.ru.mirono.xsd.postblock.PostBlock;
import fenronia.ru.rosrazna.xsd.smevunifoservice.ImportData;

/**
 * GIS GMP charge import through gmpServiceClient and its SecurityHandler, against the stand-ins.
 */
public class GmpClientTest {

    /**
     * XML Signature namespace, in which every Signature element counted or removed here is looked
     * up.
     */
    private static final String DSIG_NS = "http://www.w3.org/2000/09/xmldsig#";

    private static Stubs stubs;
    private static GenericXmlApplicationContext context;
    private static SmevUnifoService port;
    /**
     * Every message Capture sees is appended, from every test. Only the first test clears these
     * lists, so only it can rely on index 0.
     */
    private static final List<SOAPMessage> outbound = new ArrayList<SOAPMessage>();
    private static final List<SOAPMessage> inbound = new ArrayList<SOAPMessage>();
    /** Set: Capture takes the signatures out of a reply before the handler checks it. */
    private static boolean unsign;

    @BeforeClass
    public static void setUp() throws Exception {
        // Binding port 0 makes the OS pick a free port. Closing the socket at once frees that
        // number for Stubs to bind.
        int free;
        try (ServerSocket socket = new ServerSocket(0)) {
            free = socket.getLocalPort();
        }
        stubs = Stubs.start(free);
        context = new GenericXmlApplicationContext();
        // Registered before load and refresh, so that when refresh creates the beans from the XML
        // files, any reference to systemPropertiesDao resolves to this Settings object.
        context.getBeanFactory().registerSingleton("systemPropertiesDao",
            new Settings("http://127.0.0.1:" + free + "/crypto", "BSS_SECURITY_SERVER"));
        context.load("classpath:gmp-client-context.xml", "classpath:crypto-client-context.xml",
            "classpath:crypto-desktop-client-context.xml");
        context.refresh();
        port = context.getBean("gmpServiceClient", SmevUnifoService.class);
        BindingProvider provider = (BindingProvider) port;
        // Overrides any address the context configured, so calls go to the /gmp path on the local
        // port.
        provider.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, "http://127.0.0.1:" + free + "/gmp");
        // getHandlerChain returns a copy, so the extended list must be set back. JAX-WS runs
        // handlers in chain order for outbound messages and in reverse order for inbound ones.
        // Appended last, Capture therefore sees a request after every existing handler and a reply
        // before any of them.
        List<Handler> chain = new ArrayList<Handler>(provider.getBinding().getHandlerChain());
        chain.add(new Capture());
        provider.getBinding().setHandlerChain(chain);
    }

    @AfterClass
    public static void tearDown() {
        context.close();
        stubs.stop();
    }

    @Test
    public void chargeIsSignedAcceptedAndReplyChecked() throws Exception {
        // Emptied so that index 0 is this test's request and reply, not messages left by a test
        // that ran earlier.
        outbound.clear();
        inbound.clear();
        Holder<MessageDataType> data = importCharge("18810177180919001234", "1010000000000000000000643");

        assertNull(data.value.getAppData().getImportDataResponse().getTicket().getRequestProcessResult());
        Element sent = outbound.get(0).getSOAPPart().getDocumentElement();
        // Looked up with a null namespace because ImportRequest's Charge element is unqualified.
        // If none is found, the next line throws NullPointerException.
        Element charge = (Element) sent.getElementsByTagNameNS(null, "Charge").item(0);
        assertEquals(1, charge.getElementsByTagNameNS(DSIG_NS, "Signature").getLength());
        // The message-level signature in the header, separate from the one inside Charge.
        assertEquals(1, outbound.get(0).getSOAPHeader().getElementsByTagNameNS(DSIG_NS, "Signature").getLength());
        // The reply as Capture recorded it before the client's other handlers ran.
        Element ticket = (Element) inbound.get(0).getSOAPBody().getElementsByTagNameNS("http://mirono.ru/xsd/Ticket", "Ticket").item(0);
        assertEquals(1, ticket.getElementsByTagNameNS(DSIG_NS, "Signature").getLength());
    }

    @Test
    public void replyWithoutSignatureIsRefused() throws Exception {
        // Capture reads this static flag. The finally block resets it so that later tests get
        // their replies untouched.
        unsign = true;
        try {
            importCharge("18810177180919001235", "1010000000000000000000643");
            fail("a reply without its signature was accepted");
        } catch (WebServiceException e) {
            // The handler's message sits two causes deep in the WebServiceException the call
            // throws. A shorter cause chain gives null and fails the test with
            // NullPointerException.
            assertEquals("Ответ без ЭЦП.", e.getCause().getCause().getMessage());
        } finally {
            unsign = false;
        }
    }

    /**
     * Builds the body from the inside out (Charge, ImportRequest, ImportData, AppData,
     * MessageData), then the Message header, and sends both.
     */
    private static Holder<MessageDataType> importCharge(String billId, String payer) throws Exception {
        ChargeType charge = new ChargeType();
        charge.setBillId(billId);
        charge.setAmount(150000L);
        charge.setBillFor("Госпошлина");
        charge.setUnifiedPayerIdentifier(payer);
        PostBlock postBlock = new PostBlock();
        postBlock.setID("1");
        postBlock.setSenderIdentifier("a1b2c3");
        postBlock.setTimeStamp(now());
        ImportRequest request = new ImportRequest();
        request.setCharge(charge);
        request.setPostBlock(postBlock);
        ImportData importData = new ImportData();
        importData.setImportRequest(request);
        AppDataType appData = new AppDataType();
        appData.setImportData(importData);
        MessageDataType messageData = new MessageDataType();
        messageData.setAppData(appData);

        MessageType message = new MessageType();
        OrgExternalType sender = new OrgExternalType();
        sender.setCode("MAN001");
        sender.setName("МАН");
        message.setSender(sender);
        OrgExternalType recipient = new OrgExternalType();
        recipient.setCode("RNIP01");
        recipient.setName("ГИС ГМП");
        message.setRecipient(recipient);
        message.setTypeCode(TypeCodeType.fromValue("GSRV"));
        message.setStatus(StatusType.fromValue("REQUEST"));
        message.setExchangeType("2");
        message.setDate(now());

        // Both parameters are in/out holders, and the call sets each holder's value to the
        // matching part of the reply. The Message holder is made inline, so its reply value is
        // dropped.
        Holder<MessageDataType> data = new Holder<MessageDataType>(messageData);
        port.unifoTransferMsg(new Holder<MessageType>(message), data);
        return data;
    }

    /**
     * Creates a new DatatypeFactory on each call and returns the current time in the JVM's default
     * time zone.
     */
    private static javax.xml.datatype.XMLGregorianCalendar now() throws Exception {
        return DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar());
    }

    /** Keeps the messages as they leave after signing and as they arrive before the check. */
    private static class Capture implements SOAPHandler<SOAPMessageContext> {
        @Override
        public boolean handleMessage(SOAPMessageContext context) {
            // The JAX-WS runtime sets this property on each message context, and unboxing fails if
            // it is absent.
            boolean out = (Boolean) context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);
            (out ? outbound : inbound).add(context.getMessage());
            // Only inbound replies are changed, and only signatures in the body are removed, so
            // the header stays as it arrived.
            if (!out && unsign) {
                try {
                    // getElementsByTagNameNS returns a live NodeList, so each removal of item(0)
                    // shrinks it, and the loop ends when none remain.
                    NodeList signatures = context.getMessage().getSOAPBody().getElementsByTagNameNS(DSIG_NS, "Signature");
                    while (signatures.getLength() > 0) {
                        signatures.item(0).getParentNode().removeChild(signatures.item(0));
                    }
                } catch (SOAPException e) {
                    // handleMessage cannot throw the checked SOAPException, so it is wrapped in an
                    // unchecked one.
                    throw new IllegalStateException(e);
                }
            }
            return true;
        }

        @Override
        public boolean handleFault(SOAPMessageContext context) {
            // Faults pass on without being recorded.
            return true;
        }

        @Override
        public void close(MessageContext context) {
        }

        @Override
        public Set<QName> getHeaders() {
            return Collections.emptySet();
        }
    }

    /** SYSTEM_PROPERTIES row the handler reads: crypto service address and protocol. */
    static class Settings implements SystemPropertiesDao {
        /**
         * The single row every read returns. Because it is shared, any change a caller makes to it
         * shows in later reads.
         */
        private final SystemProperties properties = new SystemProperties();

        Settings(String cryptoUrl, String protocol) {
            SecurityProtocols securityProtocols = new SecurityProtocols();
            securityProtocols.setProtocol(protocol);
            properties.setCryptoServiceUrl(cryptoUrl);
            properties.setSecurityProtocols(securityProtocols);
        }

        @Override
        public List<SystemProperties> getAll() {
            // A one-element list whose size cannot change.
            return Arrays.asList(properties);
        }

        /**
         * Save and both deletes do nothing, so the row can never be removed or replaced.
         */
        @Override
        public void save(SystemProperties item) {
        }

        @Override
        public SystemProperties update(SystemProperties item) {
            return item;
        }

        @Override
        public void delete(SystemProperties item) {
        }

        @Override
        public SystemProperties getById(Serializable id) {
            // Ignores the id and returns the same row every time.
            return properties;
        }

        @Override
        public void delete(Serializable id) {
        }
    }
}
