/*
 * Restricts the SMEV TypeCode to three constants whose names are their XML values.
 */
package ru.gosuslugi.smev.rev120315;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Тип сообщения СМЭВ.
 */
@XmlType(name = "TypeCodeType")
@XmlEnum
public enum TypeCodeType {

    GSRV,
    GFNC,
    OTHR;

    /**
     * Delegates to valueOf, so "gsrv" or any other text throws IllegalArgumentException.
     */
    public static TypeCodeType fromValue(String v) {
        return valueOf(v);
    }
}
