/*
 * Country data access contract using only the shared generic CRUD operations.
 */
package com.valritix.man.dbaccess.dao.countries;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.model.Country;

public interface CountriesDao extends CommonCRUDDao<Country>{
}
