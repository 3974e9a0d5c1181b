/*
 * Spring repository bean "freePaymentAddParamsDao" for FreePaymentAddParams; all CRUD methods are
 * inherited from GenericDao, and the constructor only fixes the entity class they query.
 */
package com.valritix.man.dbaccess.dao.freeaddparams.internal;

import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.dao.freeaddparams.FreePaymentAddParamsDao;
import com.valritix.man.dbaccess.model.FreePaymentAddParams;

import org.springframework.stereotype.Repository;

@Repository("freePaymentAddParamsDao")
public class FreePaymentAddParamsDaoImpl extends GenericDao<FreePaymentAddParams> implements FreePaymentAddParamsDao {

    public FreePaymentAddParamsDaoImpl() {
        super(FreePaymentAddParams.class);
    }
}
