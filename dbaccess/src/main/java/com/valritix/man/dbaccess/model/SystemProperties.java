package com.valritix.man.dbaccess.model;

import com.valritix.man.dbaccess.hibernate.LoggingBean;
import com.valritix.man.dbaccess.model.audit.CodedEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

/**
 * Параметры приложения.
 */
@Entity(name = "SYSTEM_PROPERTIES")
public class SystemProperties implements Serializable, LoggingBean, CodedEntity {

    /**
     * Maps property names to fixed identifier strings. Unlike in Services, guid has an entry here.
     */
    private final static Map<String, String> PROPERTIES_MAP;

    private String guid;
    private String cryptoServiceUrl;
    private String paymentServiceUrl;
    private String version;
    private SecurityProtocols securityProtocols;
    /**
     * The column is non-null and the field is primitive, so a new instance holds 0. Nothing here
     * limits its range.
     */
    private int payerIdsQuantity;

	static {
		// Capacity 7 rounds up to a table of 8 with a threshold of 6 at the default 0.75 load
		// factor. The six entries fit without a resize; a seventh would trigger one.
		PROPERTIES_MAP = new HashMap<>(7);
        PROPERTIES_MAP.put("guid", "5e302250-5123-40ec-b78c-4fab1baf970a");
        PROPERTIES_MAP.put("cryptoServiceUrl", "ff0fca13-5a91-4518-8d2b-a5b23e66d79f");
        PROPERTIES_MAP.put("paymentServiceUrl", "f05a8f2a-17f3-4dbc-8c94-519483210611");
        PROPERTIES_MAP.put("version", "a76ffc6f-2425-429c-a5ac-3573414fbdb1");
        PROPERTIES_MAP.put("securityProtocols", "8a3975a7-bbef-4665-bdfd-770ea632f4a5");
        PROPERTIES_MAP.put("payerIdsQuantity", "08e3e911-00f8-40eb-9d63-606321cbb4d5");
	}

    /**
     * Возвращает глобально-уникальный идентификатор параметров
     *
     * @return идентификатор параметров
     */
    @Id
    @Column(name = "GUID")
    public String getGuid() {
        return guid;
    }

    /**
     * Устанавливает глобально-уникальный идентификатор параметров
     *
     * @param guid идентификатор параметров
     */
    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Возвращает адрес сервиса шифрования
     *
     * @return адрес сервиса шифрования в виде строки
     */
    @Column(name = "CRYPTO_SERVICE_URL")
    public String getCryptoServiceUrl() {
        return cryptoServiceUrl;
    }

    /**
     * Устанавливает адрес сервиса шифрования
     *
     * @param cryptoServiceUrl адрес сервиса шифрования
     */
    public void setCryptoServiceUrl(String cryptoServiceUrl) {
        this.cryptoServiceUrl = cryptoServiceUrl;
    }

    /**
     * Возвращает адрес сервиса платежей
     *
     * @return адрес сервиса платежей в виде строки
     */
    @Column(name = "PAYMENT_SERVICE_URL")
    public String getPaymentServiceUrl() {
        return paymentServiceUrl;
    }

    /**
     * Устанавливает адрес сервиса платежей
     *
     * @param paymentServiceUrl адрес сервиса платежей
     */
    public void setPaymentServiceUrl(String paymentServiceUrl) {
        this.paymentServiceUrl = paymentServiceUrl;
    }

    /**
     * Возвращает версию
     *
     * @return версия в виде строки
     */
    @Column(name = "VERSION")
    public String getVersion() {
        return version;
    }

    /**
     * Устанавливает версию
     *
     * @param version версия
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Возвращает протоколы защищенной передачи данных
     *
     * @return протоколы защищенной передачи данных
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn (name = "SECURITY_PROTOCOL", nullable = false)
    public SecurityProtocols getSecurityProtocols() {
        // This is a lazy reference, so the returned value may be an uninitialised proxy. The join
        // column is non-null, so a security protocol must be set before insert.
        return securityProtocols;
    }

    /**
     * Устанавливает протоколы защищенной передачи данных
     *
     * @param securityProtocols протоколы защищенной передачи данных
     */
    public void setSecurityProtocols(SecurityProtocols securityProtocols) {
        this.securityProtocols = securityProtocols;
    }

    @Column(name = "payer_ids_quantity", nullable = false)
    public int getPayerIdsQuantity() {
        return payerIdsQuantity;
    }

    public void setPayerIdsQuantity(int payerIdsQuantity) {
        this.payerIdsQuantity = payerIdsQuantity;
    }

    @Override
    @Transient
    public Map<String, String> getLoggingPropertiesMap() {
        // Returns the shared static map without a copy, so a change affects every instance.
        return PROPERTIES_MAP;
    }

    @Override
    @Transient
    public String getEntityName() {
        return "SYSTEM_PROPERTIES";
    }

    @Override
    @Transient
    public String getLoggedCode() {
        // Logs the guid as the entity's code.
        return guid;
    }
}
