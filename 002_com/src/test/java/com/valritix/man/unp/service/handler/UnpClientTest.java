package com.valritix.man.unp.service.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.Serializable;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Holder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.GenericXmlApplicationContext;

import com.valritix.man.dbaccess.dao.SystemPropertiesDao;
import com.valritix.man.dbaccess.model.SecurityProtocols;
import com.valritix.man.dbaccess.model.SystemProperties;
import com.valritix.man.stubs.Stubs;

import ru.gosuslugi.smev.rev120315.AppDataType;
import ru.gosuslugi.smev.rev120315.MessageDataType;
import ru.gosuslugi.smev.rev120315.MessageType;
import ru.gosuslugi.smev.rev120315.OrgExternalType;
import ru.gosuslugi.smev.rev120315.StatusType;
import ru.gosuslugi.smev.rev120315.TypeCodeType;
import ru.mirono.fenronia._02000000.smevgisgmpservice.RsmevUnpService;
import ru.mirono.fenronia.xsd._116.charge.ChargeType;
import ru.mirono.fenronia.xsd._116.errinfo.ResultInfo;
import ru.mirono.fenronia.xsd._116.message.RequestMessageType;
import ru.mirono.fenronia.xsd._116.messagedata.ObjectFactory;
import ru.mirono.fenronia.xsd._116.packagestatusrequest.PackageStatusRequestType;
import ru.mirono.fenronia.xsd._116.pgu_importrequest.ImportRequestType;
import ru.mirono.fenronia.xsd._116.ticket.TicketType;

/**
 * UNP charge import and package status through unpServiceClient and its SecurityHandler (crypto
 * service desktop protocol), against the stand-ins.
 */
public class UnpClientTest {

    private static final ObjectFactory FACTORY = new ObjectFactory();

    private static Stubs stubs;
    private static GenericXmlApplicationContext context;
    private static RsmevUnpService port;

    @BeforeClass
    public static void setUp() throws Exception {
        int free;
        try (ServerSocket socket = new ServerSocket(0)) {
            free = socket.getLocalPort();
        }
        stubs = Stubs.start(free);
        context = new GenericXmlApplicationContext();
        context.getBeanFactory().registerSingleton("systemPropertiesDao",
            new Settings("http://127.0.0.1:" + free + "/crypto", "BSS_SECURITY_DESKTOP"));
        context.load("classpath:unp-client-context.xml", "classpath:crypto-client-context.xml",
            "classpath:crypto-desktop-client-context.xml");
        context.refresh();
        port = context.getBean("unpServiceClient", RsmevUnpService.class);
        ((BindingProvider) port).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
            "http://127.0.0.1:" + free + "/unp");
    }

    @AfterClass
    public static void tearDown() {
        context.close();
        stubs.stop();
    }

    @Test
    public void importedPackageReportsEntityResult() throws Exception {
        ChargeType charge = new ChargeType();
        charge.setBillId("18810177180919005678");
        charge.setAmount(50000L);
        charge.setUnifiedPayerIdentifier("1010000000000000000000643");
        ImportRequestType.Package.Document document = new ImportRequestType.Package.Document();
        document.setCharge(charge);
        ImportRequestType importRequest = new ImportRequestType();
        importRequest.setPackage(new ImportRequestType.Package());
        importRequest.getPackage().getDocument().add(document);

        TicketType imported = send(FACTORY.createImportRequest(importRequest));
        ResultInfo accepted = imported.getRequestProcessResult();
        assertEquals("0", accepted.getResultCode());
        assertNotNull(accepted.getResultData());

        PackageStatusRequestType statusRequest = new PackageStatusRequestType();
        statusRequest.setPackageID(accepted.getResultData());
        TicketType status = send(FACTORY.createPackageStatusRequest(statusRequest));
        assertNull(status.getRequestProcessResult());
        TicketType.PackageProcessResult.EntityProcessResult entity = status.getPackageProcessResult().getEntityProcessResult().get(0);
        assertEquals("0", entity.getResultCode());
        assertEquals("18810177180919005678", entity.getResultData());
    }

    private static TicketType send(JAXBElement<?> requestData) throws Exception {
        RequestMessageType requestMessage = new RequestMessageType();
        requestMessage.setId("K_1");
        requestMessage.setSenderIdentifier("a1b2c3");
        requestMessage.setTimestamp(now());
        requestMessage.setRequestMessageData(requestData);
        AppDataType appData = new AppDataType();
        appData.setRequestMessage(requestMessage);
        MessageDataType messageData = new MessageDataType();
        messageData.setAppData(appData);

        MessageType message = new MessageType();
        OrgExternalType sender = new OrgExternalType();
        sender.setCode("MAN001");
        sender.setName("МАН");
        message.setSender(sender);
        OrgExternalType recipient = new OrgExternalType();
        recipient.setCode("UNP001");
        recipient.setName("УНП");
        message.setRecipient(recipient);
        message.setTypeCode(TypeCodeType.fromValue("GSRV"));
        message.setStatus(StatusType.fromValue("REQUEST"));
        message.setExchangeType("2");
        message.setServiceName("UNP");
        message.setDate(now());

        Holder<MessageDataType> data = new Holder<MessageDataType>(messageData);
        port.fenroniaTransferMsg(new Holder<MessageType>(message), data);
        return (TicketType) data.value.getAppData().getResponseMessage().getResponseMessageData().getValue();
    }

    private static XMLGregorianCalendar now() throws Exception {
        return DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar());
    }

    /** SYSTEM_PROPERTIES row the handler reads: crypto service address and protocol. */
    static class Settings implements SystemPropertiesDao {
        private final SystemProperties properties = new SystemProperties();

        Settings(String cryptoUrl, String protocol) {
            SecurityProtocols securityProtocols = new SecurityProtocols();
            securityProtocols.setProtocol(protocol);
            properties.setCryptoServiceUrl(cryptoUrl);
            properties.setSecurityProtocols(securityProtocols);
        }

        @Override
        public List<SystemProperties> getAll() {
            return Arrays.asList(properties);
        }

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
            return properties;
        }

        @Override
        public void delete(Serializable id) {
        }
    }
}
