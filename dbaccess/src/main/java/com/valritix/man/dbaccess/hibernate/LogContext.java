package com.valritix.man.dbaccess.hibernate;

import org.hibernate.type.Type;

/**
 * One entity event handed from LogActionTrailInterceptor to LogActionWriter: who, which action
 * code, the entity and its id, and the Hibernate states by property index.
 */
public class LogContext {

    private final String user;
    private final String operation;
    private final String id;
    private final LoggingBean entity;
    private final Object[] currentState;
    private final Object[] previousState;
    private final String[] propertyNames;

    public LogContext(String user, String operation, String id, LoggingBean entity, Object[] currentState,
            Object[] previousState, String[] propertyNames, Type[] types) {
        this.user = user;
        this.operation = operation;
        this.id = id;
        this.entity = entity;
        this.currentState = currentState;
        this.previousState = previousState;
        this.propertyNames = propertyNames;
    }

    /**
     * Insert and update need the current state. An update of a detached entity comes without a
     * previous state; it then reads as all nulls (see getPreviousState).
     */
    public boolean validateForUpdateOrInsert() {
        return entity != null && currentState != null && propertyNames != null;
    }

    public boolean validateForDelete() {
        return entity != null && previousState != null && propertyNames != null;
    }

    public String getUser() {
        return user;
    }

    public String getOperation() {
        return operation;
    }

    public String getId() {
        return id;
    }

    public LoggingBean getEntity() {
        return entity;
    }

    public Object[] getCurrentState() {
        return currentState;
    }

    public Object[] getPreviousState() {
        if (previousState == null && currentState != null) {
            return new Object[currentState.length];
        }
        return previousState;
    }

    public String[] getPropertyNames() {
        return propertyNames;
    }
}
