/*
 * Reads and saves the single SMEV settings record and the single system properties record, and
 * bundles both into a UI container. Saves load the stored record by guid and let Dozer copy the
 * incoming fields onto it before updating.
 */
package com.valritix.man.ui.service;

import com.valritix.man.dbaccess.dao.SmevSettingsDao;
import com.valritix.man.dbaccess.dao.SystemPropertiesDao;
import com.valritix.man.dbaccess.model.SmevSettings;
import com.valritix.man.dbaccess.model.SystemProperties;
import com.valritix.man.ui.model.administrator.UiSystemSettingsContainer;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
public class SystemSettingsService {
    @Autowired
    private SystemPropertiesDao systemPropertiesDao;

    @Autowired
    private SmevSettingsDao smevSettingsDao;

    @Autowired
    private DozerBeanMapper mapper;

    /**
     * в этой базе содержится только одна запись
     */
    public SystemProperties getSystemProperties() {
        // Iterator.next throws NoSuchElementException if the table is empty.
        return systemPropertiesDao.getAll().iterator().next();
    }

    /**
     * в этой базе содержится только одна запись
     */
    public SmevSettings getSmevSettings() {
        return smevSettingsDao.getAll().iterator().next();
    }

    public void saveSmevSettings(SmevSettings smevSettings) {
        SmevSettings db = smevSettingsDao.getById(smevSettings.getGuid());
        // Dozer copies the incoming values onto the loaded entity, so the DAO updates the stored
        // instance rather than the passed object.
        mapper.map(smevSettings, db);
        smevSettingsDao.update(db);
    }

    public void saveSystemProperties(SystemProperties systemProperties) {
        SystemProperties db = systemPropertiesDao.getById(systemProperties.getGuid());
        mapper.map(systemProperties, db);
        systemPropertiesDao.update(db);
    }

    public UiSystemSettingsContainer getSystemSettingsContainer(){
        return new UiSystemSettingsContainer(getSmevSettings(), getSystemProperties());
    }
    /**
     * Both saves run in one new transaction, so they commit or roll back together; any exception,
     * checked or not, rolls back.
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = Exception.class)
    public void saveSettings(UiSystemSettingsContainer container) {
        saveSmevSettings(container.getSmevSettings());
        saveSystemProperties(container.getSystemProperties());
    }

}
