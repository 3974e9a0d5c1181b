/*
 * Bridges UI user objects and stored Users entities. The Dozer mapper converts in both directions,
 * and most methods run inside Spring transactions. Create, save and password change resolve
 * related entities, copy the UI fields, hash any password with the injected encoder using a null
 * salt, and persist the result. Login-attempt counters and blocking are keyed by login, for a
 * lockout flow. Search maps a single UI criteria object into both filter and paging criteria, then
 * turns the DAO rows back into a paged holder.
 */
package com.valritix.man.ui.service;

import com.valritix.man.dbaccess.dao.RolesDao;
import com.valritix.man.dbaccess.dao.StatusesDao;
import com.valritix.man.dbaccess.dao.UsersDao;
import com.valritix.man.dbaccess.datatypes.PagingCriteria;
import com.valritix.man.dbaccess.datatypes.UserSearchCriteria;
import com.valritix.man.dbaccess.model.SearchResult;
import com.valritix.man.dbaccess.model.UserRoles;
import com.valritix.man.dbaccess.model.UserStatuses;
import com.valritix.man.dbaccess.model.Users;
import com.valritix.man.ui.model.UiPasswordChange;
import com.valritix.man.ui.model.user.UiUser;
import com.valritix.man.ui.model.user.UiUserSearchCriteria;
import com.valritix.man.ui.security.SecurityUser;
import com.valritix.man.ui.security.Statuses;
import com.valritix.man.ui.service.exception.LoginAlreadyExistException;
import com.valritix.man.ui.service.exception.UserNotFoundException;
import com.valritix.man.ui.service.serviceprovider.ServiceProviderService;
import com.valritix.man.ui.util.PagedListHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.encoding.PasswordEncoder;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Component
public class UsersService {

    @Autowired
    private UsersDao usersDao;

    @Autowired
    private RolesDao rolesDao;

    @Autowired
    private StatusesDao statusesDao;

    @Autowired
    private Mapper mapper;

    @Autowired
    private PasswordEncoder passwordEncoder;

    @Autowired
    private ServiceProviderService serviceProviderService;


    @Transactional(rollbackFor = Exception.class)
    public UiUser getUserByGuid(String guid) throws UserNotFoundException {

        // The DAO returns null for an unknown GUID, and this becomes UserNotFoundException;
        // rollbackFor = Exception.class makes this checked exception roll back too.
        Users db = usersDao.getById(guid);
        if(db==null)
            throw new UserNotFoundException("GUID = "+guid);
        return mapper.map(db,UiUser.class);
    }

    /**
     * Сохранить изменения в данных пользователя
     * @param user - изменяемый объект
     * @throws UserNotFoundException
     */
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRES_NEW)
    public UiUser save(UiUser user) throws UserNotFoundException {
        // REQUIRES_NEW runs this save in its own transaction, which commits independently of any
        // transaction the caller has open.
        Users db = usersDao.getById(user.getGuid());
        if(db==null)
            throw new UserNotFoundException("GUID = "+user.getGuid());

        // Role and status are loaded by id and attached before the mapper copies the remaining UI
        // fields onto the loaded entity.
        UserRoles role = rolesDao.getById(user.getRole());
        UserStatuses status = statusesDao.getById(user.getStatus());

        db.setUserRoles(role);
        db.setUserStatuses(status);

        mapper.map(user,db);

        // A null or blank password leaves the stored hash as it is, so an edit that omits the
        // password keeps the old one.
        if(StringUtils.hasText(user.getPassword()))
            db.setPassword(passwordEncoder.encodePassword(user.getPassword(),null));

        db = usersDao.update(db);
        return mapper.map(db,UiUser.class);
    }

    /**
     * Создание пользователя
     */
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRES_NEW)
    public UiUser create(UiUser user) throws LoginAlreadyExistException {

        // The login is checked up front, so an existing login throws before any role lookup or
        // write happens.
        if(usersDao.getByLogin(user.getLogin())!=null)
            throw new LoginAlreadyExistException("Login = "+user.getLogin());

        UserRoles role = rolesDao.getById(user.getRole());
        UserStatuses status = statusesDao.getById(user.getStatus());
        Users db = mapper.map(user,Users.class);

        // The GUID, password hash, insert date and service provider are always set here on the
        // server and never taken from the UI object.
        db.setGuid(UUID.randomUUID().toString());
        db.setPassword(passwordEncoder.encodePassword(user.getPassword(),null));
        db.setUserRoles(role);
        db.setUserStatuses(status);
        db.setInsertDate(new Date());
        db.setServiceProvider(serviceProviderService.getServiceProvider());

        usersDao.save(db);

        return mapper.map(db,UiUser.class);
    }

    /**
     * Проверка на существование данного логина
     */
    @Transactional(rollbackFor = Exception.class)
    public boolean loginExists(String login) {
        // True exactly when a user row with this login is found.
        return usersDao.getByLogin(login)!=null;
    }

    /**
     * Получить количество попыток ввода логина
     */
    @Transactional(rollbackFor = Exception.class)
    public byte getLoginAttempts(String login) {
        // An unknown login returns 0, the same value as a known user with no attempts.
        Users user = usersDao.getByLogin(login);
        if(user!=null)
            return user.getLoginAttempts();
        return 0;
    }

    /**
     * Установить количество попыток ввода логина
     */
    @Transactional(rollbackFor = Exception.class)
    public byte setLoginAttempts(String login, byte attempts) {
        // Returns the count as read back from the updated entity, or 0 when the login does not
        // exist and nothing is written.
        Users user = usersDao.getByLogin(login);
        if(user!=null){
            user.setLoginAttempts(attempts);
            return usersDao.update(user).getLoginAttempts();
        }
        return 0;
    }

    /**
     * Блокировка пользователя со сбросом количества попыток ввода логина
     */
    @Transactional(rollbackFor = Exception.class)
    public UiUser block(String login) {
        Users dbUser = usersDao.getByLogin(login);
        // The blocked status is looked up by the enum constant's name used as its id.
        UserStatuses status = statusesDao.getById(Statuses.BLCK.name());
        if(dbUser!=null){
            dbUser.setUserStatuses(status);
            // The attempt counter resets to 0, so a user who is later unblocked starts counting
            // from zero; an unknown login returns null.
            dbUser.setLoginAttempts((byte)0);
            return mapper.map(usersDao.update(dbUser),UiUser.class);
        }
        return null;
    }

    /**
     * Сброс количества попыток ввода логина
     */
    public void resetLoginAttempts(String login) {
        // There is no @Transactional here, so the reset runs in whatever transaction the DAO or
        // the caller provides.
        usersDao.resetLoginAttempts(login);
    }


    @Transactional(rollbackFor = Exception.class)
    public UiUser changePassword(SecurityUser user, UiPasswordChange passwordChange) throws UserNotFoundException {
        // Takes the GUID of the authenticated SecurityUser and delegates to the GUID overload.
        return changePassword(user.getGuid(),passwordChange);
    }

    @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRES_NEW)
    public UiUser changePassword(String guid, UiPasswordChange passwordChange) throws UserNotFoundException {

        Users db = usersDao.getById(guid);
        if(db==null)
            throw new UserNotFoundException("GUID = "+guid);

        // Only getNewPassword is read from the change request; the hash is persisted with
        // usersDao.save rather than update.
        db.setPassword(passwordEncoder.encodePassword(passwordChange.getNewPassword(),null));
        usersDao.save(db);

        return mapper.map(db,UiUser.class);
    }

    /**
     * Удаление учетной записи
     */
    @Transactional(rollbackFor = Exception.class)
    public void delete(String guid) {
        // Deletes by GUID and gives no result, so the caller cannot tell whether a row existed.
        usersDao.delete(guid);
    }

    /**
     * Получить всех пользователей
     */
    public List<Users> getAll(){
        // Returns the raw Users entities, not mapped UiUser objects.
        return usersDao.getAll();
    }

    /**
     * Выборка пользователей по заданным критериям
     */
    @Transactional(rollbackFor = Exception.class)
    public PagedListHolder<UiUser> searchUsers(UiUserSearchCriteria userSearchCriteria, String[] excludedGuids, String[] excludedRoles) {
        // The same UI criteria object is mapped twice, here into filters and below into
        // PagingCriteria.
        UserSearchCriteria dbUserSearchCriteria = mapper.map(userSearchCriteria,UserSearchCriteria.class);

        // The exclusion arrays are set after mapping, so they replace any values the mapper put in
        // these fields.
        dbUserSearchCriteria.setExcludedGuids(excludedGuids);
        dbUserSearchCriteria.setExcludedRoles(excludedRoles);

        SearchResult searchResult = usersDao.search(dbUserSearchCriteria,
                mapper.map(userSearchCriteria, PagingCriteria.class));

        List<UiUser> result = new ArrayList<>();
        // The result rows come back as Object and are cast to Users, so any other element type
        // throws ClassCastException.
        for (Object object : searchResult.getResult()) {
            Users user = (Users) object;
            result.add(mapper.map(user,UiUser.class));
        }

        // The holder gets its paging state from the paging criteria the DAO returns, and then
        // receives the mapped page of users.
        PagedListHolder<UiUser> listHolder = mapper.map(searchResult.getPagingCriteria(),PagedListHolder.class);
        listHolder.setPageList(result);

        return listHolder;
    }

}
