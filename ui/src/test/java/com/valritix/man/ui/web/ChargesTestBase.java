package com.valritix.man.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.valritix.man.dbaccess.model.Charge;
import com.valritix.man.ui.model.service.UiService;
import com.valritix.man.ui.model.service.UiServiceParameter;
import com.valritix.man.ui.model.user.UiUser;
import com.valritix.man.ui.quartz.ReceivingProtocolsCronScheduler;
import com.valritix.man.ui.service.charges.ChargesService;
import com.valritix.man.ui.service.service.ServicesService;
import com.valritix.man.ui.util.PagedListHolder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * An OPERATOR of the reference service provider, logged in, with a UNP service of its own that has
 * one additional parameter (five digits); helpers post charge forms as the charge pages do.
 */
public abstract class ChargesTestBase extends WebTestBase {

    protected static final String TODAY = new java.text.SimpleDateFormat("dd.MM.yyyy").format(new java.util.Date());

    @Autowired
    private ServicesService servicesService;
    @Autowired
    protected ChargesService chargesService;
    @Autowired
    protected ReceivingProtocolsCronScheduler scheduler;

    protected String serviceGuid;
    protected String parameterGuid;

    @Before
    public void operatorWithService() throws Exception {
        UiUser user = newUser("OPERATOR", null, "Тестов");
        session = login(user.getLogin(), PASSWORD, "/index.html");

        serviceGuid = asOperator(new Callable<String>() {
            public String call() throws Exception {
                UiService service = servicesService.createUiService();
                service.setName("Услуга " + UUID.randomUUID());
                service.setAccountGuid(ACCOUNT);
                service.setActive(true);
                service.setPaymentKind(0);
                service.setAmount("0");
                service.setMinAmount("0");
                service.setMaxAmount("0");
                service.setAltDocTypes(new String[]{"01"});
                String guid = servicesService.create(service, false);
                UiServiceParameter parameter = new UiServiceParameter();
                parameter.setServiceGuid(guid);
                parameter.setName("contract");
                parameter.setLabel("Договор");
                parameter.setRegexp("\\d{5}");
                parameter.setRequired(true);
                parameter.setVisible(true);
                servicesService.createServiceParameter(parameter);
                // As if its catalog had been sent: only sent services are offered for charges.
                servicesService.getDbServiceById(guid).setSend(true);
                return guid;
            }
        });
        parameterGuid = asOperator(new Callable<String>() {
            public String call() throws Exception {
                return chargesService.getAdditionalServiceParameters(serviceGuid).get(0).getGuid();
            }
        });
    }

    /** The stored charge, read in a transaction of its own. */
    protected Charge charge(final String guid) {
        return asOperator(new Callable<Charge>() {
            public Charge call() throws Exception {
                Charge charge = chargesService.getByGuid(guid);
                charge.getChargeAddParams().size();
                charge.getPayments().size();
                charge.getQuittances().size();
                return charge;
            }
        });
    }

    /** The UNP charge form filled as a user does; name/value pairs in more replace its fields. */
    protected MockHttpServletRequestBuilder chargeForm(String url, String billFor, String... more) {
        return form(url, more, "service", serviceGuid, "billFor", billFor, "billDate", TODAY, "amount", "150,25",
                "kbk", "00000000000000000130", "oktmo", "45000000", "account", ACCOUNT, "paymentStatus", "01",
                "paymentType", "0", "paymentPurpose", "0", "taxPeriod", "0", "taxDocNumber", "0", "taxDocDate", "0",
                "altDocType", "01", "altDocValue", "4510123456", "countryCode", "643",
                "orgShortName", "ООО \"Поставщик услуг\"", "orgInn", "7701234567", "orgKpp", "770101001",
                "orgOgrn", "1027700000001", "additionalParameters[" + parameterGuid + "]", "12345");
    }

    /** The GIS GMP charge form filled as a user does (SNILS payer); more as in chargeForm. */
    protected MockHttpServletRequestBuilder gmpForm(String url, String billFor, String... more) {
        return form(url, more, "billFor", billFor, "billDate", TODAY, "amount", "300", "kbk", "00000000000000000130",
                "oktmo", "45000000", "account", ACCOUNT, "paymentStatus", "01", "paymentType", "0",
                "paymentPurpose", "0", "taxPeriod", "0", "taxDocNumber", "0", "taxDocDate", "0",
                "snils", "112-233-445 95", "countryCode", "643", "orgShortName", "ООО \"Поставщик услуг\"",
                "orgInn", "7701234567", "orgKpp", "770101001");
    }

    /** A POST of the fields (name/value pairs), those in more taking the place of the same names. */
    protected MockHttpServletRequestBuilder form(String url, String[] more, String... fields) {
        Map<String, String> values = new LinkedHashMap<String, String>();
        for (String[] pairs : new String[][]{fields, more}) {
            for (int i = 0; i < pairs.length; i += 2) {
                values.put(pairs[i], pairs[i + 1]);
            }
        }
        MockHttpServletRequestBuilder post = post(url).session(session);
        for (Map.Entry<String, String> value : values.entrySet()) {
            post.param(value.getKey(), value.getValue());
        }
        return post;
    }

    /** Creates a UNP charge through createCharge.html (more as in chargeForm); its guid, found by its unique billFor. */
    protected String createCharge(String billFor, String... more) throws Exception {
        mvc.perform(chargeForm("/createCharge.html", billFor, more)).andExpect(redirectedUrl("/listCharges.html"));
        return findByBillFor(billFor);
    }

    /** A UNP charge (more as in chargeForm) sent with sendCharge.html to the UNP stand-in, which pays it. */
    protected String sentCharge(String... more) throws Exception {
        String guid = createCharge("Отправленное " + UUID.randomUUID(), more);
        send(guid);
        scheduler.doSchedule();
        assertTrue(charge(guid).getIsSend());
        return guid;
    }

    protected List<String> send(String guid) throws Exception {
        return messages(mvc.perform(post("/sendCharge.html").session(session).param("guid", guid))
                .andExpect(redirectedUrl("/listCharges.html")).andReturn());
    }

    /** Searches the charges list by billFor (any dates) and returns the guid of the single hit. */
    protected String findByBillFor(String billFor) throws Exception {
        mvc.perform(post("/searchCharges.html").session(session).param("billFor", billFor))
                .andExpect(redirectedUrl("/listCharges.html"));
        MvcResult list = mvc.perform(get("/listCharges.html").session(session)).andReturn();
        PagedListHolder<?> charges = (PagedListHolder<?>) list.getModelAndView().getModel().get("charges");
        assertEquals(1, charges.getPageList().size());
        return ((Charge) charges.getPageList().get(0)).getGuid();
    }
}
