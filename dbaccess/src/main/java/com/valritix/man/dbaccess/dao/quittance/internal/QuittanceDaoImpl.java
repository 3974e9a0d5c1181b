/*
 * Spring repository bean "quittanceDao" that implements QuittanceDao entirely through the
 * inherited GenericDao, bound to the Quittance entity by its constructor argument.
 */
package com.valritix.man.dbaccess.dao.quittance.internal;

import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.dao.quittance.QuittanceDao;
import com.valritix.man.dbaccess.model.Quittance;

import org.springframework.stereotype.Repository;

@Repository("quittanceDao")
public class QuittanceDaoImpl extends GenericDao<Quittance> implements QuittanceDao{

    public QuittanceDaoImpl() {
        super(Quittance.class);
    }

}
