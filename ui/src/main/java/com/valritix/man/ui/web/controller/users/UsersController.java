/*
 * Serves the admin pages for creating, editing, viewing, listing and deleting users and for
 * resetting their passwords. Each POST handler validates the bound form into a BindingResult and
 * then calls UsersService. On success it redirects with a flash message from
 * RedirectAwareMessageInfo; on failure it re-renders the form, with any same-request message added
 * through MessageInfo. Search criteria pass between searchUsers and listUsersSort through one
 * session attribute: the search stores new criteria with paging and sort reset, and the list reads
 * them, applies request parameters and stores them back. The edit and view pages refuse the
 * signed-in user's own guid.
 */
package com.valritix.man.ui.web.controller.users;

import com.valritix.man.ui.aspect.InjectPagingConfig;
import com.valritix.man.ui.model.UiPasswordChange;
import com.valritix.man.ui.model.user.UiUser;
import com.valritix.man.ui.model.user.UiUserSearchCriteria;
import com.valritix.man.ui.security.SecurityUser;
import com.valritix.man.ui.security.Statuses;
import com.valritix.man.ui.service.UsersService;
import com.valritix.man.ui.service.exception.LoginAlreadyExistException;
import com.valritix.man.ui.service.exception.UserNotFoundException;
import com.valritix.man.ui.util.MessageInfo;
import com.valritix.man.ui.util.PagedListHolder;
import com.valritix.man.ui.util.RedirectAwareMessageInfo;
import com.valritix.man.ui.web.validators.PasswordValidator;
import com.valritix.man.ui.web.validators.UiPasswordChangeValidator;
import com.valritix.man.ui.web.validators.UiUserValidator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

/**
 * The class-level PreAuthorize requires the ADMIN role for every handler below, not just for
 * selected methods.
 */
@Controller
@PreAuthorize("hasRole('ADMIN')")
public class UsersController {

  private final static Logger log = LoggerFactory.getLogger(UsersController.class);

  /**
   * Session key for the current UiUserSearchCriteria; searchUsers writes it, and listUsersSort
   * reads it and writes it back, so both must agree on the stored type.
   */
  public static final String USERS_CONTROLLER_USER_SEARCH_CRITERIA = "UsersController_userSearchCriteria";

  @Autowired
  private MessageInfo messageInfo;

  @Autowired
  private RedirectAwareMessageInfo redirectAwareMessageInfo;

  @Autowired
  private UsersService usersService;

  /**
   * Template for paging and sort defaults. It is only read here: searchUsers copies single values
   * from it, and listUsersSort maps it into a new object before changing anything.
   */
  @Autowired
  @Qualifier("defaultUserSearchCriteria")
  private UiUserSearchCriteria defaultUserSearchCriteria;

  /**
   * Used on edits whose password field is blank; userValidatorCheckPassword below is the variant
   * used when a password must be checked.
   */
  @Autowired
  @Qualifier("userValidator")
  private UiUserValidator userValidator;

  @Autowired
  @Qualifier("userValidatorCheckPassword")
  private UiUserValidator userValidatorCheckPassword;

  @Autowired
  private PasswordValidator passwordValidator;

  @Autowired
  private UiPasswordChangeValidator passwordChangeValidator;

  @Autowired
  private Mapper mapper;


  /**
   * Create user page
   */
  @RequestMapping(value = "createUser.html", method = RequestMethod.GET)
  @com.valritix.man.ui.aspect.RequestMethod(actionCode = "CREATE_USER_PAGE", siteAction = true)
  public ModelAndView createUser(HttpServletRequest request) {
    // Creation reuses the edit view; the "create" flag lets that view tell a new user apart from
    // an existing one.
    ModelAndView result =  new ModelAndView("editUser");
    UiUser user = new UiUser();
    // New users start in ACTV status unless the form changes it.
    user.setStatus(Statuses.ACTV.name()); //by default
    result.addObject("user", user);
    result.addObject("create", true);
    return result;
  }

  @RequestMapping(value = "createUser.html", method = RequestMethod.POST)
  @com.valritix.man.ui.aspect.RequestMethod(actionCode = "CREATE_USER")
  public ModelAndView createUser(@ModelAttribute("user") UiUser user, BindingResult bindingResult,
                                 RedirectAttributes redirectAttributes,
                                 HttpServletRequest request) {
    // Creation always uses the password-checking validator, because a new user has no existing
    // password to keep.
    userValidatorCheckPassword.validate(user, bindingResult);
    if (bindingResult.hasErrors()) {
      // The bound user and its errors are already in the model through @ModelAttribute and
      // BindingResult, so only the create flag must be added again.
      return new ModelAndView("editUser", "create", true);
    } else {
      try {
        UiUser resultUser = usersService.create(user);
        redirectAwareMessageInfo.addMessage(redirectAttributes, "success.createUser.generic", "info");
        // Redirect after a successful POST, so a browser refresh does not submit the creation
        // again; the target page loads the user by the guid returned from the service.
        return new ModelAndView("redirect:/viewUser.html", "guid", resultUser.getGuid());
      } catch (LoginAlreadyExistException e) {
        // A duplicate login becomes a field error on "login", so the re-rendered form shows it
        // beside that field and not as a page message.
        bindingResult.rejectValue("login", "error.createUser.loginExist");
        return new ModelAndView("editUser", "create", true);
      } catch (Exception exception) {
        // Any other failure is logged and reported through MessageInfo on this request, since no
        // redirect takes place.
        log.error("Error while creating user.", exception);
        messageInfo.addMessage(request, "error.editUser.generic", "error");
        return new ModelAndView("editUser", "create", true);
      }
    }
  }


  /**
   * Edit user
   * @param guid of user in DB
   */
  @RequestMapping(value = "editUser.html", method = RequestMethod.GET)
  @com.valritix.man.ui.aspect.RequestMethod(actionCode = "EDIT_USER_PAGE", siteAction = true)
  public ModelAndView editUser(@RequestParam(value = "guid", required = true) String guid,
                               HttpServletRequest request) {
    // Assumes the authentication principal is a SecurityUser. An admin asking to edit their own
    // guid is sent to the index with an error and never reaches the service.
    final String selfUserGuid = ((SecurityUser)SecurityContextHolder.getContext().getAuthentication().getPrincipal()).getGuid();
    if (guid.equals(selfUserGuid)) {
      log.warn("Attempt to edit self profile for guid = " + guid);
      messageInfo.addMessage(request, "error.editUser.self", "error");
      return new ModelAndView("index");
    }
    try {
      ModelAndView result = new ModelAndView("editUser");
      // An unknown guid raises UserNotFoundException, which the catch below turns into the index
      // page with a not-found message.
      final UiUser user = usersService.getUserByGuid(guid);
      result.addObject("user", user);
      return result;
    } catch (UserNotFoundException exception) {
      log.warn("User was not found in DB.", exception);
      messageInfo.addMessage(request, "error.editUser.userNotFound", "error");
      return new ModelAndView("index");
    }
  }

  @RequestMapping(value = "editUser.html", method = RequestMethod.POST)
  @com.valritix.man.ui.aspect.RequestMethod(actionCode = "EDIT_USER")
  public ModelAndView editUser(@ModelAttribute("user") UiUser user, BindingResult bindingResult,
                               RedirectAttributes redirectAttributes, HttpServletRequest request) {
    // StringUtils.hasText is false for null, "" and whitespace-only strings. So a password of "
    // " takes the userValidator branch, and only a non-blank password gets the password checks.
    final boolean checkPassword = StringUtils.hasText(user.getPassword());
    if (checkPassword) {
      userValidatorCheckPassword.validate(user, bindingResult);
    } else {
      userValidator.validate(user, bindingResult);
    }
    if (bindingResult.hasErrors()) {
      // Both validators write into the same BindingResult, so one hasErrors check covers whichever
      // branch ran.
      return new ModelAndView("editUser");
    } else {
      try {
        UiUser resultUser = usersService.save(user);
        redirectAwareMessageInfo.addMessage(redirectAttributes,"success.editUser.generic", "info");
        return new ModelAndView("redirect:/viewUser.html", "guid", resultUser.getGuid());
      } catch (UserNotFoundException exception) {
        // The user can vanish between loading the form and saving it; the form is then shown again
        // with a not-found message.
        log.warn("User not found in DB for update.", exception);
        messageInfo.addMessage(request, "error.editUser.userNotFound", "error");
        return new ModelAndView("editUser");
      } catch (Exception exception) {
        log.error("Error while saving user.", exception);
        messageInfo.addMessage(request, "error.editUser.generic", "error");
        return new ModelAndView("editUser");
      }
    }
  }


  /**
   * View user details
   * @param guid of user in DB
   */
  @RequestMapping(value = "viewUser.html", method = RequestMethod.GET)
  @com.valritix.man.ui.aspect.RequestMethod(actionCode = "VIEW_USER_PAGE", siteAction = true)
  public ModelAndView viewUser(@RequestParam(value = "guid", required = true) String guid,
                               HttpServletRequest request) {
    // Same self-guid guard as in the edit page, with its own view-specific message key.
    final String selfUserGuid = ((SecurityUser)SecurityContextHolder.getContext().getAuthentication().getPrincipal()).getGuid();
    if (guid.equals(selfUserGuid)) {
      log.warn("Attempt to view self profile for guid = " + guid);
      messageInfo.addMessage(request, "error.viewUser.self", "error");
      return new ModelAndView("index");
    }
    try {
      ModelAndView result = new ModelAndView("viewUser");
      // A not-found guid ends on the index page, not on a view of an empty user.
      final UiUser user = usersService.getUserByGuid(guid);
      result.addObject("user", user);
      return result;
    } catch (UserNotFoundException exception) {
      log.warn("User was not found in DB.", exception);
      messageInfo.addMessage(request, "error.viewUser.userNotFound", "error");
      return new ModelAndView("index");
    }
  }


  /**
   * Change user password
   * @param guid of user in DB
   */
  @RequestMapping(value = "changeUserPassword.html", method = RequestMethod.GET)
  @com.valritix.man.ui.aspect.RequestMethod(actionCode = "CHANGE_USER_PASS_PAGE", siteAction = true)
  public ModelAndView changeUserPassword(@RequestParam("guid") String guid, HttpServletRequest request) {
    try {
      // The user is loaded first so the page can show whose password is being reset; the empty
      // UiPasswordChange backs the form.
      UiUser user = usersService.getUserByGuid(guid);
      ModelAndView result = new ModelAndView("changeUserPassword");
      result.addObject("passwordChange", new UiPasswordChange());
      result.addObject("user", user);
      return result;
    } catch (UserNotFoundException exception) {
      log.warn("User not found in DB for password change.", exception);
      messageInfo.addMessage(request, "error.changeUserPassword.userNotFound", "error");
      // On a missing user, this renders the viewUser view directly with the guid in the model
      // rather than redirecting.
      return new ModelAndView("viewUser", "guid", guid);
    }
  }

  @RequestMapping(value = "changeUserPassword.html", method = RequestMethod.POST)
  @com.valritix.man.ui.aspect.RequestMethod(actionCode = "CHANGE_USER_PASS")
  public ModelAndView changeUserPassword(@ModelAttribute("passwordChange") UiPasswordChange passwordChange,
                                         BindingResult bindingResult, @RequestParam("guid") String guid,
                                         RedirectAttributes redirectAttributes,
                                         HttpServletRequest request) {
    //simple password checks
    passwordValidator.validate(passwordChange.getNewPassword(), bindingResult, "newPassword");
    //checks with old password
    try {
      // When the basic checks fail, the user is reloaded only for display; passwordChange and its
      // errors stay in the model through binding.
      if (bindingResult.hasErrors()) {
        UiUser user = usersService.getUserByGuid(guid);
        ModelAndView result = new ModelAndView("changeUserPassword");
        result.addObject("user", user);
        return result;
      } else {
        // fake old password not empty param to pass old password checks
        // because only ADMIN can perform changing password operations
        passwordChange.setOldPassword("NOT_EMPTY");
        // The second validator runs only after the basic new-password checks passed. Its errors
        // land in the same BindingResult.
        passwordChangeValidator.validate(passwordChange, bindingResult);
        if (bindingResult.hasErrors()) {
          UiUser user = usersService.getUserByGuid(guid);
          // Same re-render as the first error branch, built with the ModelAndView constructor
          // instead of addObject.
          return new ModelAndView("changeUserPassword", "user", user);
        } else {
          // The change is keyed by the guid from the request parameter, not by anything in
          // passwordChange.
          usersService.changePassword(guid, passwordChange);
          redirectAwareMessageInfo.addMessage(redirectAttributes, "success.changeUserPassword.generic", "info");
          return new ModelAndView("redirect:/viewUser.html","guid", guid);
        }
      }
    } catch (UserNotFoundException exception) {
      // This also catches a missing user hit while reloading it in either error branch above, so
      // all three paths end on the index page.
      log.warn("User not found in DB for password change.", exception);
      messageInfo.addMessage(request, "error.changeUserPassword.userNotFound", "error");
      return new ModelAndView("index");
    } catch (Exception e) {
      // Any other failure, including one from changePassword, ends on the index page with a
      // generic message instead of the form.
      log.error("Exception during changing password.", e);
      messageInfo.addMessage(request, "error.changeUserPassword.generic", "error");
      return new ModelAndView("index");
    }
  }

  @RequestMapping(value = "searchUsers.html", method = RequestMethod.POST)
  @com.valritix.man.ui.aspect.RequestMethod(actionCode = "SEARCH_USER")
  public ModelAndView searchUsers(@ModelAttribute("userSearchCriteria") UiUserSearchCriteria userSearchCriteria,
                                  HttpSession session, HttpServletRequest request) {
    // A POST-redirect-GET pattern: the criteria go into the session and listUsersSort runs the
    // actual search.
    final ModelAndView result = new ModelAndView("redirect:/listUsers.html");
    // A new search resets page, page size and sort to the defaults. For example, a new filter
    // submitted while viewing page 5 starts again from the default page instead of a page past the
    // end of the new results. Only the filter fields come from the form.
    userSearchCriteria.setPage(defaultUserSearchCriteria.getPage());
    userSearchCriteria.setPageSize(defaultUserSearchCriteria.getPageSize());
    userSearchCriteria.setSort(defaultUserSearchCriteria.getSort());
    userSearchCriteria.setSortOrder(defaultUserSearchCriteria.getSortOrder());
    // Replaces any earlier criteria in the session, so the previous filter is dropped.
    session.setAttribute(USERS_CONTROLLER_USER_SEARCH_CRITERIA, userSearchCriteria);
    return result;
  }

  @RequestMapping("listUsers.html")
  @com.valritix.man.ui.aspect.RequestMethod(actionCode = "LIST_USER_PAGE", siteAction = true)
  @InjectPagingConfig(pagingConfigId = "usersPageOptions")
  public ModelAndView listUsersSort(@RequestParam(value = "sort", required = false) String sortProperty,
                                  @RequestParam(value = "dir", defaultValue = "ASC") String dir,
                                  @RequestParam(value = "page", required = false) Integer page,
                                  @RequestParam(value = "pageSize", required = false) Integer pageSize,
                                  HttpSession session, HttpServletRequest request) {
    ModelAndView result = new ModelAndView("listUsers");
    // Holds criteria from a previous search or listing, or null on the first visit in this
    // session.
    UiUserSearchCriteria userSearchCriteria = (UiUserSearchCriteria) session.getAttribute(USERS_CONTROLLER_USER_SEARCH_CRITERIA);
    if (userSearchCriteria == null) { //if it's not a submit of new search criteria
      // A mapped copy of the defaults, so the setters below never change the
      // defaultUserSearchCriteria bean itself.
      userSearchCriteria = mapper.map(defaultUserSearchCriteria, UiUserSearchCriteria.class);
    }
    // Sort and direction change only together, and only for a non-blank sort. A request with just
    // dir=DESC leaves the current order as it is, and a sort with no dir gets ASC.
    if (StringUtils.hasText(sortProperty)) {
      userSearchCriteria.setSort(sortProperty);
      userSearchCriteria.setSortOrder(dir);
    }
    // Page and page size are each overridden only when present, so a paging link can change one
    // and keep the other along with the filter and sort.
    if (page != null) {
      userSearchCriteria.setPage(page);
    }
    if (pageSize != null) {
      userSearchCriteria.setPageSize(pageSize);
    }
    // The current admin's guid goes to the search in the first array; the second array is passed
    // empty.
    final String selfGuid = ((SecurityUser)SecurityContextHolder.getContext().getAuthentication().getPrincipal()).getGuid();
    PagedListHolder usersList = usersService.searchUsers(userSearchCriteria, new String[] {selfGuid}, new String[0]);
    result.addObject("usersList", usersList);
    result.addObject("userSearchCriteria", userSearchCriteria);
    // Stored back so that a later request without parameters, such as the redirect after a delete,
    // shows the same filter, sort and page.
    session.setAttribute(USERS_CONTROLLER_USER_SEARCH_CRITERIA, userSearchCriteria);
    return result;
  }

  @RequestMapping(value = "deleteUser.html", method = RequestMethod.POST)
  @com.valritix.man.ui.aspect.RequestMethod(actionCode = "DELETE_USER", siteAction = false)
  public ModelAndView delete(@RequestParam("guid") String guid, RedirectAttributes redirectAttributes,
                             HttpServletRequest request) {
    // Any exception from the delete becomes an error flash message; the request still ends with
    // the redirect below.
    try {
      usersService.delete(guid);
      redirectAwareMessageInfo.addMessage(redirectAttributes, "success.deleteUser.generic", "info");
    } catch (Exception e) {
      redirectAwareMessageInfo.addMessage(redirectAttributes, "error.deleteUser.generic", "error");
    }
    // Both outcomes redirect to the list, which restores the last criteria from the session.
    return new ModelAndView("redirect:/listUsers.html");
  }
}
