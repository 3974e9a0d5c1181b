/*
 * Hibernate-backed ChargeAddParamsDao, registered as chargeAddParamsDao, with generic CRUD from
 * GenericDao bound to ChargeAddParams; deleteByChargeGuid adds a native bulk delete run in the
 * current session.
 */
package com.valritix.man.dbaccess.dao.charges.internal;

import com.valritix.man.dbaccess.dao.charges.ChargeAddParamsDao;
import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.model.ChargeAddParams;

import org.springframework.stereotype.Repository;

@Repository("chargeAddParamsDao")
public class ChargeAddParamsDaoImpl extends GenericDao<ChargeAddParams> implements ChargeAddParamsDao {

    public ChargeAddParamsDaoImpl() {
        super(ChargeAddParams.class);
    }

    @Override
    public void deleteByChargeGuid(String chargeGuid) {
        // A native bulk delete: it removes every row with that charge guid in one statement, and
        // removes nothing when no row has it.
        getCurrentSession().createSQLQuery("DELETE FROM CHARGE_ADD_PARAMS CAP WHERE CAP.CHARGE_GUID = :chargeGuid")
            .setParameter("chargeGuid", chargeGuid)
            .executeUpdate();
    }
}
