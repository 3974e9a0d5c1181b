/*
 * Maps the exchange settings row keyed by a guid: envelope sender and recipient, message codes,
 * service name, the participant id and the protocol. Two transient accessors derive values from
 * the stored fields: getNormalizedSenderId returns the stored participant id unchanged, and
 * isFenroniaProtocol tests the protocol against PROTOCOL_GMP. The getters carry the mapping, so
 * the provider reaches each column through the getter and setter pair.
 */
package com.valritix.man.dbaccess.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Transient;

/**
 * Settings of the SMEV message exchange (a single row): sender and recipient of the envelope,
 * message type and status codes, the participant id of the post block and the protocol in use,
 * PROTOCOL_UNP or PROTOCOL_GMP (GIS GMP).
 */
@Entity(name = "SMEV_SETTINGS")
public class SmevSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * PROTOCOL holds one of these values. The comparison in isFenroniaProtocol is case-sensitive,
     * so only the exact string GMP selects that protocol.
     */
    public static final String PROTOCOL_UNP = "UNP";
    public static final String PROTOCOL_GMP = "GMP";

    private String guid;
    private String senderCode;
    private String senderName;
    private String recipientCode;
    private String recipientName;
    private String typeCode;
    private String statusCode;
    private String exchangeType;
    private String serviceName;
    private String postBlockSenderId;
    private String normalizedDigitSenderId;
    private String protocol;

    @Id
    @Column(name = "GUID", unique = true, nullable = false, length = 36)
    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * These message fields are nullable and use the default length of 255.
     */
    @Column(name = "SENDER_CODE")
    public String getSenderCode() {
        return senderCode;
    }

    public void setSenderCode(String senderCode) {
        this.senderCode = senderCode;
    }

    @Column(name = "SENDER_NAME")
    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    @Column(name = "RECIPIENT_CODE")
    public String getRecipientCode() {
        return recipientCode;
    }

    public void setRecipientCode(String recipientCode) {
        this.recipientCode = recipientCode;
    }

    @Column(name = "RECIPIENT_NAME")
    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    @Column(name = "TYPE_CODE")
    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    @Column(name = "STATUS_CODE")
    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    @Column(name = "EXCHANGE_TYPE")
    public String getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }

    @Column(name = "SERVICE_NAME")
    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * Participant id (URN, 6 characters) stamped on the post block of every request.
     */
    @Column(name = "POST_BLOCK_SENDER_ID", length = 6)
    public String getPostBlockSenderId() {
        return postBlockSenderId;
    }

    public void setPostBlockSenderId(String postBlockSenderId) {
        this.postBlockSenderId = postBlockSenderId;
    }

    /**
     * Three-digit sender prefix of UNP bill ids: prefix + 16 + check digit = 20 characters.
     */
    @Column(name = "DIGIT_SENDER_ID", length = 3)
    public String getNormalizedDigitSenderId() {
        return normalizedDigitSenderId;
    }

    public void setNormalizedDigitSenderId(String normalizedDigitSenderId) {
        this.normalizedDigitSenderId = normalizedDigitSenderId;
    }

    /**
     * Not nullable and at most 10 characters, which fits either protocol constant.
     */
    @Column(name = "PROTOCOL", nullable = false, length = 10)
    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * The participant id as it goes into GIS GMP bill ids and service codes (6 characters).
     */
    @Transient
    public String getNormalizedSenderId() {
        // Returns the same field as getPostBlockSenderId, with no trimming or padding. It is
        // transient, so it maps to no second column.
        return postBlockSenderId;
    }

    @Transient
    public boolean isFenroniaProtocol() {
        // The constant comes first, so a null protocol gives false instead of a
        // NullPointerException. UNP or any other value also gives false.
        return PROTOCOL_GMP.equals(protocol);
    }
}
