/*
 * Drives the payment pages through MockMvc and checks the results in the view model and, through
 * JDBC, directly in the database. Most tests use the session and mvc inherited from
 * ChargesTestBase. paidCharge sends a charge whose payment the remote side returns when payments
 * are synced. Sync endpoints write to the local payments and quittances tables. Search endpoints
 * keep their criteria in the session and redirect, so each search is followed by a GET of the list
 * page to read paymentsList. Random INNs from digits keep one test's rows out of another test's
 * searches.
 */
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

import com.valritix.man.dbaccess.model.Payment;
import com.valritix.man.ui.util.PagedListHolder;

import java.util.Arrays;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Payments: list and search, view, sync from the remote system (UNP stand-in), and search and
 * request by payer ids or UINs, through the program's own Spring XML and PaymentController.
 */
public class PaymentsTest extends ChargesTestBase {

    /**
     * Backs the JdbcTemplates used for setup and row counts, which go around the controllers.
     */
    @Autowired
    private DataSource dataSource;

    @BeforeClass
    public static void standIns() throws Exception {
        // Runs once for the whole class, before any test, since @BeforeClass methods must be
        // static; every test relies on what startStandIns starts.
        startStandIns();
    }

    @Test
    public void listAndSearchPayments() throws Exception {
        // A new DISPATCHER user with a session of its own, which shadows the inherited field so
        // this test's search criteria stay apart from the session the other tests use.
        MockHttpSession session = login(newUser("DISPATCHER", null, "Платежей").getLogin(), PASSWORD, "/index.html");
        mvc.perform(get("/listPayments.html").session(session))
                .andExpect(forwardedUrl("/WEB-INF/jsp/payments.jsp"))
                .andExpect(model().attributeExists("paymentsList", "paymentsSearchCriteria", "paymentsPageOptions", "documentTypes"));

        // "01.01.20200" has a five-digit year, so dateFrom fails its format check and the page is
        // rendered again by forward, not redirect, with the field error.
        mvc.perform(post("/searchPayments.html").session(session).param("dateFrom", "01.01.20200").param("dateTo", TODAY))
                .andExpect(forwardedUrl("/WEB-INF/jsp/payments.jsp"))
                .andExpect(model().attributeHasFieldErrorCode("paymentsSearchCriteria", "dateFrom", "validation.field.wrongFormat"))
                .andExpect(model().attributeExists("documentTypes"));

        // A valid search redirects, so its result can only be read by the GET that follows; the
        // random narrative matches no payment.
        mvc.perform(post("/searchPayments.html").session(session).param("dateFrom", TODAY).param("dateTo", TODAY)
                .param("narrative", "нет такого " + UUID.randomUUID()))
                .andExpect(redirectedUrl("/listPayments.html"));
        // extendedSearch true shows that the list page reused the criteria the search left in the
        // session.
        MvcResult list = mvc.perform(get("/listPayments.html").session(session))
                .andExpect(model().attribute("extendedSearch", true)).andReturn();
        assertEquals(0, payments(list).getTotalElements());
    }

    @Test
    public void syncStoresEachPaymentOnceAndViewsIt() throws Exception {
        // The next sync asks for the payments made from now on, not for all that the stand-in holds.
        Date lastUpdate = new Date();
        // Deleting first leaves exactly one payment_settings row per service provider, each dated
        // lastUpdate.
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from payment_settings");
        jdbc.update("insert into payment_settings (guid, revision_date) select guid, ? from service_providers", lastUpdate);
        String inn = digits(10);
        // The random 10-digit INN makes the charge's payer unique, so the INN search below can
        // match only this payment.
        String billId = paidCharge(inn);

        // The same sync twice in a row; the counts of 1 below show the second call stored neither
        // a second payment nor a second quittance for the bill id.
        mvc.perform(get("/syncPayments.html").session(session)).andExpect(status().isOk());
        mvc.perform(get("/syncPayments.html").session(session)).andExpect(status().isOk());
        assertEquals(1, count("payments", billId));
        assertEquals(1, count("quittances", billId));

        // The payment carries the charge's purpose text as its narrative, its basis code and its additional data (service code).
        String code = jdbc.queryForObject("select code from services where guid = ?", String.class, serviceGuid);
        // A second matching parameter of the same payment: it is still found once.
        jdbc.update("insert into payment_add_params (guid, payment_guid, param_name, param_value) select ?, guid, 'SRV_CODE_2', ?"
                + " from payments where supplier_bill_id = ?", UUID.randomUUID().toString(), code, billId);
        // The narrative fragment must occur in the charge's purpose text and paramValue must equal
        // the service code stored as additional data; together with the INN, these must narrow the
        // result to one payment.
        mvc.perform(post("/searchPayments.html").session(session).param("dateFrom", TODAY).param("dateTo", TODAY).param("inn", inn)
                .param("narrative", "отправленное").param("paramValue", code)).andExpect(redirectedUrl("/listPayments.html"));
        MvcResult list = mvc.perform(get("/listPayments.html").session(session)).andReturn();
        // The sync moved the revision date forward past the value written into payment_settings.
        assertTrue(((Date) list.getModelAndView().getModel().get("lastUpdateDate")).after(lastUpdate));
        assertEquals(1, payments(list).getTotalElements());
        Payment payment = payments(list).getPageList().get(0);
        assertEquals(billId, payment.getSupplierBillId());
        // The payment's purpose is "0", the code the charge was sent with.
        assertEquals("0", payment.getPaymentPurpose());

        // Opens the payment by the guid read from the list, so the view is tied to the same row.
        MvcResult view = mvc.perform(get("/viewPayment.html").param("guid", payment.getGuid()).session(session))
                .andExpect(forwardedUrl("/WEB-INF/jsp/payment.jsp"))
                .andExpect(model().attributeExists("paymentStatuses")).andReturn();
        assertEquals(billId, ((Payment) view.getModelAndView().getModel().get("payment")).getSupplierBillId());

        // An unknown guid sends the user to the index page with exactly the notFound message.
        MvcResult missing = mvc.perform(get("/viewPayment.html").param("guid", "none").session(session))
                .andExpect(redirectedUrl("/index.html")).andReturn();
        assertEquals(Arrays.asList("payment.validation.notFound:null"), messages(missing));
    }

    @Test
    public void requestAndSearchByPayerIdsAndUins() throws Exception {
        String inn = digits(10);
        String billId = paidCharge(inn);

        // Clears earlier criteria and opens the page in payer-id mode, matching the uinMode=false
        // that byIds posts next.
        mvc.perform(get("/paymentsId.html").param("dropCriteria", "true").param("uin", "false").session(session))
                .andExpect(forwardedUrl("/WEB-INF/jsp/paymentsId.jsp"))
                .andExpect(model().attributeExists("requestCriteria", "paymentsList", "identifiers", "countryCodes"));

        // An empty id: the validator's message, as JSON for the request and on the page for the search.
        mvc.perform(byIds("/syncPaymentsIds.html", false).param("items[0].type", "INNKPP")
                .param("items[0].value", "").param("items[0].additionalValue", "770101001"))
                .andExpect(content().string("{\"items[0].value\":\"Поле «Значение идентификатора» обязательно для заполнения\"}"));
        // The same empty value on the search endpoint gives no JSON: the page is forwarded again
        // with the field error code instead.
        mvc.perform(byIds("/searchPaymentsId.html", false).param("items[0].type", "INNKPP")
                .param("items[0].value", "").param("items[0].additionalValue", "770101001"))
                .andExpect(forwardedUrl("/WEB-INF/jsp/paymentsId.jsp"))
                .andExpect(model().attributeHasFieldErrorCode("requestCriteria", "items[0].value", "validation.field.required"));

        // By payer id (INN and KPP): requested from the remote system, then found locally.
        mvc.perform(byIds("/syncPaymentsIds.html", false).param("items[0].type", "INNKPP")
                .param("items[0].value", inn).param("items[0].additionalValue", "770101001"))
                .andExpect(status().isOk()).andExpect(content().string(""));
        // The request endpoint stored the payment locally, once.
        assertEquals(1, count("payments", billId));
        mvc.perform(byIds("/searchPaymentsId.html", false).param("items[0].type", "INNKPP")
                .param("items[0].value", inn).param("items[0].additionalValue", "770101001"))
                .andExpect(redirectedUrl("/paymentsId.html"));
        // foundBillIds joins every bill id on the page, so equality with one id means this payment
        // is all that was found.
        assertEquals(billId, foundBillIds());

        // By a payer document (passport, its leading zero typed): the payer id of the charge is its alternative one.
        String passport = "0" + digits(9);
        // A second charge whose payer is identified only by the document, so the search below must
        // match on that value.
        String passportBillId = charge(sentCharge("altDocValue", passport)).getBillId();
        mvc.perform(byIds("/syncPaymentsIds.html", false).param("items[0].type", "01").param("items[0].value", passport))
                .andExpect(status().isOk()).andExpect(content().string(""));
        mvc.perform(byIds("/searchPaymentsId.html", false).param("items[0].type", "01").param("items[0].value", passport))
                .andExpect(redirectedUrl("/paymentsId.html"));
        assertEquals(passportBillId, foundBillIds());

        // By UIN.
        String uin = charge(sentCharge()).getBillId();
        // Resets the criteria and switches the page to UIN mode; only the session state matters,
        // so the response is not checked.
        mvc.perform(get("/paymentsId.html").param("dropCriteria", "true").param("uin", "true").session(session));
        // The UIN is the bill id of a freshly sent charge.
        mvc.perform(byIds("/syncPaymentsIds.html", true).param("items[0].uin", uin))
                .andExpect(status().isOk()).andExpect(content().string(""));
        mvc.perform(byIds("/searchPaymentsId.html", true).param("items[0].uin", uin))
                .andExpect(redirectedUrl("/paymentsId.html"));
        assertEquals(uin, foundBillIds());
    }

    /** A charge made and sent through the charge pages, its payer the INN and KPP; the stand-in pays it. */
    private String paidCharge(String inn) throws Exception {
        // altDocType "2" with an empty altDocValue leaves the INN and KPP as the payer's id;
        // callers read back the bill id of the sent charge.
        return charge(sentCharge("altDocType", "2", "inn", inn, "kpp", "770101001", "altDocValue", "")).getBillId();
    }

    /**
     * Fields both the request and the search endpoints need: the mode flag, an item limit of 10
     * and a date range of today only.
     */
    private MockHttpServletRequestBuilder byIds(String url, boolean uinMode) {
        return post(url).session(session).param("uinMode", String.valueOf(uinMode)).param("maxItems", "10")
                .param("dateFrom", TODAY).param("dateTo", TODAY);
    }

    /**
     * Reads the list page the last search redirected to and concatenates the bill ids on its
     * current page, in order.
     */
    private String foundBillIds() throws Exception {
        StringBuilder billIds = new StringBuilder();
        for (Payment payment : payments(mvc.perform(get("/paymentsId.html").session(session)).andReturn()).getPageList()) {
            billIds.append(payment.getSupplierBillId());
        }
        return billIds.toString();
    }

    @SuppressWarnings("unchecked")
    private static PagedListHolder<Payment> payments(MvcResult result) {
        // The model map holds plain Objects, so the cast is unchecked; a missing attribute gives
        // null.
        return (PagedListHolder<Payment>) result.getModelAndView().getModel().get("paymentsList");
    }

    /**
     * The table name is joined into the SQL as given, only the bill id is bound; callers here pass
     * fixed table names.
     */
    private int count(String table, String billId) {
        return new JdbcTemplate(dataSource).queryForObject(
                "select count(*) from " + table + " where supplier_bill_id = ?", Integer.class, billId);
    }

    /**
     * n random decimal digits as text, any of which may be 0, e.g. digits(3) can give "072".
     */
    private static String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(ThreadLocalRandom.current().nextInt(10));
        }
        return s.toString();
    }
}
