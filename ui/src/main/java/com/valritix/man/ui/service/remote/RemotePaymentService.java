/*
 * Sends catalog, charge, payment and quittance exchanges to one of two remote services, chosen on
 * each call by the protocol flag in the current SMEV settings. Catalog import always goes to
 * unpService. The shorter export overloads fill in defaults and pass on to the five-argument
 * forms.
 */
package com.valritix.man.ui.service.remote;

import com.valritix.man.dbaccess.dao.charges.ChargesDao;
import com.valritix.man.dbaccess.model.Charge;
import com.valritix.man.dbaccess.model.SmevSettings;
import com.valritix.man.ui.service.exception.CatalogImportException;
import com.valritix.man.ui.service.exception.ChargeImportException;
import com.valritix.man.ui.service.exception.ManInternalErrorException;
import com.valritix.man.ui.service.smev.SmevService;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.mirono.fenronia.xsd._116.catalog.ServiceCatalogType;

@Component
public class RemotePaymentService {
    private static final Logger LOGGER = LoggerFactory.getLogger(RemotePaymentService.class);

    @Autowired
    private UnpService unpService;

    @Autowired
    private FenroniaService fenroniaService;

    @Autowired
    private SmevService smevService;

    @Autowired
    private ChargesDao chargesDao;

    /**
     * Goes to unpService no matter which protocol the settings select.
     */
    public void importCatalog(ServiceCatalogType catalog, String type) throws CatalogImportException, ManInternalErrorException {
        unpService.importCatalog(catalog, type);
    }

    public void importCharge(String chargeGuid, String reason, String chargeStatus) throws ChargeImportException, ManInternalErrorException {

        // An unknown GUID returns quietly: no exception is thrown and nothing is sent.
        final Charge charge = chargesDao.getById(chargeGuid);
        if (charge == null) {
            return;
        }

        // Settings are read on each call and not cached in this class.
        SmevSettings smevSettings = smevService.get();
        if (smevSettings.isFenroniaProtocol()) {
            fenroniaService.importCharge(charge, smevSettings);
            // GIS GMP accepts the charge at once: there is no package status to poll.
            charge.setIsSend(true);
            // These setters change only the in-memory Charge; this method makes no chargesDao call
            // after them.
            charge.setStatusProc(Charge.StatusProccesses.SENDED.name());
            // The status is compared as a string, so a null chargeStatus just fails the match. In
            // the other branch the status goes unchanged to unpService.
            if ("3".equals(chargeStatus)) {
                charge.setCancelledStatus();
            }
        } else {
            unpService.importCharge(charge, reason, chargeStatus, smevSettings);
        }
    }

    public Date exportPaymentData() {
        // Defaults to no bill ids and reApply set to true.
        return exportPaymentData((String) null, true);
    }

    public Date exportPaymentData(String supplierBillId, boolean reApply) {
        // A null or empty id becomes a null list instead of a one-element list: for example ""
        // gives null and "A1" gives ["A1"].
        return exportPaymentData(StringUtils.isNotEmpty(supplierBillId) ? Arrays.asList(supplierBillId) : null, reApply);
    }

    public Date exportPaymentData(List<String> supplierBillIds, boolean reApply) {
        // Payers and both bill dates are left null.
        return exportPaymentData(supplierBillIds, null, reApply, null, null);
    }

    public Date exportPaymentData(List<String> supplierBillIds,
                                  List<String> payers,
                                  boolean reApply,
                                  Date billDateFrom,
                                  Date billDateTo) {
        final SmevSettings smevSettings = smevService.get();
        if (smevSettings.isFenroniaProtocol()) {
            // On this branch the payers and the date range are dropped; only the ids, settings and
            // reApply are passed on.
            return fenroniaService.exportPaymentData(supplierBillIds, smevSettings, reApply);
        }
        return unpService.exportPaymentData(supplierBillIds, payers, smevSettings, reApply, billDateFrom, billDateTo);
    }

    public void exportQuittanceData() {
        // Same defaults as exportPaymentData(): null ids and reApply true.
        exportQuittanceData(null, true);
    }

    public void exportQuittanceData(List<String> supplierBillIds, boolean reApply) {
        exportQuittanceData(supplierBillIds, null, reApply, null, null);
    }

    public void exportQuittanceData(List<String> supplierBillIds,
                                    List<String> payers,
                                    boolean reApply,
                                    Date billDateFrom,
                                    Date billDateTo) {
        final SmevSettings smevSettings = smevService.get();
        // Picks the service by the same protocol flag as the payment export, but nothing is
        // returned.
        if (smevSettings.isFenroniaProtocol()) {
            fenroniaService.exportQuittanceData(supplierBillIds, smevSettings, reApply);
        } else {
            unpService.exportQuittanceData(supplierBillIds, payers, smevSettings, reApply, billDateFrom, billDateTo);
        }
    }
}
