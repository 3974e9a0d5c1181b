/*
 * Gives subclasses random UUID keys: assignGuid keeps an existing non-empty guid unless override
 * is true, otherwise sets a new one.
 */
package com.valritix.man.dbaccess.model;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;

public abstract class CommonGuidEntity implements GuidEntity {
    public CommonGuidEntity() {
    }

    @Override
    public void assignGuid(boolean override) {
        if (override || StringUtils.isEmpty(getGuid())) {
            setGuid(UUID.randomUUID().toString());
        }
    }

    @Override
    public void assignGuid() {
        assignGuid(false);
    }
}
