package com.valritix.man.dbaccess.dao.banks;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.model.Banks;

import java.util.List;

/**
 * Access object for Banks table
 */
public interface BanksDao extends CommonCRUDDao<Banks> {

    /**
     * Returns service provider banks by SP GUID
     *
     * @param spGuid SP GUID
     * @return
     */
    List<Banks> getSpBanks(String spGuid);

    /**
     * Returns service provider banks by SP GUID and by BIC
     *
     * @param spGuid SP GUID
     * @param bik SP BIC
     * @return
     */
    List<Banks> getSpBankByBik(String spGuid, String bik);
}
