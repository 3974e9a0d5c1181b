/*
 * Turns entity change events into UserLogs records, each with one UserLogParams entry per logged
 * property, and saves them through a separate audit SessionFactory. Events from onInsert, onUpdate
 * and onDelete are held in a per-thread set until flush writes them in one new session and
 * transaction, or until clear drops them. logSimpleOperation instead builds a single record with
 * no entity and writes it at once through flushSimples. Each property value is turned into a
 * string in three steps. A coded entity becomes its logged code, a collection becomes a
 * space-separated list of codes, and a date becomes a yyyy-MM-dd string.
 */
package com.valritix.man.dbaccess.hibernate;

import com.valritix.man.common.util.DateUtils;
import com.valritix.man.dbaccess.model.Users;
import com.valritix.man.dbaccess.model.audit.CodedEntity;
import com.valritix.man.dbaccess.model.audit.Entities;
import com.valritix.man.dbaccess.model.audit.EntityParams;
import com.valritix.man.dbaccess.model.audit.UserActions;
import com.valritix.man.dbaccess.model.audit.UserLogParams;
import com.valritix.man.dbaccess.model.audit.UserLogs;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Сохранитель действий пользователей в БД
 *
 */
public class LogActionWriter {

    private static final Logger log = LoggerFactory.getLogger(LogActionWriter.class);

    /**
     * Used only to write audit records; each write opens its own session from it and closes that
     * session afterwards.
     */
    private SessionFactory auditSessionFactory;

    /**
     * A per-thread buffer, so records from different threads never mix. Each set is created lazily
     * by its getter and removed by clear or clearSimples.
     */
    ThreadLocal<Set<UserLogs>> inserts = new ThreadLocal<Set<UserLogs>>();
    ThreadLocal<Set<UserLogs>> simpleActions = new ThreadLocal<Set<UserLogs>>();

    public void onInsert(LogContext context) {
        if (!context.validateForUpdateOrInsert()) {
            log.debug("Log context is not passed validation for insert");
            return;
        }
        LoggingBean entity = context.getEntity();
        UserLogs userLogs = createUserLog(context);
        //Если это insert, то присваиваем значения существующим параметрам
        for (int i = 0; i < context.getPropertyNames().length; i++) {
            Object newValue = context.getCurrentState()[i];

            String paramName = entity.getLoggingPropertiesMap().get(context.getPropertyNames()[i]);
            if (paramName != null) {
                UserLogParams param = createUserLogParam(paramName);
                if (newValue != null) {
                    // Each conversion step passes through the values it does not handle. For
                    // example, a Date becomes a formatted string, and a coded entity becomes its
                    // code.
                    newValue = fillCodedEntityValue(newValue);
                    newValue = fillCollectionsValue(newValue);
                    newValue = fillDateValue(newValue);
                    param.setNewValue(newValue.toString());
                }

                userLogs.addLogParam(param);
            }
        }
        getInserts().add(userLogs);
    }

    public void onUpdate(LogContext context) {
        if (!context.validateForUpdateOrInsert()) {
            log.debug("Log context is not passed validation for update");
            return;
        }
        LoggingBean entity = context.getEntity();
        UserLogs userLogs = createUserLog(context);

        //Если это update, то сравниваем текущее и предыдущее состояние и формируем параметры лога
        for (int i = 0; i < context.getPropertyNames().length; i++) {
            Object newValue = context.getCurrentState()[i];
            // Both states are converted before they are compared. Two entity instances with the
            // same logged code therefore count as unchanged, and so do two dates on the same day.
            newValue = fillCodedEntityValue(newValue);
            newValue = fillCollectionsValue(newValue);
            newValue = fillDateValue(newValue);

            Object oldValue = context.getPreviousState()[i];
            oldValue = fillCodedEntityValue(oldValue);
            oldValue = fillCollectionsValue(oldValue);
            oldValue = fillDateValue(oldValue);

            String paramName = entity.getLoggingPropertiesMap().get(context.getPropertyNames()[i]);
            // A parameter is written only when the new value is non-null, differs from the old
            // value and is mapped. For example, a status change from A to B gives old A and new B,
            // while a change from A to null gives no parameter.
            if (newValue != null && !newValue.equals(oldValue) && paramName != null) {
                UserLogParams param = createUserLogParam(paramName);
                param.setNewValue(newValue.toString());
                if (oldValue != null) {
                    param.setOldValue(oldValue.toString());
                }
                userLogs.addLogParam(param);
            }
        }
        // The record is buffered even when no property changed, in which case it carries no
        // parameters.
        getInserts().add(userLogs);
    }

    public void onDelete(LogContext context) {
        if (!context.validateForDelete()) {
            log.debug("Log context is not passed validation for delete");
            return;
        }
        LoggingBean entity = context.getEntity();

        UserLogs userLogs = createUserLog(context);

        //Если это delete, то присваиваем значения существующим параметрам
        for (int i = 0; i < context.getPropertyNames().length; i++) {
            Object oldValue = context.getPreviousState()[i];
            oldValue = fillCodedEntityValue(oldValue);
            oldValue = fillCollectionsValue(oldValue);
            oldValue = fillDateValue(oldValue);

            String paramName = entity.getLoggingPropertiesMap().get(context.getPropertyNames()[i]);
            // Only the old values of mapped properties that are non-null are recorded.
            if (oldValue != null && paramName != null) {
                UserLogParams param = createUserLogParam(paramName);
                param.setOldValue(oldValue.toString());
                userLogs.addLogParam(param);
            }
        }
        getInserts().add(userLogs);
    }


    /**
     * Сохранить изменения в журнал аудита
     */
    public void flush() {
        // When nothing is buffered, no audit session is opened.
        if (getInserts().isEmpty()) {
            return;
        }
        Session session = auditSessionFactory.openSession();
        try {
            session.beginTransaction();
            persists(session);
            session.getTransaction().commit();
            // The buffer is cleared only after a successful commit. If saving or committing
            // throws, the exception propagates, and the interceptor's handler logs it and clears
            // the buffer.
            clear();
        } finally {
            session.close();
        }
    }

    private void persists(Session session) {
        // Saves each buffered record in the session that flush opened.
        for (UserLogs insert : getInserts()) {
            session.save(insert);
        }
    }

    /**
     * Логгирование простых действий - Завершение сессии, ее открытие, смена пароля и т д, т е то, где не меняется ни
     * одна сущность, а происходит просто некоторое действие
     * @param userGuid
     * @param actionCode
     */
    public void logSimpleOperation(String userGuid, String actionCode) {
        // Works apart from the entity buffer: the record goes into the simple-action set and is
        // written at once in its own transaction.
        try {
            UserLogs simpleLog = new UserLogs();
            simpleLog.populateCurrentDate();
            simpleLog.assignGuid();
            simpleLog.setUserActions(new UserActions(actionCode));
            simpleLog.setUsers(new Users(userGuid));
            getSimpleActions().add(simpleLog);
            flushSimples();
        } catch (Throwable th) {
            log.error("Could not store simple action", th);
        } finally {
            // The simple buffer is removed whether or not the write succeeded, so each call writes
            // only its own record.
            clearSimples();
        }
    }

    /**
     * Сохранить изменения в журнал аудита
     */
    public void flushSimples() {
        // Does not clear the simple buffer itself; logSimpleOperation does that in its finally
        // block.
        Session session = auditSessionFactory.openSession();
        try {
            session.beginTransaction();
            persistsSimples(session);
            session.getTransaction().commit();
        } finally {
            session.close();
        }
    }

    private void persistsSimples(Session session) {
        for (UserLogs insert : simpleActions.get()) {
            session.save(insert);
        }
    }

    /**
     * Each parameter gets its own guid and refers to its entity parameter by the name taken from
     * the logging properties map.
     */
    private UserLogParams createUserLogParam(String paramName) {
        UserLogParams param = new UserLogParams();
        param.assignGuid();
        param.setEntityParams(new EntityParams(paramName));
        return param;
    }

    private Object fillCodedEntityValue(Object value) {
        if (CodedEntity.class.isInstance(value)) {
            value = ((CodedEntity) value).getLoggedCode();
        }
        return value;
    }

    private Object fillCollectionsValue(Object value) {
        if (Collection.class.isInstance(value)) {
            // Appends each code followed by a space and skips elements that are not coded
            // entities. For example, codes X and Y give "X Y ".
            String finalString = "";
            for (Object o : (Collection) value) {
                if (CodedEntity.class.isInstance(o)) {
                    finalString += ((CodedEntity) o).getLoggedCode() + " ";
                }
            }
            return finalString;
        }
        return value;
    }

    private Object fillDateValue(Object value) {
        if (Date.class.isInstance(value)) {
            // Only the day is kept, and the time of day is dropped from the log.
            value = DateUtils.format((Date) value, "yyyy-MM-dd");
        }
        return value;
    }

    /**
     * Fills the fields shared by all three event kinds: a new guid, the current date, the
     * operation as the action code, the user, the entity name, and the id as the entity key.
     */
    private UserLogs createUserLog(LogContext context) {
        UserLogs userLogs = new UserLogs();
        userLogs.assignGuid();
        userLogs.populateCurrentDate();
        userLogs.setUserActions(new UserActions(context.getOperation()));
        userLogs.setUsers(new Users(context.getUser()));
        userLogs.setEntities(new Entities(context.getEntity().getEntityName()));
        userLogs.setEntityKey(context.getId());
        return userLogs;
    }


    public void setAuditSessionFactory(SessionFactory auditSessionFactory) {
        this.auditSessionFactory = auditSessionFactory;
    }

    public void clear() {
        // remove() drops the thread's set entirely, and the next getInserts call creates a new
        // empty one.
        inserts.remove();
    }

    public void clearSimples() {
        simpleActions.remove();
    }

    /**
     * A package-private lazy getter; going through it guarantees a non-null set, which the bare
     * inserts.get() does not.
     */
    Set<UserLogs> getInserts() {
        if (inserts.get() == null) {
            inserts.set(new HashSet<UserLogs>());
        }
        return inserts.get();
    }

    Set<UserLogs> getSimpleActions() {
        if (simpleActions.get() == null) {
            simpleActions.set(new HashSet<UserLogs>());
        }
        return simpleActions.get();
    }
}
