package com.valritix.man.dbaccess.model;

import com.valritix.man.dbaccess.hibernate.LoggingBean;
import com.valritix.man.dbaccess.model.audit.CodedEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Transient;

/**
 * Услуга, предоставляемая организацией.
 * Содержит ссылку на шаблон услуги, начисления и реквизиты счета, на который поступают начисления.
 */
@Entity(name = "SERVICES")
public class Services extends CommonGuidEntity implements Serializable, CodedEntity, LoggingBean {
	/**
	 * Maps property names to fixed identifier strings and is handed to every instance by
	 * getLoggingPropertiesMap. guid, serviceParameters and charges have no key, so only the
	 * properties listed here have an entry.
	 */
	private final static Map<String, String> PROPERTIES_MAP;
	private String guid;
	private String code;
	private String name;
	private String description;
	private Date expires;
	/**
	 * As a primitive int, a new instance holds 0 and the value cannot be null here.
	 */
	private int paymentKind;
	private Date revisionDate;
	/**
	 * These primitive flags default to false on a new instance.
	 */
	private boolean active;
	private boolean send;
	private ServiceProviders serviceProvider;
	private Catalogs catalog;
	private CatalogCategories catalogCategory;
	private Accounts account;
	/**
	 * Both sets start empty, so the helpers can iterate a fresh instance without a null check.
	 */
	private Set<ServiceParameter> serviceParameters = new HashSet<ServiceParameter>(0);
	private Set<Charge> charges = new HashSet<Charge>(0);
	/**
	 * These are nullable wrappers. Nothing in this class keeps amount between minAmount and
	 * maxAmount, or minAmount at most maxAmount.
	 */
	private Long amount;
	private Long minAmount;
	private Long maxAmount;

	private String tofk;
	private String foName;
	private String lsUfk;
	private String lsFo;
	private String payeeOktmo;
	private String payeeShortName;
	private String payeeInn;
	private String payeeKpp;
	private String payeeOgrn;

	static {
		PROPERTIES_MAP = new HashMap<String, String>();
		PROPERTIES_MAP.put("code", "3d1b7f3c-e5c3-4635-93e3-1555b7da7335");
		PROPERTIES_MAP.put("name", "c947db99-29e9-4281-9c3f-a1976681d32f");
		PROPERTIES_MAP.put("description", "56e2359f-30ae-4024-ad4e-46b24a9cd23b");
		PROPERTIES_MAP.put("expires", "4fc21996-d45d-491c-98f3-056e1cfdcb4f");
		PROPERTIES_MAP.put("paymentKind", "e5abefbe-d4f0-491f-8e55-455ed28e7564");
		PROPERTIES_MAP.put("revisionDate", "a56607b9-f7af-4402-9ae2-044a1a043f76");
		PROPERTIES_MAP.put("active", "bc30b763-0689-41b4-bff3-8adffd7e5b1a");
		PROPERTIES_MAP.put("send", "c2ecbf46-052a-4689-bed1-7f0aa527c9e9");
		PROPERTIES_MAP.put("serviceProvider", "e1146683-7afc-4c10-bc5f-11838438a27d");
		PROPERTIES_MAP.put("catalog", "a90397d3-455d-4842-822d-8da1ea158566");
		PROPERTIES_MAP.put("catalogCategory", "86d9dbfd-034a-43fc-9089-7f2cda81a2fe");
		PROPERTIES_MAP.put("account", "008a991a-dce7-4344-a2e4-57f5e23e862e");
		PROPERTIES_MAP.put("amount", "b184a83f-7797-48d9-9167-1951885e715d");
		PROPERTIES_MAP.put("minAmount", "25015d20-e6b0-47fd-96f4-0d3e0f79309d");
		PROPERTIES_MAP.put("maxAmount", "a745a0c9-bece-494f-aa71-bcd9d676bdec");
		PROPERTIES_MAP.put("tofk", "2c8f7640-a141-4d3f-a642-df4a08c60f31");
		PROPERTIES_MAP.put("foName", "8aec1673-d83d-41fd-abc5-032f1399084c");
		PROPERTIES_MAP.put("lsUfk", "52e3d9e7-57ea-4eb4-87e7-576f8cd7d5e7");
		PROPERTIES_MAP.put("lsFo", "122f3f6c-799f-493c-a03f-145da4ca44c8");
		PROPERTIES_MAP.put("payeeOktmo", "4f4fecb8-d7df-43c5-8bc9-915ad6a46bce");
		PROPERTIES_MAP.put("payeeShortName", "4eebf43e-c4c2-41c9-9c1c-48b0dc25fb64");
		PROPERTIES_MAP.put("payeeInn", "22ec3513-9eb3-42a6-97fc-f573cdba779d");
		PROPERTIES_MAP.put("payeeKpp", "9ce7a0a3-548b-4e7e-96d6-b388a5a694bb");
		PROPERTIES_MAP.put("payeeOgrn", "9bc5b841-26a1-4da4-81f2-0570fd35cc01");
	}
			
	/**
	 * Возвращает глобально-уникальный идентификатор услуги
	 * 
	 * @return идентификатор услуги в виде строки
	 */
	@Override
	@Id
	@Column(name = "GUID")
	public String getGuid() {
		return guid;
	}

	/**
	 * Устанавливает глобально-уникальный идентификатор услуги
	 *
	 * @param guid идентификатор услуги
	 */
	@Override
	public void setGuid(String guid) {
		this.guid = guid;
	}

	/**
	 * Возвращает код услуги
	 * 
	 * @return код услуги
	 */
	@Column(name = "CODE", nullable = false)
	public String getCode() {
		return code;
	}

	/**
	 * Устанавливает код услуги
	 *
	 * @param code код услуги
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Возвращает наименование услуги
	 * 
	 * @return наименование услуги
	 */
	@Column(name = "NAME", nullable = false)
	public String getName() {
		return name;
	}

	/**
	 * Устанавливает наименование услуги
	 *
	 * @param name наименование услуги
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Возвращает описание услуги
	 * 
	 * @return описание услуги
	 */
	@Column(name = "DESCRIPTION")
	public String getDescription() {
		return description;
	}

	/**
	 * Устанавливает описание услуги
	 *
	 * @param description описание услуги
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Возвращает срок действия услуги
	 * 
	 * @return срок действия услуги
	 */
	@Column(name = "EXPIRES")
	public Date getExpires() {
		return expires;
	}

	/**
	 * Устанавливает срок действия услуги
	 *
	 * @param expires срок действия услуги
	 */
	public void setExpires(Date expires) {
		this.expires = expires;
	}

	/**
	 * Возвращает тип платежа услуги
	 * 
	 * @return тип платежа услуги
	 */
	@Column(name = "PAYMENT_KIND")
	public int getPaymentKind() {
		return paymentKind;
	}

	/**
	 * Устанавливает тип платежа услуги
	 *
	 * @param paymentKind тип платежа услуги
	 */
	public void setPaymentKind(int paymentKind) {
		this.paymentKind = paymentKind;
	}

	/**
	 * Возвращает дату ревизии услуги
	 * 
	 * @return дата ревизии услуги
	 */
	@Column(name = "REVISION_DATE")
	public Date getRevisionDate() {
		return revisionDate;
	}

	/**
	 * Устанавливает дату ревизии услуги
	 *
	 * @param revisionDate дата ревизии услуги
	 */
	public void setRevisionDate(Date revisionDate) {
		this.revisionDate = revisionDate;
	}

	/**
	 * Возвращает признак того, что услуга активна
	 * 
	 * @return признак активности услуги
	 */
	@Column(name = "IS_ACTIVE")
	public boolean isActive() {
		return active;
	}

	/**
	 * Устанавливает признак того, что услуга активна
	 *
	 * @param active признак активности услуги
	 */
	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Возвращает признак отправки услуги
	 *
	 * @return признак отправки услуги
	 */
	@Column(name = "IS_SEND")
	public boolean isSend() {
		return send;
	}

	/**
	 * Устанавливает признак отправки услуги
	 *
	 * @param send признак отправки услуги
	 */
	public void setSend(boolean send) {
		this.send = send;
	}

	/**
	 * The length attributes on these columns only shape the generated schema. The setters do not
	 * check length.
	 */
	@Column(name = "TOFK", length = 4)
	public String getTofk() {
		return tofk;
	}

	public void setTofk(String tofk) {
		this.tofk = tofk;
	}

	@Column(name = "FO_NAME", length = 512)
	public String getFoName() {
		return foName;
	}

	public void setFoName(String foName) {
		this.foName = foName;
	}

	@Column(name = "LS_V_UFK", length = 20)
	public String getLsUfk() {
		return lsUfk;
	}

	public void setLsUfk(String lsUfk) {
		this.lsUfk = lsUfk;
	}

	@Column(name = "LS_V_FO", length = 20)
	public String getLsFo() {
		return lsFo;
	}

	public void setLsFo(String lsFo) {
		this.lsFo = lsFo;
	}

	/**
	 * These columns are non-null: payeeOktmo, payeeShortName, payeeInn and payeeKpp must be set
	 * before flush. tofk, foName, lsUfk, lsFo and payeeOgrn may stay null.
	 */
	@Column(name = "PAYEE_OKTMO", nullable = false, length = 11)
	public String getPayeeOktmo() {
		return payeeOktmo;
	}

	public void setPayeeOktmo(String payeeOktmo) {
		this.payeeOktmo = payeeOktmo;
	}

	@Column(name = "PAYEE_SHORT_NAME", nullable = false, length = 160)
	public String getPayeeShortName() {
		return payeeShortName;
	}

	public void setPayeeShortName(String payeeShortName) {
		this.payeeShortName = payeeShortName;
	}

	@Column(name = "PAYEE_INN", nullable = false, length = 10)
	public String getPayeeInn() {
		return payeeInn;
	}

	public void setPayeeInn(String payeeInn) {
		this.payeeInn = payeeInn;
	}

	@Column(name = "PAYEE_KPP", nullable = false, length = 9)
	public String getPayeeKpp() {
		return payeeKpp;
	}

	public void setPayeeKpp(String payeeKpp) {
		this.payeeKpp = payeeKpp;
	}

	@Column(name = "PAYEE_OGRN", length = 13)
	public String getPayeeOgrn() {
		return payeeOgrn;
	}

	public void setPayeeOgrn(String payeeOgrn) {
		this.payeeOgrn = payeeOgrn;
	}

	/**
	 * Возвращает организацию-владельца услуги
	 * 
	 * @return организация, оказывающая услугу
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SP_GUID", nullable = false)
	public ServiceProviders getServiceProvider() {
		// This is a lazy reference, so the returned value may be an uninitialised proxy. The join
		// column is non-null, so a provider must be set before insert.
		return serviceProvider;
	}

	/**
	 * Устанавливает организацию-владельца услуги
	 *
	 * @param serviceProvider организация, которая оказывает услугу
	 */
	public void setServiceProvider(ServiceProviders serviceProvider) {
		this.serviceProvider = serviceProvider;
	}

	/**
	 * Возвращает услугу в шаблоне услуг
	 * 
	 * @return услуга в шаблоне услуг
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "CATALOG_GUID", nullable = false)
	public Catalogs getCatalog() {
		return catalog;
	}

	/**
	 * Устанавливает услугу в шаблоне услуг
	 *
	 * @param catalog услуга в шаблоне услуг
	 */
	public void setCatalog(Catalogs catalog) {
		this.catalog = catalog;
	}

	/**
	 * Возвращает категорию услуг
	 * 
	 * @return категория услуг
	 */
	@ManyToOne(optional = true, fetch = FetchType.LAZY)
	@JoinColumn(name = "CATEGORY_GUID")
	public CatalogCategories getCatalogCategory() {
		return catalogCategory;
	}

	/**
	 * Устанавливает категорию услуг
	 *
	 * @param catalogCategory категория услуг
	 */
	public void setCatalogCategory(CatalogCategories catalogCategory) {
		this.catalogCategory = catalogCategory;
	}

	/**
	 * Возвращает набор параметров услуги
	 * 
	 * @return набор параметров услуги
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "service", orphanRemoval = true, cascade = CascadeType.ALL)
	public Set<ServiceParameter> getServiceParameters() {
		// This is the inverse side, owned by ServiceParameter.service (mappedBy), so the foreign
		// key is written from each parameter's service field. Cascade ALL saves and removes
		// parameters together with the service, and orphanRemoval deletes a parameter's row once
		// it leaves this set.
		return serviceParameters;
	}

    /**
     * Возвращает набор параметров услуги или null, если набор пуст
     *
     * @return набор параметров услуги или null
     */
    @Transient
    public Set<ServiceParameter> getNullableServiceParameters() {
        // Unlike getServiceParameters, an empty set becomes null. If the set itself was replaced
        // with null, isEmpty throws NullPointerException.
        return serviceParameters.isEmpty() ? null : serviceParameters;

    }

    /**
     * Возвращает набор видимых параметров услуги
     * @return набор видимых параметров услуги
     */
    @Transient
    public Set<ServiceParameter> getViewableServiceParameters() {
        // Always returns a new set, which is empty when there are no parameters or the set is
        // null. Changes to it do not reach the mapped collection.
        Set<ServiceParameter> result = new HashSet<>();
        if (serviceParameters != null) {
            for (ServiceParameter sp : serviceParameters) {
                if (sp.getView()) {
                    result.add(sp);
                }
            }
        }
        return result;
    }

    /**
	 * Возвращает список параметров по заданному имени 
	 * @param name имя параметра
	 * @return список найденных параметров, если таких нет - пустой список
	 */	
	@Transient
	public List<ServiceParameter> getServiceParametersByName(String name) {
		// Collects every match, so all parameters with the same name appear in the list. A null
		// argument matches nothing, because equals(null) is false. A parameter whose own name is
		// null throws NullPointerException.
		List<ServiceParameter> splist = new ArrayList<ServiceParameter>(0);
		for (ServiceParameter serviceParameter : getServiceParameters()) {
			if (serviceParameter.getName().equals(name))
				splist.add(serviceParameter);
		}
		return splist;
	}

	/**
	 * Возвращает величину начисления
	 * 
	 * @return величина начисления
	 */
	@Column(name = "AMOUNT")
	public Long getAmount() {
		return amount;
	}

	/**
	 * Устанавливает величину начисления
	 *
	 * @param amount величина начисления
	 */
	public void setAmount(Long amount) {
		this.amount = amount;
	}

	/**
	 * Возвращает минимальную величину начисления
	 * 
	 * @return минимальная величина начисления
	 */
	@Column(name = "MIN_AMOUNT", scale = 0)
	public Long getMinAmount() {
		return minAmount;
	}

	/**
	 * Устанавливает минимальную величину начисления
	 *
	 * @param minAmount минимальная величина начисления
	 */
	public void setMinAmount(Long minAmount) {
		this.minAmount = minAmount;
	}

	/**
	 * Возвращает максимальную величину начисления
	 * 
	 * @return максимальная величина начисления
	 */
	@Column(name = "MAX_AMOUNT", scale = 0)
	public Long getMaxAmount() {
		return maxAmount;
	}

	/**
	 * Устанавливает максимальную величину начисления
	 *
	 * @param maxAmount максимальная величина начисления
	 */
	public void setMaxAmount(Long maxAmount) {
		this.maxAmount = maxAmount;
	}

	/**
         * Устанавливает набор параметров услуги
         *
         * @param serviceParameter набор параметров услуг
         */
        public void setServiceParameters(Set<ServiceParameter> serviceParameter) {
		// Replaces the whole set without setting each parameter's service. Parameters passed in
		// keep whatever back-reference they already hold.
		this.serviceParameters = serviceParameter;
	}

    /**
     * Добавляет один параметр услуги
     *
     * @param serviceParameter параметр услуги
     */
    public void addServiceParameter(ServiceParameter serviceParameter) {
        // The back-reference must be set first. This collection is the inverse side, so without
        // setService the parameter would be stored with no link to this service.
        serviceParameter.setService(this);
        getServiceParameters().add(serviceParameter);
    }

    /**
     * Выбирает параметр услуги с именем, указанным в параметрах
     * @param name имя параметра
     * @return найденный параметр или null
     */
    @Transient
    public ServiceParameter getServiceParameterByName(String name) {
        // Returns the first match in HashSet iteration order, which is unspecified. If two
        // parameters share a name, either one may come back.
        for (ServiceParameter serviceParameter : getServiceParameters()) {
            if (serviceParameter.getName().equals(name)) {
                return serviceParameter;
            }
        }
        return null;
    }

    /**
     * Выбирает значение параметра услуги по имени параметра
     *
     * @param name имя параметра
     * @return значение параметра услуги или null
     */
    @Transient
    public String getServiceParameterDefaultValue(String name) {
        ServiceParameter serviceParameter = getServiceParameterByName(name);
        // Returns null both when no parameter has this name and when the found parameter's default
        // value is null.
        return serviceParameter == null ? null : serviceParameter.getDefaultValue();
    }

    /**
	 * Возвращает набор начислений по услуге
	 * 
	 * @return набор начислений по услуге
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "service")
	public Set<Charge> getCharges() {
		// This is an inverse side with no cascade, so adding a Charge here neither saves it nor
		// links it. The Charge's own service field decides the foreign key.
		return this.charges;
	}

	/**
	 * Устанавливает набор начислений по услуге
	 *
	 * @param charges набор начислений по услуге
	 */
	public void setCharges(Set<Charge> charges) {
		this.charges = charges;
	}

	/**
	 * Возвращает счет организации, связанный с услугой
	 * 
	 * @return счет организации, связанный с услугой
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ACCOUNT_GUID", nullable = false)
	public Accounts getAccount() {
		return account;
	}

	/**
	 * Устанавливает счет организации, связанный с услугой
	 *
	 * @param account счет организации
	 */
	public void setAccount(Accounts account) {
		this.account = account;
	}

	/**
	 * Возвращает КБК услуги 
	 * @return КБК услуги
	 */
	@Transient
	public String getKbk() {
        // Returns null when no parameter named ServiceSimpleBaseParams.PARAM_KBK exists.
        return getServiceParameterDefaultValue(ServiceSimpleBaseParams.PARAM_KBK);	
	}

	@Transient
	@Override
	public String getLoggedCode() {
		// Returns the guid, not the code, as the logged identifier.
		return  guid;
	}

	@Transient
	@Override
	public Map<String, String> getLoggingPropertiesMap() {
		// Returns the same static map instance for every service without copying it, so a change
		// made through it affects all instances.
		return PROPERTIES_MAP;
	}

	@Transient
	@Override
	public String getEntityName() {
		// Matches the @Entity name, which is also the name this entity goes by in queries.
		return "SERVICES";
	}
}
