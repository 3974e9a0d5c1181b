/*
 * Maps an audited property: a string id, a required link to its owning Entities row through
 * ENTITY_ID, and a name of up to 400 characters. The annotations on the getters make JPA use
 * property access.
 */
package com.valritix.man.dbaccess.model.audit;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Audited property of an entity. The id is the value a LoggingBean's PROPERTIES_MAP gives for the
 * property.
 */
@Entity(name = "ENTITY_PARAMS")
public class EntityParams implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private Entities entities;
    private String name;

    public EntityParams() {
    }

    /**
     * Builds an instance from its id alone, with the entity link and name still unset.
     */
    public EntityParams(String id) {
        this.id = id;
    }

    @Id
    @Column(name = "ID", unique = true, nullable = false, length = 36)
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Loaded lazily, so reading the owning entity's fields needs an open persistence context.
     * nullable=false requires every param to belong to an entity.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ENTITY_ID", nullable = false)
    public Entities getEntities() {
        return entities;
    }

    public void setEntities(Entities entities) {
        this.entities = entities;
    }

    @Column(name = "NAME", nullable = false, length = 400)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
