package com.valritix.man.ui.web.controller.charges;

import com.valritix.man.common.util.DateUtils;
import com.valritix.man.ui.model.charges.UiChargesSearchCriteria;
import com.valritix.man.ui.service.charges.ChargesService;
import com.valritix.man.ui.util.RedirectAwareMessageInfo;
import java.util.Calendar;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import org.dozer.Mapper;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

@Controller
@PreAuthorize("hasRole('OPERATOR')")
public class ChargesController {

    private static final Logger log;

    @Autowired
    @Qualifier("defaultChargesSearchCriteria")
    private UiChargesSearchCriteria defaultChargesSearchCriteria;

    @Autowired
    private ChargesService chargesService;

    @Autowired
    private Mapper mapper;

    @Autowired
    private RedirectAwareMessageInfo redirectAwareMessageInfo;

    /**
     * Shows the charges list. Search criteria live in the session, so sorting, page and page size
     * carry over between requests until reset.
     */
    @RequestMapping(value = "/listCharges.html", method = RequestMethod.GET)
    @SuppressWarnings("unused")
    @com.valritix.man.ui.aspect.RequestMethod(siteAction = true)
    public ModelAndView list(@RequestParam(required = false) String sortProperty,
                             @RequestParam(required = false) String dir,
                             @RequestParam(required = false) Integer page,
                             @RequestParam(required = false) Integer pageSize,
                             @RequestParam(required = false) Boolean dropCriteria,
                             HttpSession session, HttpServletRequest request) {
        UiChargesSearchCriteria searchCriteria =
                (UiChargesSearchCriteria)session.getAttribute("ChargesController_SearchCriteria");
        // A null dropCriteria counts as false.
        if (searchCriteria == null || Boolean.TRUE.equals(dropCriteria)) {
            // Works on a fresh mapped object, so the setters below never alter the shared default
            // bean.
            searchCriteria =  mapper.map(defaultChargesSearchCriteria, UiChargesSearchCriteria.class);
            // Stored before the dates are set; the session holds the same object, so those setters
            // still reach it.
            session.setAttribute("ChargesController_SearchCriteria", searchCriteria);
            //зададим по умолчанию период выставления за последний месяц
            Calendar calendar = Calendar.getInstance();
            //дата по - текущая
            String billDateTo = DateUtils.format(calendar.getTime(), "dd.MM.yyyy");
            //дата с - месяц назад
            calendar.add(Calendar.MONTH, -1);
            // Calendar clamps the day, so March 31 gives the last day of February.
            String billDateFrom = DateUtils.format(calendar.getTime(), "dd.MM.yyyy");

            //добавим даты поиска
            searchCriteria.setBillDateTo(billDateTo);
            searchCriteria.setBillDateFrom(billDateFrom);
        }

        // A blank sortProperty keeps the previous sort; dir is stored as given, even null.
        if (StringUtils.hasText(sortProperty)) {
            searchCriteria.setSort(sortProperty);
            searchCriteria.setSortOrder(dir);
        }
        // A null page or pageSize keeps the stored value.
        if (page != null) {
            searchCriteria.setPage(page);
        }
        if (pageSize != null) {
            searchCriteria.setPageSize(pageSize);
        }

        ModelAndView mav = new ModelAndView("listCharges"
                , "charges", chargesService.search(searchCriteria));
        mav.addObject("chargesSearchCriteria", searchCriteria);

        //Если предыдущая групповая операция закончилась неуспешно, добавим в модель необработанные элементы
        List<String> nonSentChargesList = (List<String>)session.getAttribute("nonSentChargesList");
        if (nonSentChargesList != null) {
            mav.addObject("nonSentCharges", nonSentChargesList);
            // Removed once shown, so the unsent list appears on a single page load only.
            session.removeAttribute("nonSentChargesList");
        }

        return mav;
    }

}
