/*
 * JPA entity for the USERS table, mapped through annotated getters, so the provider reads and
 * writes state via the getter and setter pairs. It holds login credentials, name parts, a
 * login-attempt counter, an insert timestamp and lazy many-to-one links to a role, a status and an
 * optional service provider. Display names are assembled on demand from the name fields and are
 * marked @Transient, so they are never stored. For audit logging it supplies a fixed map from
 * property names to identifier strings, the entity name "USERS" and the guid as the logged code.
 */
package com.valritix.man.dbaccess.model;

import com.valritix.man.dbaccess.hibernate.LoggingBean;
import com.valritix.man.dbaccess.model.audit.CodedEntity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;

import org.apache.commons.lang3.StringUtils;

@Entity(name = "USERS")
@Table(uniqueConstraints = @UniqueConstraint(columnNames = {"LOGIN"}))
public class Users implements Serializable, LoggingBean, CodedEntity {

    // Static and shared by every instance, filled once in the static block; keys cover guid,
    // login, password, the three name fields, role and status, while loginAttempts, insertDate and
    // serviceProvider have no entry.
    private final static Map<String, String> PROPERTIES_MAP;
    private String guid;
    private UserRoles userRoles;
    private UserStatuses userStatuses;
    private String login;
    private String password;
    private String firstName;
    private String lastName;
    private String secondName;
    // Java byte, so the value ranges from -128 to 127 regardless of the two-digit column
    // precision.
    private byte loginAttempts;
    private Date insertDate;
    private ServiceProviders serviceProvider;

    static {
        PROPERTIES_MAP = new HashMap<>(7);
        PROPERTIES_MAP.put("guid", "89f3d683-8a9f-4765-90cf-8094eef872a4");
        PROPERTIES_MAP.put("login", "6269bc0d-d02f-470f-b834-5c5c14093e27");
        PROPERTIES_MAP.put("password", "49d6de49-2cc9-47c9-a4bb-70abb6e051f4");
        PROPERTIES_MAP.put("firstName", "28cd5a77-f505-4821-90b5-618143a699f4");
        PROPERTIES_MAP.put("secondName", "4c9fc419-d364-4294-890e-ea42c87ab36f");
        PROPERTIES_MAP.put("lastName", "bbd5e26d-604f-4e2b-beac-47361898b550");
        PROPERTIES_MAP.put("userRoles", "702aa0e1-be42-4ad7-a36a-871918c0c26f");
        PROPERTIES_MAP.put("userStatuses", "511a9759-8c32-4fde-b094-495da368324d");
    }

    // No-argument constructor that JPA uses to instantiate rows when loading.
    public Users() {
    }

    // Fills every column declared nullable = false; secondName and serviceProvider stay null.
    public Users(String guid, UserRoles userRoles, UserStatuses userStatuses, String login, String password, String firstName, String lastName, byte loginAttempts, Date insertDate) {
        this.guid = guid;
        this.userRoles = userRoles;
        this.userStatuses = userStatuses;
        this.login = login;
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
        this.loginAttempts = loginAttempts;
        this.insertDate = insertDate;
    }

    // Sets only the identifier, so role, status, login, password, names and insert date must be
    // assigned before the instance can be saved.
    public Users(String guid) {
        this.guid = guid;
    }

    @Id
    @Column(name = "GUID", unique = true, nullable = false, length = 36)
    public String getGuid() {
        return this.guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    // Lazy fetch: the role may be an uninitialised proxy that is loaded on first access and needs
    // an open persistence session at that point.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ROLE_CODE", nullable = false)
    public UserRoles getUserRoles() {
        return this.userRoles;
    }

    public void setUserRoles(UserRoles userRoles) {
        this.userRoles = userRoles;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "STATUS_CODE", nullable = false)
    public UserStatuses getUserStatuses() {
        return this.userStatuses;
    }

    public void setUserStatuses(UserStatuses userStatuses) {
        this.userStatuses = userStatuses;
    }

    // Uniqueness is declared both here and in the table-level constraint on LOGIN.
    @Column(name = "LOGIN", unique = true, nullable = false, length = 36)
    public String getLogin() {
        return this.login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    @Column(name = "PASSWORD", nullable = false, length = 50)
    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Column(name = "FIRST_NAME", nullable = false, length = 50)
    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Column(name = "LAST_NAME", nullable = false, length = 50)
    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Column(name = "SECOND_NAME", length = 50)
    public String getSecondName() {
        return this.secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    @Column(name = "LOGIN_ATTEMPTS", nullable = false, precision = 2, scale = 0)
    public byte getLoginAttempts() {
        return this.loginAttempts;
    }

    public void setLoginAttempts(byte loginAttempts) {
        this.loginAttempts = loginAttempts;
    }

    // TIMESTAMP keeps both the date and the time of day.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "INSERT_DATE", nullable = false)
    public Date getInsertDate() {
        return this.insertDate;
    }

    public void setInsertDate(Date insertDate) {
        this.insertDate = insertDate;
    }


    /** Возвращает организацию-владельца сотрудника или null
     *
     * @return организацию-владельца сотрудника
     */
    @ManyToOne(optional = true, fetch = FetchType.LAZY)
    @JoinColumn(name = "SP_GUID")
    public ServiceProviders getServiceProvider() {
        return serviceProvider;
    }

    /** Устанавливает организацию-владельца сотрудника или null
     *
     * @param serviceProvider организация-владелец сотрудника
     */
    public void setServiceProvider(ServiceProviders serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    // Starts from "lastName firstName" and appends a space plus secondName unless it is null or
    // "", e.g. last "L", first "F", second "S" gives "L F S". A whitespace-only secondName still
    // counts as non-empty and is appended.
    @Transient
    public String getDisplayName() {
        String result = getShortDisplayName();
        if (!StringUtils.isEmpty(secondName))
            result += " " + secondName;
        return result;
    }

    @Transient
    public String getShortDisplayName() {
        // String.valueOf and append both render null as "null", so lastName null with firstName
        // "F" yields "null F".
        return new StringBuilder(String.valueOf(lastName)).append(" ").append(firstName).toString();
    }

    // Returns the shared static map itself, so a change made through it is seen by all Users.
    @Override
    @Transient
    public Map<String, String> getLoggingPropertiesMap() {
        return PROPERTIES_MAP;
    }

    @Override
    @Transient
    public String getEntityName() {
        return "USERS";
    }

    // Null until a guid has been assigned.
    @Override
    @Transient
    public String getLoggedCode() {
        return guid;
    }

}
