/*
 * Lists the accepted SMEV Status values; each XML value is the constant's own name.
 */
package ru.gosuslugi.smev.rev120315;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Статус сообщения СМЭВ.
 */
@XmlType(name = "StatusType")
@XmlEnum
public enum StatusType {

    REQUEST,
    RESULT,
    REJECT,
    INVALID,
    ACCEPT,
    PING,
    PROCESS,
    NOTIFY,
    FAILURE,
    CANCEL,
    STATE,
    PACKET;

    /**
     * valueOf is case-sensitive: "RESULT" gives RESULT, while "result" throws
     * IllegalArgumentException.
     */
    public static StatusType fromValue(String v) {
        return valueOf(v);
    }
}
