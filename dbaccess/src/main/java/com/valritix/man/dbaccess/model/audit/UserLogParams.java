/*
 * Maps USER_LOG_PARAMS, which holds one changed field of an audited entity: the parameter it
 * refers to and its old and new values as strings. Each row belongs to a UserLogs entry through
 * the non-null USER_LOG_GUID and names its EntityParams through the non-null PARAM_GUID. The guid
 * accessors override CommonGuidEntity and carry the @Id mapping, so the key lives in this class's
 * own field.
 */
package com.valritix.man.dbaccess.model.audit;

import com.valritix.man.dbaccess.model.CommonGuidEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Класс, обеспечивающий хранение данных об изменении параметров(полей) сущностей.
 */
@Entity(name = "USER_LOG_PARAMS")
public class UserLogParams extends CommonGuidEntity implements Serializable {


    /**
     * Primary key, read and written only through the overriding accessors below.
     */
    private String guid;
    private UserLogs userLogs;
    private EntityParams entityParams;
    private String oldValue;
    private String newValue;

    public UserLogParams() {
    }

    /**
     * Sets the three values whose columns are non-null; the old and new values may stay null.
     */
    public UserLogParams(String guid, UserLogs userLogs, EntityParams entityParams) {
        this.guid = guid;
        this.userLogs = userLogs;
        this.entityParams = entityParams;
    }

    public UserLogParams(String guid, UserLogs userLogs, EntityParams entityParams, String oldValue, String newValue) {
        this.guid = guid;
        this.userLogs = userLogs;
        this.entityParams = entityParams;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    /**
     * The key is limited to 144 characters.
     */
    @Override
    @Id
    @Column(name = "GUID", unique = true, nullable = false, length = 144)
    public String getGuid() {
        return this.guid;
    }

    @Override
    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Owning side of UserLogs.userLogParamses: this reference, not that set, fills USER_LOG_GUID.
     * UserLogs.addLogParam sets it.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "USER_LOG_GUID", nullable = false)
    public UserLogs getUserLogs() {
        return this.userLogs;
    }

    public void setUserLogs(UserLogs userLogs) {
        this.userLogs = userLogs;
    }

    /**
     * Required: flushing a row with no parameter violates the non-null PARAM_GUID.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PARAM_GUID", nullable = false)
    public EntityParams getEntityParams() {
        return this.entityParams;
    }

    public void setEntityParams(EntityParams entityParams) {
        this.entityParams = entityParams;
    }

    /**
     * Values are stored as text up to 2000 characters, whatever the field's real type.
     */
    @Column(name = "OLD_VALUE", length = 2000)
    public String getOldValue() {
        return this.oldValue;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    @Column(name = "NEW_VALUE", length = 2000)
    public String getNewValue() {
        return this.newValue;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }


}
