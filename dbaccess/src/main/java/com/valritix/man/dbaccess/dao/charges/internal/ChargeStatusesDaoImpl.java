/*
 * Hibernate-backed ChargeStatusesDao, registered as chargeStatusesDao, whose operations all come
 * from GenericDao bound to ChargeStatus.
 */
package com.valritix.man.dbaccess.dao.charges.internal;

import com.valritix.man.dbaccess.dao.charges.ChargeStatusesDao;
import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.model.ChargeStatus;

import org.springframework.stereotype.Repository;

@Repository("chargeStatusesDao")
public class ChargeStatusesDaoImpl extends GenericDao<ChargeStatus> implements ChargeStatusesDao {
    public ChargeStatusesDaoImpl() {
        super(ChargeStatus.class);
    }
}
