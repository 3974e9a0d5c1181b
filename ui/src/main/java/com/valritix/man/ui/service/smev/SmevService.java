/*
 * Spring bean returning the first SMEV settings row from the DAO, or null when there are none.
 */
package com.valritix.man.ui.service.smev;

import com.valritix.man.dbaccess.dao.SmevSettingsDao;
import com.valritix.man.dbaccess.model.SmevSettings;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SmevService {

    @Autowired
    private SmevSettingsDao smevSettingsDao;

    /**
     * The table holds one row; null when it is empty.
     */
    public SmevSettings get() {
        // Extra rows are ignored. Which row counts as first follows the DAO's order.
        List<SmevSettings> all = smevSettingsDao.getAll();
        return all.isEmpty() ? null : all.get(0);
    }
}
