/*
 * Spring repository bean "quittanceStatusesDao" for QuittanceStatus entities; it adds no queries,
 * so every operation comes from GenericDao, bound to QuittanceStatus in the constructor.
 */
package com.valritix.man.dbaccess.dao.quittance.internal;

import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.dao.quittance.QuittanceStatusesDao;
import com.valritix.man.dbaccess.model.QuittanceStatus;

import org.springframework.stereotype.Repository;

@Repository("quittanceStatusesDao")
public class QuittanceStatusesDaoImpl extends GenericDao<QuittanceStatus> implements QuittanceStatusesDao{

    public QuittanceStatusesDaoImpl() {
        super(QuittanceStatus.class);
    }



}
