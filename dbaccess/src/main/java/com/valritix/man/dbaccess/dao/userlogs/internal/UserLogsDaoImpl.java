/*
 * Searches UserLogs records with a Hibernate Criteria query created from the current session. Each
 * filter that is set in the search criteria adds one restriction, and filters left unset are
 * skipped. Paging and sorting are then applied through helpers inherited from GenericDao. The rows
 * that are listed are wrapped, together with the paging criteria, in a SearchResult.
 */
package com.valritix.man.dbaccess.dao.userlogs.internal;

import com.valritix.man.common.util.DateUtils;
import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.dao.userlogs.UserLogsDao;
import com.valritix.man.dbaccess.datatypes.PagingCriteria;
import com.valritix.man.dbaccess.datatypes.UserLogsSearchCriteria;
import com.valritix.man.dbaccess.model.SearchResult;
import com.valritix.man.dbaccess.model.audit.UserLogs;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

/**
 *
 * Реализация доступа к сущности UserLogs
 *
 */
@Repository("userLogsDao")
public class UserLogsDaoImpl extends GenericDao<UserLogs> implements UserLogsDao {

    /**
     * Fixes UserLogs as the entity type that the inherited GenericDao operations work on.
     */
    public UserLogsDaoImpl() {
        super(UserLogs.class);
    }


    /**
     * Метод производит поиск UserLogs по заданным критериям
     *
     * @param searchCriteria критерии поиска
     * @param pagingCriteria параметры постраничного вывода
     * @return SearchResult
     */
    @Override
    @SuppressWarnings("unchecked")
    public SearchResult<UserLogs> search(UserLogsSearchCriteria searchCriteria, PagingCriteria pagingCriteria){
        // общий для всех запросов фрагмент запроса
        Criteria criteria = getCurrentSession().createCriteria(clazz);
        // накладываем ограничения
        if (searchCriteria.getDateFrom() != null) {
            // Both bounds are inclusive (ge and le), and each date goes through a DateUtils helper
            // before it is compared with insertDate.
            criteria.add(Restrictions.ge("insertDate", DateUtils.stripTime(searchCriteria.getDateFrom())));
        }
        if (searchCriteria.getDateTo() != null) {
            criteria.add(Restrictions.le("insertDate", DateUtils.enforceTime(searchCriteria.getDateTo())));
        }

        // Joins userActions and then its userActionTypes under aliases, so that the restriction
        // can match on the code of the action type.
        if (StringUtils.hasText(searchCriteria.getLogType())) {
            criteria.createAlias("userActions", "targetAction");
            criteria.createAlias("targetAction.userActionTypes", "targetActionType");
            criteria.add(Restrictions.eq("targetActionType.code", searchCriteria.getLogType()));
        }
        // hasText is false for null, empty and whitespace-only strings, so a blank filter does not
        // narrow the result.
        if (StringUtils.hasText(searchCriteria.getEntityKey())) {
            criteria.add(Restrictions.eq("entityKey", searchCriteria.getEntityKey()));
        }
        if (StringUtils.hasText(searchCriteria.getActionType())) {
            // Matches on the code of the log's userActions association.
            criteria.add(Restrictions.eq("userActions.code", searchCriteria.getActionType()));
        }
        if (StringUtils.hasText(searchCriteria.getEntityId())) {
            // Restricts on the id of the entities association, using the string exactly as given.
            criteria.add(Restrictions.eq("entities.id", searchCriteria.getEntityId()));
        }

        // добавляем условия и настройки для постраничного вывода
        criteria = applyCriteriaPaging(pagingCriteria, criteria);
        setSort(criteria, pagingCriteria.getSort(), pagingCriteria.getSortOrder());

        // criteria.list() runs the query here. The raw list is passed on as UserLogs rows, which
        // is the unchecked conversion that the SuppressWarnings covers.
        return new SearchResult<UserLogs>(criteria.list(), pagingCriteria);
    }


}
