/*
 * Maps USER_LOGS, where each row records one user action: the user who acted, the action code, an
 * optional target entity and key, extra text and a required insertion time. Logs can form a tree
 * through PARENT_GUID, and each log owns its field-level UserLogParams rows. Both child
 * collections cascade every operation, so persisting or deleting a log does the same to the child
 * logs and parameter rows reachable through its sets. addLogParam keeps both sides of the
 * parameter link consistent, so a parameter added through it is saved with this log's key.
 */
package com.valritix.man.dbaccess.model.audit;

import com.valritix.man.dbaccess.model.CommonUpdateableEntity;
import com.valritix.man.dbaccess.model.Users;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

/**
 * Класс, обеспечивающий хранение данных об изменении сущностей в системе. 
 * Логи организованы иерархически. Существует возможность создания дочерних логов.
 * Для указания действия используется ссылка на {@link UserActions}.
 * Для фиксирования информации об измененных полях используется коллекция {@link UserLogParams}.
 */
@Entity(name = "USER_LOGS")
public class UserLogs extends CommonUpdateableEntity implements Serializable {


    /**
     * Primary key, mapped on the overriding getter below with a 144-character limit.
     */
    private String guid;
    /**
     * Acting user; USER_GUID is non-null, so it must be set before the log is flushed.
     */
    private Users users;
    /**
     * Parent log; null for a top-level entry.
     */
    private UserLogs userLogs;
    /**
     * Optional audited entity type; ENTITY_ID is nullable.
     */
    private Entities entities;
    /**
     * Required action; ACTION_CODE is non-null and holds a UserActions code such as LOGIN.
     */
    private UserActions userActions;
    private String addData;
    /**
     * Identifier of the affected record, stored as text up to 1020 characters.
     */
    private String entityKey;
    /**
     * Required timestamp; only the setter overrides the superclass, while the column mapping sits
     * on getInsertDate.
     */
    private Date insertDate;
    /**
     * Both sets start empty so children can be added before the log is first saved.
     */
    private Set<UserLogs> userLogses = new HashSet<UserLogs>(0);
    private Set<UserLogParams> userLogParamses = new HashSet<UserLogParams>(0);

    @Override
    @Id
    @Column(name = "GUID", unique = true, nullable = false, length = 144)
    public String getGuid() {
        return this.guid;
    }

    @Override
    public void setGuid(String guid) {
        this.guid = guid;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "USER_GUID", nullable = false)
    public Users getUsers() {
        return this.users;
    }

    public void setUsers(Users users) {
        this.users = users;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PARENT_GUID")
    public UserLogs getUserLogs() {
        return this.userLogs;
    }

    public void setUserLogs(UserLogs userLogs) {
        this.userLogs = userLogs;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ENTITY_ID")
    public Entities getEntities() {
        return this.entities;
    }

    public void setEntities(Entities entities) {
        this.entities = entities;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ACTION_CODE", nullable = false)
    public UserActions getUserActions() {
        return this.userActions;
    }

    public void setUserActions(UserActions userActions) {
        this.userActions = userActions;
    }

    @Column(name = "ADD_DATA", length = 2000)
    public String getAddData() {
        return this.addData;
    }

    public void setAddData(String addData) {
        this.addData = addData;
    }

    @Column(name = "ENTITY_KEY", length = 1020)
    public String getEntityKey() {
        return this.entityKey;
    }

    public void setEntityKey(String entityKey) {
        this.entityKey = entityKey;
    }

    @Column(name = "INSERT_DATE", nullable = false)
    public Date getInsertDate() {
        return this.insertDate;
    }

    @Override
    public void setInsertDate(Date insertDate) {
        this.insertDate = insertDate;
    }

    /**
     * Child logs whose parent reference points here; CascadeType.ALL persists and removes them
     * together with this log.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "userLogs", cascade = CascadeType.ALL)
    public Set<UserLogs> getUserLogses() {
        return this.userLogses;
    }

    public void setUserLogses(Set<UserLogs> userLogses) {
        this.userLogses = userLogses;
    }

    /**
     * Parameter rows that are cascaded with this log; add them through addLogParam so their owning
     * reference is set.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "userLogs", cascade = CascadeType.ALL)
    public Set<UserLogParams> getUserLogParamses() {
        return this.userLogParamses;
    }

    public void setUserLogParamses(Set<UserLogParams> userLogParamses) {
        this.userLogParamses = userLogParamses;
    }


    /**
     * Links the parameter to this log on both sides; null input is ignored and adding the same
     * instance twice leaves one entry.
     */
    public void addLogParam(UserLogParams param) {
           if(param == null){
               return;
           }
           // Sets the owning side first; without it the cascaded insert would have no value for
           // the non-null USER_LOG_GUID.
           param.setUserLogs(this);
           // Goes through the getter so the entry lands in whichever set is currently installed,
           // including one the provider placed there.
           getUserLogParamses().add(param);
    }


}
