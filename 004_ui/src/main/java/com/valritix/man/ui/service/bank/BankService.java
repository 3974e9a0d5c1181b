package com.valritix.man.ui.service.bank;

import com.valritix.man.dbaccess.dao.banks.BanksDao;
import com.valritix.man.dbaccess.model.Banks;
import com.valritix.man.ui.util.ControllerUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BankService {

    @Autowired
    private BanksDao banksDao;

    /**
     * Banks of the current service provider.
     */
    public List<Banks> getSpBanks() {
        return banksDao.getSpBanks(ControllerUtils.getProviderGuidFromSession());
    }
}
