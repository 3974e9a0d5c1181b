/*
 * Maps a country row keyed by its numeric code, with two alphabetic codes that are each unique and
 * a required name. The key is supplied by the caller rather than generated, since the class does
 * not implement GuidEntity. Accessors carry the mappings, and the @Transient getters feed the
 * logging layer.
 */
package com.valritix.man.dbaccess.model;

import com.valritix.man.dbaccess.hibernate.LoggingBean;
import com.valritix.man.dbaccess.model.audit.CodedEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;

@Entity
@Table(name = "COUNTRIES"
        , uniqueConstraints = {
        @UniqueConstraint(columnNames = "CODE_ALPHA2"),
        @UniqueConstraint(columnNames = "CODE_ALPHA3")}
)
public class Country implements Serializable, CodedEntity, LoggingBean {

    // A three-character value, the same length as the CODE_NUM key column.
    public static String CODE_RF = "643";

    private static final long serialVersionUID = 1L;
    // Lists all four mapped properties, keyed by property name.
    private static final Map<String, String> PROPERTIES_MAP = new HashMap<String, String>(4);
    static {
        PROPERTIES_MAP.put("codeNum", "4ae3161b-5b1f-4b3b-80cd-39017a78ad55");
        PROPERTIES_MAP.put("codeAlpha2", "d160454c-793a-4fcc-8fcd-aafe54cea6ae");
        PROPERTIES_MAP.put("codeAlpha3", "3cea34d6-1981-4f8b-8cd4-b1202936c298");
        PROPERTIES_MAP.put("name", "db98f9d9-2c21-4472-8341-791cd6774a06");
    }
    private String codeNum;
    private String codeAlpha2;
    private String codeAlpha3;
    private String name;

    public Country() {

    }

    // Sets only the key; the name and both alpha codes are declared non-null but stay null until
    // set.
    public Country(String codeNum){
        this.codeNum = codeNum;
    }
    public Country(String codeNum, String codeAlpha2, String codeAlpha3, String name){
        this.codeNum = codeNum;
        this.codeAlpha2 = codeAlpha2;
        this.codeAlpha3 = codeAlpha3;
        this.name = name;
    }

    @Id
    @Column(name = "CODE_NUM", unique = true, nullable = false, length = 3)
    public String getCodeNum() {
        return codeNum;
    }
    public void setCodeNum(String code) {
        this.codeNum = code;
    }

    // Uniqueness is declared both here and in the table's unique constraints.
    @Column(name = "CODE_ALPHA2", unique = true, nullable = false, length = 2)
    public String getCodeAlpha2() {
        return codeAlpha2;
    }
    public void setCodeAlpha2(String code) {
        this.codeAlpha2 = code;
    }

    @Column(name = "CODE_ALPHA3", unique = true, nullable = false, length = 3)
    public String getCodeAlpha3() {
        return codeAlpha3;
    }
    public void setCodeAlpha3(String code) {
        this.codeAlpha3 = code;
    }

    @Column(name = "NAME", nullable = false)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // Returns the numeric code, which is the primary key, as the value logged for this entity.
    @Transient
    @Override
    public String getLoggedCode() {
        return codeNum;
    }

    @Transient
    @Override
    public Map<String, String> getLoggingPropertiesMap() {
        return PROPERTIES_MAP;
    }

    // Matches the table name given in @Table.
    @Transient
    @Override
    public String getEntityName() {
        return "COUNTRIES";
    }
}
