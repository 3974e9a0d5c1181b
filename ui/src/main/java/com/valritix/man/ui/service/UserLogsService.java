/*
 * Runs a paged search of user logs from UI search criteria and returns one page in a
 * PagedListHolder.
 */
package com.valritix.man.ui.service;

import com.valritix.man.dbaccess.dao.userlogs.UserLogsDao;
import com.valritix.man.dbaccess.datatypes.PagingCriteria;
import com.valritix.man.dbaccess.datatypes.UserLogsSearchCriteria;
import com.valritix.man.dbaccess.model.SearchResult;
import com.valritix.man.dbaccess.model.audit.UserLogs;
import com.valritix.man.ui.model.userlogs.UiUserLogsSearchCriteria;
import com.valritix.man.ui.util.PagedListHolder;

import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UserLogsService {

    @Autowired
    private Mapper mapper;

    @Autowired
    private UserLogsDao userLogsDao;

    public PagedListHolder<UserLogs> searchUserLogs(UiUserLogsSearchCriteria userLogsSearchCriteria) {
        // The same UI criteria object is mapped twice by Dozer: once into the DAO filter criteria
        // and once into its paging criteria.
        SearchResult<UserLogs> result = userLogsDao.search(mapper.map(userLogsSearchCriteria, UserLogsSearchCriteria.class),
                mapper.map(userLogsSearchCriteria, PagingCriteria.class));
        // The holder takes its paging state from the result, then the page rows are set on it.
        PagedListHolder<UserLogs> result2Send = mapper.map(result.getPagingCriteria(), PagedListHolder.class);
        result2Send.setPageList(result.getResult());
        return result2Send;
    }
}
