/*
 * Wraps one SmevSettings and one SystemProperties object so that both can travel as a single form
 * object.
 */
package com.valritix.man.ui.model.administrator;

import com.valritix.man.dbaccess.model.SmevSettings;
import com.valritix.man.dbaccess.model.SystemProperties;

/**
 * System settings form: the SMEV settings row and the system properties row.
 */
public class UiSystemSettingsContainer {

    private SmevSettings smevSettings;
    private SystemProperties systemProperties;

    /**
     * Leaves both fields null until the setters fill them.
     */
    public UiSystemSettingsContainer() {
    }

    /**
     * Stores the given references, not copies, so changes made through this container reach the
     * passed objects.
     */
    public UiSystemSettingsContainer(SmevSettings smevSettings, SystemProperties systemProperties) {
        this.smevSettings = smevSettings;
        this.systemProperties = systemProperties;
    }

    public SmevSettings getSmevSettings() {
        return smevSettings;
    }

    public void setSmevSettings(SmevSettings smevSettings) {
        this.smevSettings = smevSettings;
    }

    public SystemProperties getSystemProperties() {
        return systemProperties;
    }

    public void setSystemProperties(SystemProperties systemProperties) {
        this.systemProperties = systemProperties;
    }
}
