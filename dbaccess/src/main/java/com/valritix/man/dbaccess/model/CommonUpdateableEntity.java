package com.valritix.man.dbaccess.model;

import java.util.Date;

/** Base entity which can store guid and insert timestamp */
public abstract class CommonUpdateableEntity extends CommonGuidEntity implements UpdatableEntity {
    public CommonUpdateableEntity() {
        super();
    }

    /** Assigns the current timestamp as the insert date */
    @Override
    public void populateCurrentDate() {
        // Each call replaces the earlier date, so repeat calls move the insert time.
        setInsertDate(new Date());
    }
}
