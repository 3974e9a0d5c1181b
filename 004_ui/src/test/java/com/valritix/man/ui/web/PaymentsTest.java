package com.valritix.man.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.valritix.man.common.util.DateUtils;
import com.valritix.man.dbaccess.model.Payment;
import com.valritix.man.ui.util.PagedListHolder;

import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import javax.sql.DataSource;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Holder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import ru.gosuslugi.smev.rev120315.AppDataType;
import ru.gosuslugi.smev.rev120315.MessageDataType;
import ru.gosuslugi.smev.rev120315.MessageType;
import ru.gosuslugi.smev.rev120315.OrgExternalType;
import ru.gosuslugi.smev.rev120315.StatusType;
import ru.gosuslugi.smev.rev120315.TypeCodeType;
import ru.mirono.fenronia._02000000.smevgisgmpservice.RsmevUnpService;
import ru.mirono.fenronia.xsd._116.charge.ChargeType;
import ru.mirono.fenronia.xsd._116.message.RequestMessageType;
import ru.mirono.fenronia.xsd._116.messagedata.ObjectFactory;
import ru.mirono.fenronia.xsd._116.pgu_importrequest.ImportRequestType;
import ru.mirono.xsd.organization.OrganizationType;

/**
 * Payments: list and search, view, sync from the remote system (UNP stand-in), and search and
 * request by payer ids or UINs, through the program's own Spring XML and PaymentController.
 */
public class PaymentsTest extends WebTestBase {

    private static final String TODAY = DateUtils.format(new Date(), "dd.MM.yyyy");

    @Autowired
    private RsmevUnpService unpServiceClient;

    @Autowired
    private DataSource dataSource;

    @BeforeClass
    public static void standIns() throws Exception {
        startStandIns();
    }

    @Test
    public void listAndSearchPayments() throws Exception {
        MockHttpSession session = login(newUser("DISPATCHER", null, "Платежей").getLogin(), PASSWORD, "/index.html");
        mvc.perform(get("/listPayments.html").session(session))
                .andExpect(forwardedUrl("/WEB-INF/jsp/payments.jsp"))
                .andExpect(model().attributeExists("paymentsList", "paymentsSearchCriteria", "paymentsPageOptions", "documentTypes"));

        mvc.perform(post("/searchPayments.html").session(session).param("dateFrom", "01.01.20200").param("dateTo", TODAY))
                .andExpect(forwardedUrl("/WEB-INF/jsp/payments.jsp"))
                .andExpect(model().attributeHasFieldErrorCode("paymentsSearchCriteria", "dateFrom", "validation.field.wrongFormat"))
                .andExpect(model().attributeExists("documentTypes"));

        mvc.perform(post("/searchPayments.html").session(session).param("dateFrom", TODAY).param("dateTo", TODAY)
                .param("narrative", "нет такого " + UUID.randomUUID()))
                .andExpect(redirectedUrl("/listPayments.html"));
        MvcResult list = mvc.perform(get("/listPayments.html").session(session))
                .andExpect(model().attribute("extendedSearch", true)).andReturn();
        assertEquals(0, payments(list).getTotalElements());
    }

    @Test
    public void syncStoresEachPaymentOnceAndViewsIt() throws Exception {
        MockHttpSession session = login(newUser("OPERATOR", null, "Платежей").getLogin(), PASSWORD, "/index.html");
        // The next sync asks for the payments made from now on, not for all that the stand-in holds.
        Date lastUpdate = new Date();
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from payment_settings");
        jdbc.update("insert into payment_settings (guid, revision_date) select guid, ? from service_providers", lastUpdate);
        String inn = digits(10);
        String billId = importCharge("2" + inn + "770101001");

        mvc.perform(get("/syncPayments.html").session(session)).andExpect(status().isOk());
        mvc.perform(get("/syncPayments.html").session(session)).andExpect(status().isOk());
        assertEquals(1, count("payments", billId));
        assertEquals(1, count("quittances", billId));

        mvc.perform(post("/searchPayments.html").session(session).param("dateFrom", TODAY).param("dateTo", TODAY).param("inn", inn))
                .andExpect(redirectedUrl("/listPayments.html"));
        MvcResult list = mvc.perform(get("/listPayments.html").session(session)).andReturn();
        assertTrue(((Date) list.getModelAndView().getModel().get("lastUpdateDate")).after(lastUpdate));
        Payment payment = payments(list).getPageList().get(0);
        assertEquals(billId, payment.getSupplierBillId());

        MvcResult view = mvc.perform(get("/viewPayment.html").param("guid", payment.getGuid()).session(session))
                .andExpect(forwardedUrl("/WEB-INF/jsp/payment.jsp"))
                .andExpect(model().attributeExists("paymentStatuses")).andReturn();
        assertEquals(billId, ((Payment) view.getModelAndView().getModel().get("payment")).getSupplierBillId());

        MvcResult missing = mvc.perform(get("/viewPayment.html").param("guid", "none").session(session))
                .andExpect(redirectedUrl("/index.html")).andReturn();
        assertEquals(Arrays.asList("payment.validation.notFound:null"), messages(missing));
    }

    @Test
    public void requestAndSearchByPayerIdsAndUins() throws Exception {
        MockHttpSession session = login(newUser("OPERATOR", null, "Платежей").getLogin(), PASSWORD, "/index.html");
        String inn = digits(10);
        String billId = importCharge("2" + inn + "770101001");

        mvc.perform(get("/paymentsId.html").param("dropCriteria", "true").param("uin", "false").session(session))
                .andExpect(forwardedUrl("/WEB-INF/jsp/paymentsId.jsp"))
                .andExpect(model().attributeExists("requestCriteria", "paymentsList", "identifiers", "countryCodes"));

        // An empty id: the validator's message, as JSON for the request and on the page for the search.
        mvc.perform(byIds("/syncPaymentsIds.html", session, false).param("items[0].type", "INNKPP")
                .param("items[0].value", "").param("items[0].additionalValue", "770101001"))
                .andExpect(content().string("{\"items[0].value\":\"Поле «Значение идентификатора» обязательно для заполнения\"}"));
        mvc.perform(byIds("/searchPaymentsId.html", session, false).param("items[0].type", "INNKPP")
                .param("items[0].value", "").param("items[0].additionalValue", "770101001"))
                .andExpect(forwardedUrl("/WEB-INF/jsp/paymentsId.jsp"))
                .andExpect(model().attributeHasFieldErrorCode("requestCriteria", "items[0].value", "validation.field.required"));

        // By payer id (INN and KPP): requested from the remote system, then found locally.
        mvc.perform(byIds("/syncPaymentsIds.html", session, false).param("items[0].type", "INNKPP")
                .param("items[0].value", inn).param("items[0].additionalValue", "770101001"))
                .andExpect(status().isOk()).andExpect(content().string(""));
        assertEquals(1, count("payments", billId));
        mvc.perform(byIds("/searchPaymentsId.html", session, false).param("items[0].type", "INNKPP")
                .param("items[0].value", inn).param("items[0].additionalValue", "770101001"))
                .andExpect(redirectedUrl("/paymentsId.html"));
        assertEquals(billId, foundBillIds(session));

        // By UIN.
        String uin = importCharge("2" + digits(10) + "770101001");
        mvc.perform(get("/paymentsId.html").param("dropCriteria", "true").param("uin", "true").session(session));
        mvc.perform(byIds("/syncPaymentsIds.html", session, true).param("items[0].uin", uin))
                .andExpect(status().isOk()).andExpect(content().string(""));
        mvc.perform(byIds("/searchPaymentsId.html", session, true).param("items[0].uin", uin))
                .andExpect(redirectedUrl("/paymentsId.html"));
        assertEquals(uin, foundBillIds(session));
    }

    private MockHttpServletRequestBuilder byIds(String url, MockHttpSession session, boolean uinMode) {
        return post(url).session(session).param("uinMode", String.valueOf(uinMode)).param("maxItems", "10")
                .param("dateFrom", TODAY).param("dateTo", TODAY);
    }

    private String foundBillIds(MockHttpSession session) throws Exception {
        StringBuilder billIds = new StringBuilder();
        for (Payment payment : payments(mvc.perform(get("/paymentsId.html").session(session)).andReturn()).getPageList()) {
            billIds.append(payment.getSupplierBillId());
        }
        return billIds.toString();
    }

    @SuppressWarnings("unchecked")
    private static PagedListHolder<Payment> payments(MvcResult result) {
        return (PagedListHolder<Payment>) result.getModelAndView().getModel().get("paymentsList");
    }

    private int count(String table, String billId) {
        return new JdbcTemplate(dataSource).queryForObject(
                "select count(*) from " + table + " where supplier_bill_id = ?", Integer.class, billId);
    }

    private static String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(ThreadLocalRandom.current().nextInt(10));
        }
        return s.toString();
    }

    /**
     * Sends a charge to the UNP stand-in through the program's UNP port, as UnpService.importCharge
     * does; the stand-in pays it in full. Returns its bill id.
     */
    private String importCharge(String payerId) throws Exception {
        ChargeType charge = new ChargeType();
        charge.setBillId("1" + digits(19));
        charge.setAmount(150000L);
        charge.setPaymentPurpose("ТП");
        charge.setKbk("18811690040046000140");
        charge.setOkato("45000000");
        charge.setTaxPeriod("0");
        charge.setTaxDocNumber("0");
        charge.setTaxDocDate("0");
        charge.setPayee(new OrganizationType());
        charge.getPayee().setInn("7701234567");
        charge.getPayee().setKpp("770101001");
        charge.setUnifiedPayerIdentifier(payerId);
        ImportRequestType importRequest = new ImportRequestType();
        importRequest.setPackage(new ImportRequestType.Package());
        importRequest.getPackage().getDocument().add(new ImportRequestType.Package.Document());
        importRequest.getPackage().getDocument().get(0).setCharge(charge);

        RequestMessageType requestMessage = new RequestMessageType();
        requestMessage.setId("K_" + digits(10));
        requestMessage.setSenderIdentifier("a1b2c3");
        XMLGregorianCalendar now = DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar());
        requestMessage.setTimestamp(now);
        requestMessage.setRequestMessageData(new ObjectFactory().createImportRequest(importRequest));
        MessageDataType messageData = new MessageDataType();
        messageData.setAppData(new AppDataType());
        messageData.getAppData().setRequestMessage(requestMessage);

        MessageType message = new MessageType();
        OrgExternalType sender = new OrgExternalType();
        sender.setCode("MNGR01");
        message.setSender(sender);
        OrgExternalType recipient = new OrgExternalType();
        recipient.setCode("UNPS01");
        message.setRecipient(recipient);
        message.setTypeCode(TypeCodeType.fromValue("GFNC"));
        message.setStatus(StatusType.fromValue("REQUEST"));
        message.setExchangeType("2");
        message.setServiceName("UNP");
        message.setDate(now);

        ((BindingProvider) unpServiceClient).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
                new JdbcTemplate(dataSource).queryForObject("select payment_service_url from system_properties", String.class));
        unpServiceClient.fenroniaTransferMsg(new Holder<MessageType>(message), new Holder<MessageDataType>(messageData));
        return charge.getBillId();
    }
}
