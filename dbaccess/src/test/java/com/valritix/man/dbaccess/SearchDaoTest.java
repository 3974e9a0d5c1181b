/*
 * Exercises the DAO search methods against the shared database. Each test saves its own users,
 * charges, quittances or charge params, fills a criteria object, and checks result lists and total
 * counts through PagingCriteria. Class-level @Transactional makes Spring roll back each test, so
 * saved rows never persist. The static helpers paging and user are also used by AuditLogTest.
 * SP_GUID and ADMIN_GUID must match rows already in the database, because charges and quittances
 * refer to them.
 */
package com.valritix.man.dbaccess;

import static org.junit.Assert.assertEquals;

import com.valritix.man.dbaccess.dao.UsersDao;
import com.valritix.man.dbaccess.dao.accounts.AccountsDao;
import com.valritix.man.dbaccess.dao.charges.ChargeAddParamsDao;
import com.valritix.man.dbaccess.dao.charges.ChargesDao;
import com.valritix.man.dbaccess.dao.quittance.QuittanceDao;
import com.valritix.man.dbaccess.datatypes.ChargesSearchCriteria;
import com.valritix.man.dbaccess.datatypes.PagingCriteria;
import com.valritix.man.dbaccess.datatypes.UserSearchCriteria;
import com.valritix.man.dbaccess.model.Charge;
import com.valritix.man.dbaccess.model.ChargeAddParams;
import com.valritix.man.dbaccess.model.ChargeStatus;
import com.valritix.man.dbaccess.model.Quittance;
import com.valritix.man.dbaccess.model.QuittanceStatus;
import com.valritix.man.dbaccess.model.SearchResult;
import com.valritix.man.dbaccess.model.ServiceProviders;
import com.valritix.man.dbaccess.model.UserRoles;
import com.valritix.man.dbaccess.model.UserStatuses;
import com.valritix.man.dbaccess.model.Users;

import java.util.Date;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * Searches and paging on man_test, against the rows of db/init.sql. Each
 * test rolls back.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:dbaccess-context.xml")
@Transactional
public class SearchDaoTest {

    /**
     * Service provider that every test charge and quittance belongs to, and the provider filter
     * for charge searches.
     */
    static final String SP_GUID = "a0000000-0000-4000-8000-000000000001";
    /**
     * Existing user set as charge owner and quittance user, and used by AuditLogTest as the acting
     * user.
     */
    static final String ADMIN_GUID = "a0000000-0000-4000-8000-000000000010";

    @Autowired
    private UsersDao usersDao;
    @Autowired
    private ChargesDao chargesDao;
    @Autowired
    private ChargeAddParamsDao chargeAddParamsDao;
    @Autowired
    private QuittanceDao quittanceDao;
    @Autowired
    private AccountsDao accountsDao;

    @Test
    public void userSearchFiltersByRoleAndStatusAndPages() {
        // The counts below hold only if no other login matches the 'tst_' filter besides these
        // three rows.
        usersDao.save(user("tst_a", "OPERATOR", "ACTV"));
        usersDao.save(user("tst_b", "OPERATOR", "BLCK"));
        usersDao.save(user("tst_c", "DISPATCHER", "ACTV"));

        UserSearchCriteria criteria = new UserSearchCriteria();
        criteria.setLogin("tst_");
        criteria.setRole("OPERATOR");
        // Role OPERATOR matches tst_a and tst_b, giving 2. Adding status BLCK then leaves only
        // tst_b.
        assertEquals(2, usersDao.search(criteria, paging(0, 10, "login", "asc")).getResult().size());
        criteria.setStatus("BLCK");
        assertEquals("tst_b", usersDao.search(criteria, paging(0, 10, "login", "asc")).getResult().get(0).getLogin());

        criteria = new UserSearchCriteria();
        criteria.setLogin("tst_");
        criteria.setExcludedRoles(new String[] {"DISPATCHER"});
        // Excluding DISPATCHER drops tst_c, leaving a total of 2. A null sort and a null order are
        // accepted.
        assertEquals(2, usersDao.search(criteria, paging(0, 10, null, null)).getPagingCriteria().getTotalElements());

        criteria.setExcludedRoles(null);
        // Pages are zero-based. Sorted by login descending, the rows are tst_c, tst_b, tst_a, so
        // page 1 of size 2 holds only tst_a while the total stays 3.
        SearchResult<Users> page = usersDao.search(criteria, paging(1, 2, "login", "desc"));
        assertEquals(3, page.getPagingCriteria().getTotalElements());
        assertEquals(1, page.getResult().size());
        assertEquals("tst_a", page.getResult().get(0).getLogin());
    }

    @Test
    public void chargeSearchByStatusPayerAndQuittanceStatus() {
        // The payer names differ in case and suffix from the lowercase filter 'иванов', yet
        // 'Иванова' is expected among the results. So billFor matching must ignore case and not
        // require the whole name.
        Charge fresh = charge("Иванов", "1");
        Charge changed = charge("Иванова", "2");
        Charge cancelled = charge("Иванов", "3");
        chargesDao.save(fresh);
        chargesDao.save(changed);
        chargesDao.save(cancelled);
        // two full quittances of one charge still count as one charge
        quittanceDao.save(quittance(fresh, "1"));
        quittanceDao.save(quittance(fresh, "1"));
        quittanceDao.save(quittance(changed, "2"));

        ChargesSearchCriteria criteria = new ChargesSearchCriteria();
        criteria.setSpGuid(SP_GUID);
        criteria.setBillFor("иванов");
        criteria.setStatus(ChargesSearchCriteria.STATUS_NEW_OR_EDITED);
        // Only the charges with status codes 1 and 2, fresh and changed, pass
        // STATUS_NEW_OR_EDITED, giving 2.
        assertEquals(2, chargesDao.search(criteria, paging(0, 10, "billId", "asc")).getResult().size());

        criteria.setStatus(null);
        criteria.setPaymentStatus(1);
        // Payment status 1 finds only fresh. Its two quittances with status 1 must not make it
        // count twice, so the total is 1.
        SearchResult<Charge> paid = chargesDao.search(criteria, paging(0, 10, null, null));
        assertEquals(1, paid.getPagingCriteria().getTotalElements());
        assertEquals(fresh.getGuid(), paid.getResult().get(0).getGuid());

        criteria.setPaymentStatus(3);
        // With payment status 3, the first hit is the charge that has no quittance at all.
        assertEquals(cancelled.getGuid(), chargesDao.search(criteria, paging(0, 10, null, null)).getResult().get(0).getGuid());
    }

    @Test
    public void chargeSearchByParamValueCountsEachChargeOnce() {
        // A random 8-character value starts all three param values, so only this test's params can
        // match it.
        String value = UUID.randomUUID().toString().substring(0, 8);
        Charge two = charge("Сидоров", "1");
        Charge one = charge("Сидорова", "1");
        chargesDao.save(two);
        chargesDao.save(one);
        chargeAddParamsDao.save(new ChargeAddParams(UUID.randomUUID().toString(), null, two, value + "-1"));
        chargeAddParamsDao.save(new ChargeAddParams(UUID.randomUUID().toString(), null, two, value + "-2"));
        chargeAddParamsDao.save(new ChargeAddParams(UUID.randomUUID().toString(), null, one, value + "-3"));

        ChargesSearchCriteria criteria = new ChargesSearchCriteria();
        criteria.setSpGuid(SP_GUID);
        criteria.setParamValue(value);
        SearchResult<Charge> first = chargesDao.search(criteria, paging(0, 1, "billFor", "asc"));
        // Three params match but only two charges own them, so the total counts charge 'two' once.
        assertEquals(2, first.getPagingCriteria().getTotalElements());
        // Sorted by billFor ascending, 'Сидоров' comes before 'Сидорова', so page 0 of size 1 is
        // 'two' and page 1 is 'one'.
        assertEquals(two.getGuid(), first.getResult().get(0).getGuid());
        assertEquals(one.getGuid(), chargesDao.search(criteria, paging(1, 1, "billFor", "asc")).getResult().get(0).getGuid());
    }

    /**
     * Builds a zero-based PagingCriteria. sort and sortOrder may be null, as the tests pass them.
     */
    static PagingCriteria paging(int page, int pageSize, String sort, String sortOrder) {
        PagingCriteria paging = new PagingCriteria();
        paging.setPage(page);
        paging.setPageSize(pageSize);
        paging.setSort(sort);
        paging.setSortOrder(sortOrder);
        return paging;
    }

    /**
     * Builds an unsaved user with a random guid. Role and status are built from their code alone,
     * pointing at rows of USER_ROLES and USER_STATUSES.
     */
    static Users user(String login, String role, String status) {
        return new Users(UUID.randomUUID().toString(), new UserRoles(role), new UserStatuses(status), login,
                "21232f297a57a5a743894a0e4a801fc3", "Тест", "Тестов", (byte) 0, new Date());
    }

    /**
     * Fills a new charge with fixed values, except for the guid, dates and billId. billId takes
     * the first 20 characters of a random UUID, so each charge gets its own. The account is the
     * DAO's first default account for SP_GUID.
     */
    private Charge charge(String billFor, String status) {
        Charge charge = new Charge();
        charge.assignGuid();
        charge.setServiceProvider(new ServiceProviders(SP_GUID));
        charge.setUser(new Users(ADMIN_GUID));
        charge.setChargeStatus(new ChargeStatus(status));
        charge.setAccount(accountsDao.getFirstDefaultAccount(SP_GUID));
        charge.setPaymentStatus("01");
        charge.setPaymentPurpose("0");
        charge.setBillId(UUID.randomUUID().toString().substring(0, 20));
        charge.setBillDate(new Date());
        charge.setAmount(10000);
        charge.setTreasureBranch("УФК");
        charge.setKbk("00000000000000000130");
        charge.setOkato("45000000");
        charge.setBillFor(billFor);
        charge.setTaxPeriod("0");
        charge.setTaxDocNumber("0");
        charge.setTaxDocDate("0");
        charge.setInsertDate(new Date());
        charge.setOrgShortName("Поставщик");
        charge.setOrgInn("7701234567");
        charge.setOrgKpp("770101001");
        return charge;
    }

    /**
     * Builds an active quittance of the given charge with the given status code. The tests save
     * the charge before its quittances.
     */
    private Quittance quittance(Charge charge, String status) {
        Quittance quittance = new Quittance();
        quittance.assignGuid();
        quittance.setServiceProvider(new ServiceProviders(SP_GUID));
        quittance.setCharge(charge);
        quittance.setQuittanceStatus(new QuittanceStatus(status));
        quittance.setCreationDate(new Date());
        quittance.setInsertDate(new Date());
        quittance.setUserGuid(ADMIN_GUID);
        quittance.setIsActive(true);
        return quittance;
    }
}
