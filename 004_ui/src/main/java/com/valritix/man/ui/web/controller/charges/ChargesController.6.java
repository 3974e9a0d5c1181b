package com.valritix.man.ui.web.controller.charges;
import com.valritix.man.ui.model.charges.UiCharge;
import com.valritix.man.ui.model.payment.UiPaymentSearchCriteria;
import com.valritix.man.ui.service.charges.ChargesService;
import com.valritix.man.ui.service.charges.exceptions.ChargeNotChangableException;
import com.valritix.man.ui.service.payment.PaymentService;
import com.valritix.man.ui.service.remote.UnpService;
import com.valritix.man.ui.util.PagedListHolder;
import com.valritix.man.ui.util.RedirectAwareMessageInfo;
import com.valritix.man.ui.web.validators.charges.UnpUiChargeValidator;
import java.util.Collections;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
@PreAuthorize("hasRole('OPERATOR')")
public class ChargesController {

    private static final Logger log = LoggerFactory.getLogger(ChargesController.class);

    @Autowired
    @Qualifier("defaultPaymentSearchCriteria")
    private UiPaymentSearchCriteria defaultPaymentsSearchCriteria;

    @Autowired
    private PaymentService paymentService;

    @Autowired
    private ChargesService chargesService;

    @Autowired
    private UnpService unpService;

    @Autowired
    private Mapper mapper;

    @Autowired
    private UnpUiChargeValidator chargeValidator;

    @Autowired
    private RedirectAwareMessageInfo redirectAwareMessageInfo;

    /**
     * Handles POSTs without action=editAndSend; those that carry it go to editAndSendCharge, whose
     * params condition makes that mapping more specific.
     */
    @RequestMapping(method = {RequestMethod.POST})
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = ActionCodes.EDIT_CHARGE, siteAction = true)
    public ModelAndView editCharge(@ModelAttribute("charge") UiCharge charge,
                                   BindingResult errors,
                                   RedirectAttributes redirectAttributes,
                                   HttpSession session, HttpServletRequest request) {

        chargeValidator.validate(charge, errors);
        // Reset before the validation result is checked, so the error path and the save path both
        // start without it.
        session.setAttribute("additionalData", null);
        if (errors.hasErrors()) {
            return handleErrors(charge, errors, session, "edit");
        }

        try {
            chargesService.saveCharge(charge);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "success.editCharge.generic", "info");
        } catch (ChargeNotChangableException ex) {
            log.error(ex.getMessage(), ex);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editCharge.not.changable", "error");
        } catch (Exception exception) {
            log.error("Error editing charge", exception);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editCharge.generic", "error");
        }
        // Redirect after the POST; the message travels through redirectAttributes to the list
        // page.
        return new ModelAndView("redirect:/listCharges.html");
    }

    @RequestMapping(params = {"action=editAndSend"}, method = {RequestMethod.POST})
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = ActionCodes.EDIT_AND_SEND_CHARGE, siteAction = true)
    public ModelAndView editAndSendCharge(@ModelAttribute("charge") UiCharge charge,
                                          BindingResult errors,
                                          RedirectAttributes redirectAttributes,
                                          HttpSession session, HttpServletRequest request) {

        chargeValidator.validate(charge, errors);
        session.setAttribute("additionalData", null);
        if (errors.hasErrors()) {
            return handleErrors(charge, errors, session, "edit");
        }

        try {
            // The save runs before the send, and any save failure skips the send entirely and
            // reports the generic edit error.
            String guid = chargesService.saveCharge(charge);
            // The inner catch separates a failed send from a failed save, since saveCharge has
            // already returned a guid by then.
            try{
                chargesService.sendCharge(guid);
                redirectAwareMessageInfo.addMessage(redirectAttributes, "success.editAndSendCharge.generic", "info");
            } catch(Exception exception){
                log.error("Error sending charge", exception);
                redirectAwareMessageInfo.addMessage(redirectAttributes, "success.editCharge.error.sendCharge.generic", "error");
            }
        } catch (Exception exception) {
            log.error("Error updating charge", exception);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editCharge.generic", "error");
        }
        return new ModelAndView("redirect:/listCharges.html");
    }

    @RequestMapping(value = "/quittance.html", method = RequestMethod.POST)
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = ActionCodes.QUIT_CHARGE, siteAction = true)
    public ModelAndView quittanceCharge(@RequestParam("guid") String guid,
                                        @RequestParam(value = "paymentType", required = true) String paymentType,
                                        RedirectAttributes redirectAttributes,
                                        HttpSession session, HttpServletRequest request) {

        // Type "1" requests the quittance at once; otherwise the payments for the charge are listed for selection
        if ("1".equals(paymentType)) {
            try {
                unpService.forciblyRequestQuittance(guid, Collections.singletonList("PaymentNotLoaded"));
                redirectAwareMessageInfo.addMessage(redirectAttributes, "success.quit.charge.generic", "info");
            } catch (Exception ex) {
                log.error(ex.getMessage(), ex);
                redirectAwareMessageInfo.addMessage(redirectAttributes, "error.quit.charge.generic", "error");
            }
            return new ModelAndView("redirect:/listCharges.html");

        } else {
            // Starts from a new object rather than the shared default, then copies only paging and
            // sorting so the list is bound to this charge's guid.
            final UiPaymentSearchCriteria searchCriteria = new UiPaymentSearchCriteria();
            searchCriteria.setChargeGuid(guid);
            searchCriteria.setPage(defaultPaymentsSearchCriteria.getPage());
            searchCriteria.setPageSize(defaultPaymentsSearchCriteria.getPageSize());
            searchCriteria.setSort(defaultPaymentsSearchCriteria.getSort());
            searchCriteria.setSortOrder(defaultPaymentsSearchCriteria.getSortOrder());
            // This key must match the one read in listPaymentsForQuittance, or the charge filter
            // is lost and defaults are used.
            session.setAttribute("ChargesController_PaymnetSearchCriteria", searchCriteria);
            return new ModelAndView("redirect:/listPaymentsForQuittance.html");
        }


    }

    /**
     * No method is restricted, so the GET issued by the redirect from quittanceCharge, and later
     * paging links, land here.
     */
    @RequestMapping(value = "/listPaymentsForQuittance.html")
    public ModelAndView listPaymentsForQuittance(@RequestParam(value = "sort", required = false) String sortProperty,
                                                 @RequestParam(value = "dir", required = false) String dir,
                                                 @RequestParam(value = "page", required = false) Integer page,
                                                 @RequestParam(value = "pageSize", required = false) Integer pageSize,
                                                 HttpSession session, HttpServletRequest request) {


        UiPaymentSearchCriteria searchCriteria = (UiPaymentSearchCriteria) session.getAttribute("ChargesController_PaymnetSearchCriteria");
        if( searchCriteria == null) {
            // Mapped to a new instance so the setters below never alter the injected default bean;
            // this copy has no charge guid.
            searchCriteria = mapper.map(defaultPaymentsSearchCriteria, UiPaymentSearchCriteria.class);
            session.setAttribute("ChargesController_PaymnetSearchCriteria", searchCriteria);
        }

        // Direction is applied only together with a sort property, and a missing dir is stored as
        // null.
        if (StringUtils.hasText(sortProperty)) {
            searchCriteria.setSort(sortProperty);
            searchCriteria.setSortOrder(dir);
        }
        // Page and size changes are written into the session object, so they stick across later
        // requests until it is replaced.
        if (page != null) {
            searchCriteria.setPage(page);
        }
        if (pageSize != null) {
            searchCriteria.setPageSize(pageSize);
        }

        final PagedListHolder holder = paymentService.search(searchCriteria);

        ModelAndView mav = new ModelAndView("quittancePayments", "paymentsList", holder);
        mav.addObject("paymentsSearchCriteria", searchCriteria);
        return mav;
    }
}
