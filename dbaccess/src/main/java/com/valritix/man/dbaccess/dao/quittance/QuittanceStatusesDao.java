package com.valritix.man.dbaccess.dao.quittance;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.model.QuittanceStatus;

/**
 * DAO Интерфейс для работы со статусами квитанций
 * @see com.valritix.man.dbaccess.model.QuittanceStatus
 * 
 */
public interface QuittanceStatusesDao extends CommonCRUDDao<QuittanceStatus>{


}
