package com.valritix.man.dbaccess.hibernate;

import java.util.Map;

/**
 * Созданно для сохранения данных событий в журнал аудита действий сессии
 */
public interface LoggingBean {
    /**
     * Keys are Hibernate property names, and values are audit parameter names. Properties not in
     * the map are not logged.
     */
    Map<String, String> getLoggingPropertiesMap();

    /**
     * Stored as the entity reference of each audit entry.
     */
    String getEntityName();
}
