/*
 * Mutable filter holder for the audit log search; each setter stores its value as given and each
 * getter returns it unchanged.
 */
package com.valritix.man.dbaccess.datatypes;

import java.util.Date;

/**
 * Filters of the audit log search. logType is a user action type code, actionType a user action
 * code, entityId an ENTITIES id.
 */
public class UserLogsSearchCriteria {

    /**
     * Nothing here keeps dateFrom before dateTo or trims the time of either bound; both are kept
     * exactly as set, and null is accepted.
     */
    private Date dateFrom;
    private Date dateTo;
    /**
     * Kept as the raw code string; whether it names a known type is not checked here.
     */
    private String logType;
    private String entityKey;
    private String actionType;
    private String entityId;

    public Date getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public Date getDateTo() {
        return dateTo;
    }

    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public String getEntityKey() {
        return entityKey;
    }

    public void setEntityKey(String entityKey) {
        this.entityKey = entityKey;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }
}
