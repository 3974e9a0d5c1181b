package com.valritix.man.dbaccess.dao;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.model.SmevSettings;

/**
 * DAO for settings of SMEV messages exchange
 *
 */
public interface SmevSettingsDao extends CommonCRUDDao<SmevSettings> {
}
