/*
 * Hibernate Criteria queries over ServiceParameter rows of a single service, on top of the
 * inherited GenericDao operations. One query computes the next free sequence number for a new
 * parameter, and the other lists the parameters whose schema flag is false in that sequence order.
 * Both run in the session returned by getCurrentSession, so callers need an active session or
 * transaction.
 */
package com.valritix.man.dbaccess.dao.services.internal;

import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.dao.services.ServiceParametersDao;
import com.valritix.man.dbaccess.model.ServiceParameter;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.stereotype.Repository;

@Repository("serviceParametersDao")
public class ServiceParametersDaoImpl extends GenericDao<ServiceParameter> implements ServiceParametersDao {

    public ServiceParametersDaoImpl() {
        super(ServiceParameter.class);
    }

    @Override
    public Integer getNextSequenceNumberValue(String serviceGuid) {
        // The max aggregate over seqNumber returns exactly one row even when the service has no
        // parameters, and that row holds null in that case.
        Criteria criteria = getCurrentSession().createCriteria(clazz);
        criteria.add(Restrictions.eq("service.guid", serviceGuid));
        criteria.setProjection(Projections.max("seqNumber"));
        // requiredUniqueResult throws if the list is not a single element, which the aggregate
        // rules out; a null max becomes 1. Example: seqNumbers 1, 2, 5 give 6.
        Integer result = (Integer) DataAccessUtils.requiredUniqueResult(criteria.list());
        return result == null ? 1 : result + 1;
    }

    @Override
    public List<ServiceParameter> getAdditionalServiceParameters(String serviceGuid) {
        Criteria criteria = getCurrentSession().createCriteria(clazz);
        // {alias} is replaced by the root table alias, and the GUID is bound as a string parameter
        // against the service_guid column.
        criteria.add(
                Restrictions.sqlRestriction("{alias}.service_guid = ?", serviceGuid, StandardBasicTypes.STRING)
        );
        criteria.add(Restrictions.eq("schema", false));
        criteria.addOrder(Order.asc("seqNumber"));
        return criteria.list();

    }
}
