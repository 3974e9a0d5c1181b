/*
 * Loads a user for Spring Security login in several steps. It looks the login up in the database,
 * enforces the operator-provider rule, maps the entity to a UiUser and adds provider details and
 * SMEV settings. It then wraps the result in a SecurityUser. Everything runs in one transaction
 * that rolls back on any exception.
 */
package com.valritix.man.ui.security;

import com.valritix.man.dbaccess.dao.UsersDao;
import com.valritix.man.dbaccess.model.ServiceProviders;
import com.valritix.man.dbaccess.model.Users;
import com.valritix.man.ui.exception.ProviderMissedException;
import com.valritix.man.ui.model.user.UiUser;
import com.valritix.man.ui.service.smev.SmevService;

import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.transaction.annotation.Transactional;

/**
 * Сервис с реализацией нашего "спринговского" поведения получения пользователя, реализует Spring'овский интерфейс
 * UserDetailsService.
 *
 */
public class UserService implements UserDetailsService {

    @Autowired
    private UsersDao usersDao;

    @Autowired
    private SmevService smevService;

    @Autowired
    private Mapper mapper;

    @Transactional(rollbackFor = Exception.class)
    @Override
    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
        SecurityUser securityUser = null;
        Users internal = this.usersDao.getByLogin(username);
        // Unknown logins fail with the exception type that the UserDetailsService contract
        // prescribes.
        if (internal == null) {
            throw new UsernameNotFoundException("User " + username + " not found in DB");
        }
        ServiceProviders sp = internal.getServiceProvider();
        // An operator with no service provider is refused with ProviderMissedException; other
        // roles may have no provider.
        if (SecurityRoles.OPERATOR.equals(internal.getUserRoles().getCode()) && sp == null) {
            throw new ProviderMissedException("User should has provider");

        }

        UiUser uiUser = mapper.map(internal, UiUser.class);

        // Provider guid and name stay unset for users without a provider.
        if (sp != null) {
            uiUser.setProviderGuid(sp.getGuid());
            uiUser.setProviderName(sp.getName());
        }

        securityUser = new SecurityUser(uiUser);
        // The protocol is stored on the SecurityUser itself. The post-block sender id goes onto
        // the wrapped UiUser, where SecurityUser.getUrn reads it.
        securityUser.setProtocol(smevService.get().getProtocol());
        uiUser.setUrn(smevService.get().getPostBlockSenderId());

        return securityUser;
    }
}
