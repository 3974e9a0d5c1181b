/*
 * Drives charge sending, cancelling, payment fetching and quittancing through MockMvc, using the
 * session and operator service that the base class sets up before each test. The external services
 * are started once per class in standIns, before any test runs. A sending action only queues work.
 * A test calls scheduler.doSchedule to run one polling pass synchronously, then reads the stored
 * charge in its own transaction to see the outcome. Message lists are compared as code:arguments
 * strings, so changing a message key or an argument breaks the asserts.
 */
package com.valritix.man.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.valritix.man.dbaccess.model.Charge;
import com.valritix.man.dbaccess.model.Payment;
import com.valritix.man.ui.util.PagedListHolder;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MvcResult;

/** Charges sent to the UNP stand-in: send, create/edit and send, poll the package status, cancel and restore. */
public class ChargesRemoteTest extends ChargesTestBase {

    /**
     * Used only to write a column directly, one the pages offer no way to set.
     */
    @Autowired
    private javax.sql.DataSource dataSource;

    /**
     * Static because JUnit runs a BeforeClass method once, before any test instance exists; the
     * started services then serve every test in the class.
     */
    @BeforeClass
    public static void standIns() throws Exception {
        startStandIns();
    }

    @Test
    public void sendOneAndSelectedThenPollTheirStatus() throws Exception {
        // A fresh random billFor keeps findByBillFor down to a single hit, even though the
        // database still holds charges from other tests.
        String one = createCharge("Отправка " + UUID.randomUUID());
        assertEquals(Arrays.asList("success.sendCharge.generic:null"), send(one));
        // Before any polling pass the first send is still waiting for its package result, so a
        // second send is refused with the processing variant of the message.
        assertEquals(Arrays.asList("error.sendCharge.chargeIsAlreadySentProcessing:null"), send(one));
        // A copy of a charge that waits for its package result starts as a new charge.
        String copy = mvc.perform(get("/createChargeAs.html").session(session).param("guid", one)).andReturn()
                .getResponse().getRedirectedUrl().replace("/editCharge.html?guid=", "");
        assertEquals(Arrays.asList("success.sendCharge.generic:null"), send(copy));

        // One polling pass settles the first charge: result code 0, status SENDED, the sent flag
        // set, and a further send now gets the already-sent message instead of the processing one.
        scheduler.doSchedule();
        Charge sent = charge(one);
        assertTrue(sent.getIsSend());
        assertEquals("0", sent.getUnpResultCode());
        assertEquals("SENDED", sent.getStatusProc());
        assertEquals(Arrays.asList("error.sendCharge.chargeIsAlreadySent:null"), send(one));

        String two = createCharge("Отправка " + UUID.randomUUID());
        // The batch message stays the generic success even though one of the two charges was sent
        // before.
        assertEquals(Arrays.asList("success.sendCharges.generic:null"), sendSelected(one, two));
        // Still in processing: not sent again, and listed on the charges page.
        assertEquals(Arrays.asList("error.sendCharges.generic:null"), sendSelected(two));
        // The list page puts the guids of charges still waiting for a result into nonSentCharges;
        // only two is expected there, since one was settled by the earlier poll.
        mvc.perform(get("/listCharges.html").session(session))
                .andExpect(model().attribute("nonSentCharges", Collections.singletonList(two)));

        // A package the stand-in does not know ends in error with its code.
        new JdbcTemplate(dataSource).update("update CHARGES set UNP_RESULT_DATA = ? where GUID = ?",
                UUID.randomUUID().toString(), two);
        scheduler.doSchedule();
        // The test expects status ERROR, result code 2 and the sent flag cleared.
        assertEquals("ERROR", charge(two).getStatusProc());
        assertEquals("2", charge(two).getUnpResultCode());
        assertFalse(charge(two).getIsSend());
    }

    @Test
    public void createAndSendThenEditAndSend() throws Exception {
        // One request both stores and queues the charge; the sent flag is only set by the poll
        // that follows.
        String billFor = "Создать и отправить " + UUID.randomUUID();
        MvcResult created = mvc.perform(chargeForm("/createAndSendCharge.html", billFor))
                .andExpect(redirectedUrl("/listCharges.html")).andReturn();
        assertEquals(Arrays.asList("success.createAndSendCharge.generic:null"), messages(created));
        String guid = findByBillFor(billFor);
        scheduler.doSchedule();
        assertTrue(charge(guid).getIsSend());

        // Posting to editCharge.html with action=editAndSend stores the edit and queues it in one
        // request; the edited charge is then looked up again by its new billFor.
        MvcResult edited = mvc.perform(chargeForm("/editCharge.html", billFor + " изм.", "guid", guid,
                "action", "editAndSend")).andExpect(redirectedUrl("/listCharges.html")).andReturn();
        assertEquals(Arrays.asList("success.editAndSendCharge.generic:null"), messages(edited));
        String newVersion = findByBillFor(billFor + " изм.");
        scheduler.doSchedule();
        Charge changed = charge(newVersion);
        // After the poll the edited charge has charge status code 2, is sent, and has a bill id of
        // the same length as the first charge's.
        assertEquals("2", changed.getChargeStatus().getCode());
        assertTrue(changed.getIsSend());
        assertEquals(charge(guid).getBillId().length(), changed.getBillId().length());
    }

    @Test
    public void cancelOneAndSelectedThenRestore() throws Exception {
        // sentCharge runs a poll itself, so both charges are settled before cancelling: the first
        // through the single page with guid, the second through the batch page with guids, each
        // with its own message key.
        String one = sentCharge();
        String two = sentCharge();
        assertEquals(Arrays.asList("success.cancelCharge.generic:null"), messages(mvc.perform(
                post("/cancelCharge.html").session(session).param("guid", one)).andReturn()));
        assertEquals(Arrays.asList("success.cancelCharges.generic:null"), messages(mvc.perform(
                post("/cancelCharges.html").session(session).param("guids", two)).andReturn()));
        // After the poll both carry charge status code 3, whichever page cancelled them.
        scheduler.doSchedule();
        assertEquals("3", charge(one).getChargeStatus().getCode());
        assertEquals("3", charge(two).getChargeStatus().getCode());

        // unCancelCharges takes both guids as one repeated guids parameter; after the next poll
        // each has status code 4.
        assertEquals(Arrays.asList("success.unCancelCharges.generic:null"), messages(mvc.perform(
                post("/unCancelCharges.html").session(session).param("guids", one, two)).andReturn()));
        scheduler.doSchedule();
        assertEquals("4", charge(one).getChargeStatus().getCode());
        assertEquals("4", charge(two).getChargeStatus().getCode());
    }

    @Test
    public void fetchPaymentsOfSelectedCharges() throws Exception {
        // No polling pass follows the fetch: the request itself leaves one payment for the
        // charge's full amount and one quittance.
        String guid = sentCharge();
        assertEquals(Arrays.asList("success.fetchPayments.generic:null"), messages(mvc.perform(
                post("/fetchPayments.html").session(session).param("guids", guid)).andReturn()));
        Charge paid = charge(guid);
        assertEquals(1, paid.getPayments().size());
        assertEquals(paid.getAmount(), paid.getPayments().iterator().next().getAmount());
        assertEquals(1, paid.getQuittances().size());
    }

    @Test
    public void quittanceWithoutPaymentThenByChosenPayment() throws Exception {
        String guid = sentCharge();
        // paymentType 1 settles the charge without choosing a payment and goes straight back to
        // the list; quittance.json then answers 1.
        mvc.perform(post("/startQuittanceCharge.html").session(session).param("guid", guid).param("paymentType", "1"))
                .andExpect(redirectedUrl("/listCharges.html"));
        mvc.perform(get("/ajax/charges/quittance.json").session(session).param("guid", guid))
                .andExpect(content().string("1"));

        // By a payment fetched before: the stand-in's quittance for it replaces the one of the fetch.
        guid = sentCharge();
        // The sentCharge() argument is evaluated first, so a second charge is created, sent and
        // polled before the fetch covers both; the payment search below must still return only the
        // payment of guid.
        mvc.perform(post("/fetchPayments.html").session(session).param("guids", guid, sentCharge()));
        // paymentType 2 leads to the page where a payment is picked; the search by chargeGuid
        // fills that page.
        mvc.perform(post("/startQuittanceCharge.html").session(session).param("guid", guid).param("paymentType", "2"))
                .andExpect(redirectedUrl("/listPaymentsForQuittance.html"));
        mvc.perform(post("/searchPaymentsForQuittance.html").session(session).param("chargeGuid", guid))
                .andExpect(redirectedUrl("/listPaymentsForQuittance.html"));
        PagedListHolder<?> payments = (PagedListHolder<?>) mvc.perform(get("/listPaymentsForQuittance.html")
                .session(session)).andExpect(model().attributeExists("documentTypes")).andReturn()
                .getModelAndView().getModel().get("paymentsList");
        // Of the two charges fetched, only one payment is listed, matched to this charge by its
        // bill id as the supplier bill id.
        assertEquals(1, payments.getTotalElements());
        Payment payment = (Payment) payments.getPageList().get(0);
        assertEquals(charge(guid).getBillId(), payment.getSupplierBillId());

        // Quittancing by the chosen payment makes quittance.json answer 3 and leaves two
        // quittances stored for the charge.
        assertEquals(Arrays.asList("success.quit.charge.generic:null"), messages(mvc.perform(post("/quittanceCharge.html")
                .session(session).param("chargeGuid", guid).param("guids", payment.getGuid())).andReturn()));
        mvc.perform(get("/ajax/charges/quittance.json").session(session).param("guid", guid))
                .andExpect(content().string("3"));
        assertEquals(2, charge(guid).getQuittances().size());
    }

    /**
     * Posts every guid as one repeated guids parameter, expects the batch page to redirect back to
     * the list, and returns the messages shown there.
     */
    private java.util.List<String> sendSelected(String... guids) throws Exception {
        return messages(mvc.perform(post("/sendCharges.html").session(session).param("guids", guids))
                .andExpect(redirectedUrl("/listCharges.html")).andReturn());
    }
}
