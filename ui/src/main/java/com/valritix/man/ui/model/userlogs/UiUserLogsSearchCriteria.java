/*
 * Adds six user-log filters to the paging and sorting state inherited from SearchCriteria. Every
 * value is a nullable String.
 */
package com.valritix.man.ui.model.userlogs;

import com.valritix.man.ui.model.SearchCriteria;

/**
 * User log filters; dates are dd.MM.yyyy strings.
 */
public class UiUserLogsSearchCriteria extends SearchCriteria {

    /**
     * The dates are kept as text and never parsed here, so the setter accepts any string. A
     * dateFrom later than dateTo is not detected here either.
     */
    private String dateFrom;
    private String dateTo;
    private String logType;
    /**
     * entityKey and entityId are set independently. Nothing in this class ties an id to a key.
     */
    private String entityKey;
    private String actionType;
    private String entityId;

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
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
