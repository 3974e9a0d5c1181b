/*
 * Spring repository bean "smevSettingsDao" for SmevSettings; all CRUD methods come from
 * GenericDao, bound by the constructor to the SmevSettings class.
 */
package com.valritix.man.dbaccess.dao.internal;

import com.valritix.man.dbaccess.dao.SmevSettingsDao;
import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.model.SmevSettings;

import org.springframework.stereotype.Repository;

@Repository("smevSettingsDao")
public class SmevSettingsDaoImpl extends GenericDao<SmevSettings> implements SmevSettingsDao {

    public SmevSettingsDaoImpl() {
        super(SmevSettings.class);
    }
}
