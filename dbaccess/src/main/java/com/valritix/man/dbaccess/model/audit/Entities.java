/*
 * Maps the ENTITIES table as a tree of nodes, each identified by a string ID and optionally linked
 * to a parent through PARENT_ID. The three collections are inverse sides of that parent link and
 * of the references held by UserLogs and EntityParams rows. Because @Id sits on getId, the
 * persistence provider reads and writes state through the getters and setters, not the fields.
 * Only the owning reference on the other side decides what is stored, so changing one of these
 * sets by itself writes nothing.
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
 * Класс, обеспечивающий хранение данных об описании иерархии сущностей/полей в системе. 
 */
@Entity(name = "ENTITIES")
public class Entities implements Serializable {


    private String id;
    /**
     * Parent node; null for a root, which the nullable PARENT_ID join column allows.
     */
    private Entities entities;
    private String name;
    private String prefixUrl;
    /**
     * Collections start empty so a new instance can be iterated or added to before it is persisted
     * or loaded.
     */
    private Set<UserLogs> opcUserLogses = new HashSet<>(0);
    private Set<Entities> entitieses = new HashSet<>(0);
    private Set<EntityParams> entityParamses = new HashSet<>(0);

    public Entities() {
    }

    public Entities(String id) {
        this.id = id;
    }

    public Entities(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Stores the given sets as they are; passing null leaves that collection null for later
     * callers of its getter.
     */
    public Entities(String id, Entities entities, String name, String prefixUrl, Set<UserLogs> opcUserLogses, Set<Entities> entitieses, Set<EntityParams> entityParamses) {
        this.id = id;
        this.entities = entities;
        this.name = name;
        this.prefixUrl = prefixUrl;
        this.opcUserLogses = opcUserLogses;
        this.entitieses = entitieses;
        this.entityParamses = entityParamses;
    }

    @Id
    @Column(name = "ID", unique = true, nullable = false, length = 200)
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Fetched lazily, so reading the parent outside an open persistence context may fail or return
     * an uninitialised proxy.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PARENT_ID")
    public Entities getEntities() {
        return this.entities;
    }

    public void setEntities(Entities entities) {
        this.entities = entities;
    }

    @Column(name = "NAME", nullable = false, length = 400)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "PREFIX_URL", length = 1020)
    public String getPrefixUrl() {
        return this.prefixUrl;
    }

    public void setPrefixUrl(String prefixUrl) {
        this.prefixUrl = prefixUrl;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "entities")
    public Set<UserLogs> getOpcUserLogses() {
        return this.opcUserLogses;
    }

    public void setOpcUserLogses(Set<UserLogs> opcUserLogses) {
        this.opcUserLogses = opcUserLogses;
    }

    /**
     * Children of this node: rows whose PARENT_ID points here, through the same reference returned
     * by getEntities.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "entities")
    public Set<Entities> getEntitieses() {
        return this.entitieses;
    }

    public void setEntitieses(Set<Entities> entitieses) {
        this.entitieses = entitieses;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "entities")
    public Set<EntityParams> getEntityParamses() {
        return this.entityParamses;
    }

    public void setEntityParamses(Set<EntityParams> entityParamses) {
        this.entityParamses = entityParamses;
    }
}
