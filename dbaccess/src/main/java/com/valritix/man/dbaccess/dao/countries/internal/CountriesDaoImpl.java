/*
 * Spring repository bean "countriesDao" for Country entities; every CRUD method is inherited from
 * GenericDao, which runs it in the Hibernate current session.
 */
package com.valritix.man.dbaccess.dao.countries.internal;

import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.dao.countries.CountriesDao;
import com.valritix.man.dbaccess.model.Country;

import org.springframework.stereotype.Repository;

@Repository("countriesDao")
public class CountriesDaoImpl extends GenericDao<Country> implements CountriesDao {
    public CountriesDaoImpl() {
        super(Country.class);
    }
}
