/*
 * Exercises the OPERATOR charge pages through MockMvc: listing with search criteria, sorting and
 * paging, creating UNP and GIS GMP charges, copying, editing and viewing payments. Each test
 * builds its charges with the base class's form helpers and finds them again by a random billFor,
 * because the database keeps charges from other tests. Search criteria posted to
 * searchCharges.html stay with the session, so a later plain GET of listCharges.html returns the
 * filtered result. A validation failure re-renders the edit page, and the messages for the
 * additional parameters are then read from a separate JSON endpoint in the same session.
 */
package com.valritix.man.ui.web;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.valritix.man.dbaccess.model.Charge;
import com.valritix.man.ui.model.charges.UiCharge;
import com.valritix.man.ui.util.PagedListHolder;

import java.util.Arrays;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.junit.Test;
import org.springframework.test.web.servlet.MvcResult;

/** The charge pages of an OPERATOR: list and search, create (UNP and GIS GMP), copy, edit, payments. */
public class ChargesTest extends ChargesTestBase {

    @Test
    public void listSearchPageAndSort() throws Exception {
        // A shared random tag lets the search below match exactly these two charges.
        String tag = UUID.randomUUID().toString();
        createCharge(tag + " a");
        // The second charge differs only in amount, 99 against the default 150,25, which is what
        // the sort check relies on.
        mvc.perform(chargeForm("/createCharge.html", tag + " b", "amount", "99"));

        // dropCriteria clears any criteria left in the session, so the list counts every charge;
        // there are at least two, since other tests add their own.
        MvcResult page = mvc.perform(get("/listCharges.html").session(session).param("dropCriteria", "true"))
                .andExpect(forwardedUrl("/WEB-INF/jsp/listCharges.jsp"))
                .andExpect(model().attributeExists("chargesSearchCriteria", "chargesPageOptions", "services",
                        "categoriesOptions", "chargeStatuses", "billingStatuses", "documentTypes")).andReturn();
        assertTrue(listed(page).getTotalElements() >= 2);

        mvc.perform(post("/searchCharges.html").session(session).param("billFor", tag).param("service", serviceGuid)
                .param("altDocValue", "").param("billDateFrom", TODAY).param("billDateTo", TODAY))
                .andExpect(redirectedUrl("/listCharges.html"));
        // Sorted by ascending amount with one row per page, the 99 charge comes first and the
        // 150,25 charge second; since page 1 holds the latter, page numbers here start at 0.
        PagedListHolder<?> found = listed(mvc.perform(get("/listCharges.html").session(session)
                .param("sort", "amount").param("dir", "ASC").param("pageSize", "1").param("page", "1")).andReturn());
        assertEquals(2, found.getTotalElements());
        assertEquals(tag + " a", ((Charge) found.getPageList().get(0)).getBillFor());

        // A start date far in the future leaves nothing to find; the criteria stay in the session
        // for the GET that follows.
        mvc.perform(post("/searchCharges.html").session(session).param("billFor", tag).param("billDateFrom", "01.01.2099"));
        assertEquals(0, listed(mvc.perform(get("/listCharges.html").session(session)).andReturn()).getTotalElements());
    }

    @Test
    public void createUnpChargeWithAdditionalParameters() throws Exception {
        // The create page renders editCharge.jsp with create=true and the option lists the form's
        // selects need.
        mvc.perform(get("/createCharge.html").session(session))
                .andExpect(forwardedUrl("/WEB-INF/jsp/editCharge.jsp"))
                .andExpect(model().attribute("create", true))
                .andExpect(model().attributeExists("services", "categoriesOptions", "accounts", "paymentStatuses",
                        "paymentTypes", "paymentPurposes", "identifiers", "countryCodes"));
        // For the chosen service, these JSON endpoints return its additional parameters and its
        // details, including the kbk the form posts.
        mvc.perform(get("/ajax/services/additionalParams.json").session(session).param("guid", serviceGuid))
                .andExpect(content().string(containsString(parameterGuid)));
        mvc.perform(get("/ajax/services/info.json").session(session).param("guid", serviceGuid))
                .andExpect(content().string(containsString("\"kbk\":\"00000000000000000130\"")));

        String billFor = "Создание " + UUID.randomUUID();
        MvcResult created = mvc.perform(chargeForm("/createCharge.html", billFor))
                .andExpect(redirectedUrl("/listCharges.html")).andReturn();
        assertEquals(Arrays.asList("success.createCharge.generic:null"), messages(created));
        // The amount posted as 150,25, with a comma as the decimal mark, is stored as 15025, that
        // is in hundredths; the additional parameter keeps 12345.
        Charge charge = charge(findByBillFor(billFor));
        assertEquals(15025L, charge.getAmount());
        assertEquals("12345", charge.getChargeAddParams().iterator().next().getParamValue());
        // The expected payer id begins with the form's document type 01, ends with its country
        // code 643, and has its document number 4510123456 just before that code.
        assertEquals("0100000000004510123456643", charge.getAltPayerId());
        // A sole trader, by the 12 digits of the INN.
        assertEquals("500100732259", charge(createCharge("ИП " + UUID.randomUUID(), "altDocType", "4",
                "inn", "500100732259")).getInn());

        // A payer document that fails its pattern, and a parameter that fails its own.
        mvc.perform(chargeForm("/createCharge.html", billFor, "altDocValue", "45AB",
                "additionalParameters[" + parameterGuid + "]", "12"))
                .andExpect(forwardedUrl("/WEB-INF/jsp/editCharge.jsp"))
                .andExpect(model().attributeHasFieldErrors("charge", "altDocValue"))
                .andExpect(model().attribute("additionalParametersErrors", true));
        // This endpoint takes no guid and serves the errors of the failed post in the same
        // session; each entry names the field, the value sent and a message quoting the broken
        // pattern: ten digits for the document number, five for the parameter.
        mvc.perform(get("/ajax/services/additionalParamsErrors.json").session(session))
                .andExpect(content().string(containsString("\"altDocValue\",\"value\":\"45AB\",\"message\":"
                        + "\"Поле «Номер документа» заполнено в неверном формате (^[0-9]{10}$)\"")))
                .andExpect(content().string(containsString("\"value\":\"12\",\"message\":"
                        + "\"Поле «Договор» заполнено в неверном формате (\\\\d{5})\"")));
        // A parameter value that is too long: its label is shown as it is.
        mvc.perform(chargeForm("/createCharge.html", billFor, "additionalParameters[" + parameterGuid + "]",
                StringUtils.repeat("1", 256))).andExpect(model().attribute("additionalParametersErrors", true));
        // Here the value is 256 characters, one over the limit, and the message expected is the
        // length one.
        mvc.perform(get("/ajax/services/additionalParamsErrors.json").session(session))
                .andExpect(content().string(containsString("Поле «Договор» должно быть не длиннее 255 символов")));
    }

    @Test
    public void copyAndEditUnpCharge() throws Exception {
        String guid = createCharge("Оригинал " + UUID.randomUUID());
        // createChargeAs copies the charge under a new guid and redirects to its edit page;
        // redirectedGuid cuts the guid off that URL.
        String copy = redirectedGuid(mvc.perform(get("/createChargeAs.html").session(session).param("guid", guid))
                .andReturn(), "/editCharge.html?guid=");
        assertNotEquals(guid, copy);

        // The copy's edit form carries the original's service and document type 01, and the JSON
        // values of its additional parameters still hold 12345.
        UiCharge form = (UiCharge) mvc.perform(get("/editCharge.html").session(session).param("guid", copy))
                .andExpect(forwardedUrl("/WEB-INF/jsp/editCharge.jsp")).andExpect(model().attribute("edit", true))
                .andReturn().getModelAndView().getModel().get("charge");
        assertEquals(serviceGuid, form.getService());
        assertEquals("01", form.getAltDocType());
        mvc.perform(get("/ajax/services/additionalParamsValues.json").session(session).param("guid", copy))
                .andExpect(content().string(containsString(
                        "\"parameter\":\"" + parameterGuid + "\",\"value\":\"12345\"")));

        String billFor = "Копия " + UUID.randomUUID();
        // An amount of 10.5 with a dot is stored as 1050, in the same hundredths as 150,25 became
        // 15025.
        MvcResult saved = mvc.perform(chargeForm("/editCharge.html", billFor, "guid", copy, "amount", "10.5",
                "additionalParameters[" + parameterGuid + "]", "54321"))
                .andExpect(redirectedUrl("/listCharges.html")).andReturn();
        assertEquals(Arrays.asList("success.editCharge.generic:null"), messages(saved));
        Charge edited = charge(copy);
        assertEquals(billFor, edited.getBillFor());
        assertEquals(1050L, edited.getAmount());
        assertEquals("54321", edited.getChargeAddParams().iterator().next().getParamValue());
    }

    @Test
    public void createCopyAndEditGmpCharge() throws Exception {
        mvc.perform(get("/createGmpCharge.html").session(session))
                .andExpect(forwardedUrl("/WEB-INF/jsp/editGmpCharge.jsp"))
                .andExpect(model().attributeExists("accounts", "paymentStatuses", "identifiers", "countryCodes"));
        String billFor = "ГМП " + UUID.randomUUID();
        // The GMP form posts no service field, so the charge is stored without one.
        mvc.perform(gmpForm("/createGmpCharge.html", billFor)).andExpect(redirectedUrl("/listCharges.html"));
        String guid = findByBillFor(billFor);
        Charge created = charge(guid);
        assertEquals(null, created.getService());
        // The unified payer id has 12 characters: a leading 1, then the eleven SNILS digits with
        // the dash and space taken out.
        assertEquals("111223344595", created.getUnifiedPayerId());
        // Searching by the SNILS as typed, separators included, finds exactly this one charge.
        mvc.perform(post("/searchCharges.html").session(session).param("billFor", billFor).param("snils", "112-233-445 95"));
        assertEquals(1, listed(mvc.perform(get("/listCharges.html").session(session)).andReturn()).getTotalElements());

        // GMP charges are copied through their own URL, and the redirect leads to the GMP edit
        // page.
        String copy = redirectedGuid(mvc.perform(get("/createGmpChargeAs.html").session(session).param("guid", guid))
                .andReturn(), "/editGmpCharge.html?guid=");
        mvc.perform(get("/editGmpCharge.html").session(session).param("guid", copy))
                .andExpect(forwardedUrl("/WEB-INF/jsp/editGmpCharge.jsp")).andExpect(model().attribute("edit", true));
        String edited = "ГМП копия " + UUID.randomUUID();
        // An amount of 7 is stored as 700.
        mvc.perform(gmpForm("/editGmpCharge.html", edited, "guid", copy, "amount", "7"))
                .andExpect(redirectedUrl("/listCharges.html"));
        assertEquals(edited, charge(copy).getBillFor());
        assertEquals(700L, charge(copy).getAmount());
    }

    @Test
    public void viewChargePayments() throws Exception {
        String guid = createCharge("Платежи " + UUID.randomUUID());
        // The payments page puts the charge itself into the model.
        Charge shown = (Charge) mvc.perform(get("/viewChargePayments.html").session(session).param("guid", guid))
                .andExpect(forwardedUrl("/WEB-INF/jsp/viewChargePayments.jsp"))
                .andReturn().getModelAndView().getModel().get("charge");
        assertEquals(guid, shown.getGuid());
    }

    /**
     * Passes the URL as the assertion message, so a failure shows where the request actually went;
     * returns the part after prefix.
     */
    private static String redirectedGuid(MvcResult result, String prefix) {
        String url = result.getResponse().getRedirectedUrl();
        assertTrue(url, url.startsWith(prefix));
        return url.substring(prefix.length());
    }

    /**
     * Reads the paged holder that the list page puts in its charges model attribute.
     */
    private static PagedListHolder<?> listed(MvcResult page) {
        return (PagedListHolder<?>) page.getModelAndView().getModel().get("charges");
    }
}
