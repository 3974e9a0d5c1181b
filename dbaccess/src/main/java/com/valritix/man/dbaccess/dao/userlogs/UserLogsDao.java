/*
 * Declares the data access contract for UserLogs records: the inherited CRUD operations plus one
 * search that filters and pages them and returns a SearchResult.
 */
package com.valritix.man.dbaccess.dao.userlogs;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.datatypes.PagingCriteria;
import com.valritix.man.dbaccess.datatypes.UserLogsSearchCriteria;
import com.valritix.man.dbaccess.model.SearchResult;
import com.valritix.man.dbaccess.model.audit.UserLogs;

public interface UserLogsDao extends CommonCRUDDao<UserLogs> {

    SearchResult<UserLogs> search(UserLogsSearchCriteria searchCriteria, PagingCriteria pagingCriteria);
}
