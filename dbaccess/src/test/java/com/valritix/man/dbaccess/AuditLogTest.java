/*
 * Runs the audit path end to end against the real database. rename() commits a new user, sets the
 * acting user and action in UserUtils, then changes the first name in a second transaction that
 * either commits or is flushed and rolled back. The tests read user_logs joined to user_log_params
 * over JDBC. removeRows undoes everything by the user's guid, since nothing here runs under a
 * test-managed rollback.
 */
package com.valritix.man.dbaccess;

import static org.junit.Assert.assertEquals;

import com.valritix.man.common.util.UserUtils;
import com.valritix.man.dbaccess.dao.UsersDao;
import com.valritix.man.dbaccess.model.Users;
import com.valritix.man.dbaccess.model.audit.UserActions;

import java.util.Map;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.hibernate.SessionFactory;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * A committed change of an audited entity, made while UserUtils holds a user and an action,
 * leaves a USER_LOGS row with the changed property; a rolled-back one leaves none.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:dbaccess-context.xml")
public class AuditLogTest {

    @Autowired
    private UsersDao usersDao;
    @Autowired
    private PlatformTransactionManager transactionManager;
    @Autowired
    private DataSource dataSource;
    @Resource
    private SessionFactory sessionFactory;

    /**
     * JUnit 4 creates a new instance for each test method, so each test gets its own random guid.
     * The first name 'Тест' from SearchDaoTest.user is what the log must show as the old value.
     */
    private final Users user = SearchDaoTest.user("tst_audit", "OPERATOR", "ACTV");

    @Test
    public void changeInTransactionWritesUserLog() {
        rename(false);

        // queryForMap fails unless exactly one row comes back, so this test also shows that a
        // single changed property was logged for this user.
        Map<String, Object> log = new JdbcTemplate(dataSource).queryForMap(
                "SELECT l.user_guid, l.action_code, l.entity_id, p.old_value, p.new_value FROM user_logs l"
                        + " JOIN user_log_params p ON p.user_log_guid = l.guid WHERE l.entity_key = ?", user.getGuid());
        assertEquals(SearchDaoTest.ADMIN_GUID, log.get("user_guid"));
        assertEquals("EDIT_USER", log.get("action_code"));
        assertEquals("USERS", log.get("entity_id"));
        assertEquals("Тест", log.get("old_value"));
        assertEquals("Пётр", log.get("new_value"));
    }

    @Test
    public void changeRolledBackWritesNoUserLog() {
        rename(true);

        // Counts only rows keyed by this user's guid, so logs of other rows cannot affect the
        // zero.
        assertEquals(Integer.valueOf(0), new JdbcTemplate(dataSource).queryForObject(
                "SELECT count(*) FROM user_logs WHERE entity_key = ?", Integer.class, user.getGuid()));
    }

    /** Saves the user, then renames it as ADMIN doing EDIT_USER in a transaction that commits, or is flushed and rolled back. */
    private void rename(final boolean rollBack) {
        // Two separate transactions are used so the user is committed before UserUtils is set.
        // That makes the rename the only change made while EDIT_USER is current.
        TransactionTemplate tx = new TransactionTemplate(transactionManager);
        tx.execute(new TransactionCallbackWithoutResult() {
            @Override
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                usersDao.save(user);
            }
        });
        UserUtils.setCurrentUser(SearchDaoTest.ADMIN_GUID);
        UserUtils.setCurrentOperation(UserActions.EDIT_USER);
        tx.execute(new TransactionCallbackWithoutResult() {
            @Override
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                // getById returns a managed entity, so the setter alone is enough: dirty checking
                // issues the UPDATE at flush or commit without a save call.
                usersDao.getById(user.getGuid()).setFirstName("Пётр");
                if (rollBack) {
                    // Flushing sends the UPDATE to the database inside the transaction, so the
                    // write really happens and only the rollback can keep user_logs empty.
                    sessionFactory.getCurrentSession().flush();
                    status.setRollbackOnly();
                }
            }
        });
    }

    @After
    public void removeRows() {
        // Clears the acting user and action so they do not carry over into later tests.
        UserUtils.resetCurrentUser();
        UserUtils.resetCurrentOperation();
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Params are deleted first, while the user_logs rows their subquery selects still exist.
        // The users row goes last.
        jdbc.update("DELETE FROM user_log_params WHERE user_log_guid IN (SELECT guid FROM user_logs WHERE entity_key = ?)", user.getGuid());
        jdbc.update("DELETE FROM user_logs WHERE entity_key = ?", user.getGuid());
        jdbc.update("DELETE FROM users WHERE guid = ?", user.getGuid());
    }
}
