package com.valritix.man.ui.web;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.valritix.man.dbaccess.model.Charge;
import com.valritix.man.ui.service.SystemSettingsService;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** GIS GMP charges (SMEV settings' protocol GMP, payment URL of the GIS GMP stand-in): send, cancel, fetch payments. */
public class ChargesGmpTest extends ChargesTestBase {

    @Autowired
    private SystemSettingsService settings;

    /**
     * Protocol and payment URL in force before the test: set by gmp(), read by restore(), index 0
     * then 1.
     */
    private String[] saved;

    @BeforeClass
    public static void standIns() throws Exception {
        startStandIns();
    }

    @Before
    public void gmp() {
        saved = switchTo("GMP", "http://127.0.0.1:8091/gmp");
    }

    @After
    public void restore() {
        switchTo(saved[0], saved[1]);
    }

    @Test
    public void createAndSendThenEditAndSend() throws Exception {
        // The random suffix makes the bill-for text unique, so the lookup finds only this charge.
        String billFor = "ГМП отправка " + UUID.randomUUID();
        assertEquals(Arrays.asList("success.createAndSendCharge.generic:null"),
                messages(mvc.perform(gmpForm("/createAndSendGmpCharge.html", billFor)).andReturn()));
        String guid = findByBillFor(billFor);
        assertEquals(Arrays.asList("success.editAndSendCharge.generic:null"), messages(mvc.perform(
                gmpForm("/editAndSendGmpCharge.html", billFor + " изм.", "guid", guid)).andReturn()));
        // The edited charge is found under its new bill-for text, showing the edit was saved
        // before sending.
        assertEquals("2", charge(findByBillFor(billFor + " изм.")).getChargeStatus().getCode());
    }

    @Test
    public void sendThenCancel() throws Exception {
        String guid = gmpCharge();
        assertEquals(Arrays.asList("success.sendCharge.generic:null"), act("/sendCharge.html", "guid", guid));
        // Sending the same charge again is refused with the already-sent message.
        assertEquals(Arrays.asList("error.sendCharge.chargeIsAlreadySent:null"), act("/sendCharge.html", "guid", guid));
        assertEquals(Arrays.asList("success.cancelCharge.generic:null"), act("/cancelCharge.html", "guid", guid));
        assertEquals("3", charge(guid).getChargeStatus().getCode());
    }

    @Test
    public void fetchPaymentsAndQuittances() throws Exception {
        String guid = gmpCharge();
        act("/sendCharge.html", "guid", guid);
        // This action takes its charge ids as "guids", unlike the single "guid" of send and
        // cancel.
        assertEquals(Arrays.asList("success.fetchPayments.generic:null"), act("/fetchPayments.html", "guids", guid));
        Charge paid = charge(guid);
        // One fetch after sending stores exactly one payment and one quittance on the charge.
        assertEquals(1, paid.getPayments().size());
        assertEquals(1, paid.getQuittances().size());
        mvc.perform(get("/ajax/charges/quittance.json").session(session).param("guid", guid))
                .andExpect(content().string("3"));
    }

    /**
     * Creates a GMP charge without sending it and returns its guid, looked up by its unique
     * bill-for text.
     */
    private String gmpCharge() throws Exception {
        String billFor = "ГМП " + UUID.randomUUID();
        mvc.perform(gmpForm("/createGmpCharge.html", billFor)).andExpect(redirectedUrl("/listCharges.html"));
        return findByBillFor(billFor);
    }

    /**
     * Posts one parameter, expects the redirect back to the charge list and returns that
     * response's messages.
     */
    private List<String> act(String url, String name, String value) throws Exception {
        return messages(mvc.perform(post(url).session(session).param(name, value))
                .andExpect(redirectedUrl("/listCharges.html")).andReturn());
    }

    /** Sets the protocol and the payment URL; returns those that were set before. */
    private String[] switchTo(final String protocol, final String url) {
        return asOperator(new Callable<String[]>() {
            public String[] call() throws Exception {
                // The order here, protocol then URL, is the order restore() passes back into
                // switchTo.
                String[] before = {settings.getSmevSettings().getProtocol(), settings.getSystemProperties().getPaymentServiceUrl()};
                settings.getSmevSettings().setProtocol(protocol);
                settings.getSystemProperties().setPaymentServiceUrl(url);
                return before;
            }
        });
    }
}
