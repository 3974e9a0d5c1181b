/*
 * Maps the USER_ACTIONS lookup table, where each row is an action identified by a short string
 * code, with a display name and a required link to an action type. The public constants are code
 * values that other code can pass in to identify a row without spelling out the literal. Every
 * UserLogs row points to one action through ACTION_CODE, and the userLogses set is the inverse
 * side of that link.
 */
package com.valritix.man.dbaccess.model.audit;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

/**
 * Класс, обеспечивающий хранение данных о действиях пользователей в системе.
 * Действия объединены в группы
 */
@Entity(name = "USER_ACTIONS")
public class UserActions implements Serializable {

    /**
     * Fixed value, so serialized instances stay readable after recompiling as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each constant's value equals its own name and serves as a CODE key, so changing a value
     * makes it identify a different row. A plain code and its _PAGE variant, such as CREATE_USER
     * and CREATE_USER_PAGE, are separate codes and are recorded separately.
     */
    public static final String LOGIN = "LOGIN";
    public static final String LOGOUT = "LOGOUT";
    public static final String CREATE_USER = "CREATE_USER";
    public static final String CREATE_USER_PAGE = "CREATE_USER_PAGE";
    public static final String EDIT_USER = "EDIT_USER";
    public static final String EDIT_USER_PAGE = "EDIT_USER_PAGE";
    public static final String VIEW_USER_PAGE = "VIEW_USER_PAGE";
    public static final String LIST_USER_PAGE = "LIST_USER_PAGE";
    public static final String DELETE_USER = "DELETE_USER";
    public static final String SEARCH_USER = "SEARCH_USER";
    public static final String CHANGE_USER_PASS_PAGE = "CHANGE_USER_PASS_PAGE";
    public static final String CHANGE_USER_PASS = "CHANGE_USER_PASS";
    public static final String CHANGE_PASS = "CHANGE_PASS";
    public static final String CHANGE_PASS_PAGE = "CHANGE_PASS_PAGE";
    public static final String SYSTEM_USAGE_PAGE = "SYSTEM_USAGE_PAGE";
    public static final String DATA_CHANGE_PAGE = "DATA_CHANGE_PAGE";
    public static final String ORG_DETAIL_PAGE = "ORG_DETAIL_PAGE";
    public static final String VIEW_ORG_ACCOUNTS_PAGE = "VIEW_ORG_ACCOUNTS_PAGE";
    public static final String CREATE_ORG_ACCOUNTS_PAGE = "CREATE_ORG_ACCOUNTS_PAGE";
    public static final String LIST_BANKS_PAGE = "LIST_BANKS_PAGE";
    public static final String VIEW_BANK_PAGE = "VIEW_BANK_PAGE";
    public static final String CREATE_BANK_PAGE = "CREATE_BANK_PAGE";
    public static final String CREATE_BANK = "CREATE_BANK";
    public static final String EDIT_BANK = "EDIT_BANK";
    public static final String DELETE_BANK = "DELETE_BANK";
    public static final String DELETE_ORG_ACCOUNT = "DELETE_ORG_ACCOUNT";
    public static final String EDIT_ORG_ACCOUNT = "EDIT_ORG_ACCOUNT";
    public static final String CREATE_ORG_ACCOUNT = "CREATE_ORG_ACCOUNT";
    public static final String EDIT_ORG_DETAIL = "EDIT_ORG_DETAIL";
    public static final String SYSTEM_SETTINGS_PAGE = "SYSTEM_SETTINGS_PAGE";
    public static final String SAVE_SYSTEM_SETTINGS = "SAVE_SYSTEM_SETTINGS";
    public static final String LIST_CATALOG_CATEGORIES = "LIST_CATALOG_CATEGORIES";
    public static final String CREATE_CATALOG_CATEGORY_PAGE = "CREATE_CATALOG_CATEGORY_PAGE";
    public static final String CREATE_CATALOG_CATEGORY = "CREATE_CATALOG_CATEGORY";
    public static final String VIEW_CATALOG_CATEGORY = "VIEW_CATALOG_CATEGORY";
    public static final String EDIT_CATALOG_CATEGORY = "EDIT_CATALOG_CATEGORY";
    public static final String DELETE_CATALOG_CATEGORY = "DELETE_CATALOG_CATEGORY";

    /**
     * Codes for payments, charges, services with their parameters and values, and the catalog
     * follow the same rule: the value equals the constant name.
     */
    public static final String VIEW_PAYMENT = "VIEW_PAYMENT";
    public static final String SYNC_PAYMENT = "SYNC_PAYMENT";
    public static final String SEARCH_PAYMENTS = "SEARCH_PAYMENTS";
    public static final String LIST_CHARGES = "LIST_CHARGES";
    public static final String CANCEL_CHARGE = "CANCEL_CHARGE";
    public static final String CANCEL_CHARGES = "CANCEL_CHARGES";
    public static final String SEND_CHARGE = "SEND_CHARGE";
    public static final String SEND_CHARGES = "SEND_CHARGES";
    public static final String CREATE_CHARGE_PAGE = "CREATE_CHARGE_PAGE";
    public static final String CREATE_CHARGE = "CREATE_CHARGE";
    public static final String EDIT_CHARGE_PAGE = "EDIT_CHARGE_PAGE";
    public static final String EDIT_CHARGE = "EDIT_CHARGE";
    public static final String LIST_SERVICES = "LIST_SERVICES";
    public static final String CREATE_SERVICE_PAGE = "CREATE_SERVICE_PAGE";
    public static final String CREATE_SERVICE = "CREATE_SERVICE";
    public static final String VIEW_SERVICE = "VIEW_SERVICE";
    public static final String EDIT_SERVICE = "EDIT_SERVICE";
    public static final String DELETE_SERVICE = "DELETE_SERVICE";
    public static final String ADD_SERVICE_PARAMETER = "ADD_SERVICE_PARAMETER";
    public static final String CREATE_SERVICE_PARAMETER = "CREATE_SERVICE_PARAMETER";
    public static final String VIEW_SERVICE_PARAMETER = "VIEW_SERVICE_PARAMETER";
    public static final String EDIT_SERVICE_PARAMETER = "EDIT_SERVICE_PARAMETER";
    public static final String DELETE_SERVICE_PARAMETER = "DELETE_SERVICE_PARAMETER";
    public static final String ADD_SERVICE_PARAMETER_VALUE = "ADD_SERVICE_PARAMETER_VALUE";
    public static final String CREATE_SERVICE_PARAMETER_VALUE = "CREATE_SERVICE_PARAMETER_VALUE";
    public static final String VIEW_SERVICE_PARAMETER_VALUE = "VIEW_SERVICE_PARAMETER_VALUE";
    public static final String EDIT_SERVICE_PARAMETER_VALUE = "EDIT_SERVICE_PARAMETER_VALUE";
    public static final String DELETE_SERVICE_PARAMETER_VALUE = "DELETE_SERVICE_PARAMETER_VALUE";
    /**
     * Used as it stands: the value must match the stored CODE character for character, suffix
     * included.
     */
    public static final String SEND_CATALOG_TO_ONP = "SEND_CATALOG_TO_ONP";
    public static final String VIEW_CHARGE_PAYMENT = "VIEW_CHARGE_PAYMENT";
    public static final String VIEW_SERVICE_PAYMENT = "VIEW_SERVICE_PAYMENT";

    /**
     * More payment and charge codes, set apart only by a blank line; the same value-equals-name
     * rule applies.
     */
    public static final String GET_PAYMENTS = "GET_PAYMENTS";      
    public static final String REQUEST_PAYMENTS_BY_ID = "REQUEST_PAYMENTS_BY_ID";
    public static final String SEARCH_PAYMENTS_BY_ID = "SEARCH_PAYMENTS_BY_ID";
    public static final String QUITTANCE_CHARGE = "QUITTANCE_CHARGE";
    
    /**
     * Primary key and the value matched against the constants above.
     */
    private String code;
    private String name;
    /**
     * Required group for this action; the constructors never set it, so it must be assigned before
     * an instance is inserted.
     */
    private UserActionTypes userActionTypes;
    private Set<UserLogs> userLogses = new HashSet<>(0);

    public UserActions() {
    }

    /**
     * Builds an instance carrying only the key, which is enough to use it as a reference to an
     * existing row.
     */
    public UserActions(String code) {
        this.code = code;
    }

    public UserActions(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Keeps the given set as is; passing null leaves getUserLogses returning null.
     */
    public UserActions(String code, String name, Set<UserLogs> userLogses) {
        this.code = code;
        this.name = name;
        this.userLogses = userLogses;
    }

    @Id
    @Column(name = "CODE", unique = true, nullable = false, length = 36)
    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * No length is given, so the column size is the provider's default for strings.
     */
    @Column(name = "NAME", nullable = false)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * TYPE_CODE is non-null, so flushing an instance whose type was never set violates the
     * constraint.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "TYPE_CODE", nullable = false)
    public UserActionTypes getUserActionTypes() {
        return this.userActionTypes;
    }

    public void setUserActionTypes(UserActionTypes userActionTypes) {
        this.userActionTypes = userActionTypes;
    }

    /**
     * Inverse side of UserLogs.userActions; adding to this set alone does not change any log row.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "userActions")
    public Set<UserLogs> getUserLogses() {
        return this.userLogses;
    }

    public void setUserLogses(Set<UserLogs> userLogses) {
        this.userLogses = userLogses;
    }

}
