/*
 * Hooks Hibernate's save, flush-dirty and delete callbacks and passes each entity change to a
 * LogActionWriter, which buffers it per thread. When the transaction ends, the buffer is flushed
 * after a commit and cleared otherwise. An event is recorded only when a writer is set, enable is
 * TRUE, the entity implements LoggingBean, and UserUtils holds both a current user and a current
 * operation. Each time a transaction completes with a writer set, the current user and operation
 * are reset, so they must be set again for every transaction that should be logged.
 */
package com.valritix.man.dbaccess.hibernate;

import com.valritix.man.common.util.UserUtils;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.hibernate.EmptyInterceptor;
import org.hibernate.Transaction;
import org.hibernate.type.Type;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogActionTrailInterceptor extends EmptyInterceptor {

    private static final Logger log = LoggerFactory.getLogger(LogActionTrailInterceptor.class);

    private LogActionWriter logActionWriter;
    /**
     * Starts as false, so auditing stays off until setEnable(true) is called.
     */
    private Boolean enable = false;

    @Override
    public boolean onFlushDirty(Object entity, java.io.Serializable id,
            Object[] currentState, Object[] previousState,
            String[] propertyNames, org.hibernate.type.Type[] types) {
        log.debug("Flush dirty");
        if (isAuditEnabled()&&LoggingBean.class.isInstance(entity) && canLogActions()) {
            // Both the current and the previous state are passed, so the writer can record only
            // the properties that changed. The id reaches the writer as a string key.
            logActionWriter.onUpdate(new LogContext(UserUtils.getCurrentUser(), UserUtils.getCurrentOperation(), id.toString(), (LoggingBean) entity, currentState, previousState, propertyNames, types));
        }
        // Returning false tells Hibernate that this callback did not modify the entity state.
        return false;
    }

    @Override
    public void onDelete(Object entity, Serializable id, Object[] state,
            String[] propertyNames, Type[] types) {
        log.debug("delete");
        if (isAuditEnabled() &&LoggingBean.class.isInstance(entity) && canLogActions()) {
            // A delete has no current state, so null takes its place and the deleted values are
            // passed as the previous state.
            logActionWriter.onDelete(new LogContext(UserUtils.getCurrentUser(), UserUtils.getCurrentOperation(), id.toString(), (LoggingBean) entity, null, state, propertyNames, types));
        }
    }

    @Override
    public boolean onSave(Object entity, Serializable id, Object[] state,
            String[] propertyNames, Type[] types) {
        log.debug("save");
        if (isAuditEnabled() && LoggingBean.class.isInstance(entity) && canLogActions()) {
            // An insert has no previous state, so null takes its place and the state array holds
            // the values being saved.
            logActionWriter.onInsert(new LogContext(UserUtils.getCurrentUser(), UserUtils.getCurrentOperation(), id.toString(), (LoggingBean) entity, state, null, propertyNames, types));
        }
        return false;
    }


    /**
     * Runs after commit or rollback. Buffered entries are written through the writer's own
     * session after a commit, and dropped after a rollback.
     */
    @Override
    public void afterTransactionCompletion(Transaction tx) {
        if (logActionWriter != null) {
            try {
                // A null transaction is treated like a commit, so the buffer is flushed.
                if (tx != null && !tx.wasCommitted()) {
                    logActionWriter.clear();
                } else {
                    logActionWriter.flush();
                }
            } catch (Exception e) {
                // A failed flush is logged and not rethrown. The buffer is then cleared, so its
                // entries do not carry over into the thread's next transaction.
                log.error("Could not store logs due to ", e);
                logActionWriter.clear();
            } finally {
                // Runs even when flushing fails, so the user and operation of one transaction
                // never leak into the next.
                UserUtils.resetCurrentOperation();
                UserUtils.resetCurrentUser();
            }
        }
    }

    /**
     * Package-private. Audit counts as enabled only when a writer is present and enable is exactly
     * TRUE, so a null enable means disabled.
     */
    boolean isAuditEnabled() {
        if (logActionWriter == null) {
            return false;
        }
        return Boolean.TRUE.equals(enable);
    }

    private boolean canLogActions() {
        // A null or empty user or operation stops the event from being logged.
        if (StringUtils.isEmpty(UserUtils.getCurrentOperation()) ||
                StringUtils.isEmpty(UserUtils.getCurrentUser())) {
            return false;
        } else {
            return true;
        }
    }


    public void setLogActionWriter(LogActionWriter logActionWriter) {
        this.logActionWriter = logActionWriter;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }
}
