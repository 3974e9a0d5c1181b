/*
 * Holds one payment service's settings as mutable fields with plain getters and setters. equals
 * compares a fixed subset of those fields and hashCode folds a smaller subset of it. Both read the
 * shared static DOC_TYPE, so a document type string counts only when its id kind equals that
 * value. Equality depends on mutable fields, so changing a service after adding it to a hash-based
 * collection leaves it under a stale hash.
 */
package com.valritix.man.ui.model.service;

/**
 * Form model of a payment service. equals and hashCode cover the stored service fields, not the
 * display names, parameter objects or arrays.
 */
public class UiService {
    /**
     * This is the id kind whose document type string takes part in equals and hashCode. It is not
     * final, so an assignment anywhere changes how every instance compares.
     */
    public static int DOC_TYPE = 3;

    /**
     * guid is compared in equals and seeds the hash fold. Two instances with a null guid are still
     * compared on every other listed field and can be equal.
     */
    private String guid;
    private String name;
    private String description;
    /**
     * paymentKind is compared with == and added to the hash as its raw int.
     */
    private int paymentKind;
    /**
     * Both flags are compared, so with these defaults (active true, send false) toggling either
     * one makes an instance unequal to an untouched one.
     */
    private boolean active = true;
    private boolean send = false;

    /**
     * categoryGuid, accountGuid and kbk are each compared and hashed, with null matching only
     * null.
     */
    private String categoryGuid;
    private String accountGuid;
    private String kbk;

    /**
     * uniqId defaults to 0. Only a value equal to DOC_TYPE, 3 unless reassigned, makes uniqDocType
     * count in equals and hashCode.
     */
    private int uniqId = 0;
    /**
     * The setter and getter pass the array reference itself, so later changes a caller makes to
     * the array show through. The array is never compared.
     */
    private int[] uniqIds;
    /**
     * uniqIdParam and altIdParam are only held on the object and never take part in equality.
     */
    private UiServiceParameter uniqIdParam; //Параметр: Идентификатор платежа

    private int altId = 0;
    private UiServiceParameter altIdParam; //Параметр: Альтернативный идентификатор

    /**
     * uniqDocType is kept when uniqId moves away from DOC_TYPE. That leftover value is then
     * ignored by equals and hashCode, and it counts again if uniqId returns to DOC_TYPE.
     */
    private String uniqDocType;
    private String uniqDocTypeName;

    /**
     * altDocType follows the same rule under altId. altDocTypes and altDocNames are separate
     * arrays that are not compared.
     */
    private String altDocType;
    private String[] altDocTypes;
    private String[] altDocNames;
    private String altDocTypeName;

    /**
     * prepayRecipient is compared and hashed, while prepayNarrative is not.
     */
    private String prepayRecipient;
    private String prepayNarrative;

    /**
     * The payment and tax fields are compared as exact strings, case and spaces included, and each
     * of them is hashed.
     */
    private String paymentStatus;
    private String paymentType;
    private String paymentPurpose;
    private String taxPeriod;
    private String taxDocNumber;
    private String taxDocDate;
    /**
     * Amounts are text, so "0.0", "0" and "0.00" all differ in equals.
     */
    private String amount = "0.0";
    /**
     * minAmount and maxAmount have no default, so a null and an empty string differ in equals.
     */
    private String minAmount;
    private String maxAmount;
    private boolean hasCharges = false;
    private String deleteParameterGuid;
    
    private String tofk;
    private String foName;
    private String lsUfk;
    private String lsFo;

    /**
     * The payee fields appear in neither equals nor hashCode, so two services that differ only in
     * payee details are equal and hash alike.
     */
    private String payeeOktmo;
    private String payeeShortName;
    private String payeeInn;
    private String payeeKpp;
    private String payeeOgrn;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPaymentKind() {
        return paymentKind;
    }

    public void setPaymentKind(int paymentKind) {
        this.paymentKind = paymentKind;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public String getCategoryGuid() {
        return categoryGuid;
    }

    public void setCategoryGuid(String categoryGuid) {
        this.categoryGuid = categoryGuid;
    }

    public String getAccountGuid() {
        return accountGuid;
    }

    public void setAccountGuid(String accountGuid) {
        this.accountGuid = accountGuid;
    }

    public String getKbk() {
        return kbk;
    }

    public void setKbk(String kbk) {
        this.kbk = kbk;
    }

    public int getUniqId() {
        return uniqId;
    }

    /**
     * Changing uniqId changes both equals and hashCode for this instance.
     */
    public void setUniqId(int uniqId) {
        this.uniqId = uniqId;
    }

    public int getAltId() {
        return altId;
    }

    public void setAltId(int altId) {
        this.altId = altId;
    }

    public String getUniqDocType() {
        return uniqDocType;
    }

    public void setUniqDocType(String uniqDocType) {
        this.uniqDocType = uniqDocType;
    }

    public String getAltDocType() {
        return altDocType;
    }

    public void setAltDocType(String altDocType) {
        this.altDocType = altDocType;
    }

    public String getPrepayRecipient() {
        return prepayRecipient;
    }

    public void setPrepayRecipient(String prepayRecipient) {
        this.prepayRecipient = prepayRecipient;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentPurpose() {
        return paymentPurpose;
    }

    public void setPaymentPurpose(String paymentPurpose) {
        this.paymentPurpose = paymentPurpose;
    }

    public String getTaxPeriod() {
        return taxPeriod;
    }

    public void setTaxPeriod(String taxPeriod) {
        this.taxPeriod = taxPeriod;
    }

    public String getTaxDocNumber() {
        return taxDocNumber;
    }

    public void setTaxDocNumber(String taxDocNumber) {
        this.taxDocNumber = taxDocNumber;
    }

    public String getTaxDocDate() {
        return taxDocDate;
    }

    public void setTaxDocDate(String taxDocDate) {
        this.taxDocDate = taxDocDate;
    }

    public UiServiceParameter getUniqIdParam() {
        return uniqIdParam;
    }

    public void setUniqIdParam(UiServiceParameter uniqIdParam) {
        this.uniqIdParam = uniqIdParam;
    }

    public UiServiceParameter getAltIdParam() {
        return altIdParam;
    }

    public void setAltIdParam(UiServiceParameter altIdParam) {
        this.altIdParam = altIdParam;
    }

    public String getUniqDocTypeName() {
        return uniqDocTypeName;
    }

    public void setUniqDocTypeName(String uniqDocTypeName) {
        this.uniqDocTypeName = uniqDocTypeName;
    }

    public String getAltDocTypeName() {
        return altDocTypeName;
    }

    public void setAltDocTypeName(String altDocTypeName) {
        this.altDocTypeName = altDocTypeName;
    }

    public String getPrepayNarrative() {
        return prepayNarrative;
    }

    public void setPrepayNarrative(String prepayNarrative) {
        this.prepayNarrative = prepayNarrative;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Any string, including null, is accepted. A null amount equals only another null amount.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean getHasCharges() {
        return hasCharges;
    }

    public void setHasCharges(boolean hasCharges) {
        this.hasCharges = hasCharges;
    }

    public String getDeleteParameterGuid() {
        return deleteParameterGuid;
    }

    public void setDeleteParameterGuid(String deleteParameterGuid) {
        this.deleteParameterGuid = deleteParameterGuid;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public int[] getUniqIds() {
        return uniqIds;
    }

    public void setUniqIds(int[] uniqIds) {
        this.uniqIds = uniqIds;
    }

    public String[] getAltDocTypes() {
        return altDocTypes;
    }

    public void setAltDocTypes(String[] altDocTypes) {
        this.altDocTypes = altDocTypes;
    }

    public String[] getAltDocNames() {
        return altDocNames;
    }

    public void setAltDocNames(String[] altDocNames) {
        this.altDocNames = altDocNames;
    }

	public String getTofk() {
		return tofk;
	}

	public void setTofk(String tofk) {
		this.tofk = tofk;
	}

	public String getFoName() {
		return foName;
	}

	public void setFoName(String foName) {
		this.foName = foName;
	}

	public String getLsUfk() {
		return lsUfk;
	}

	public void setLsUfk(String lsUfk) {
		this.lsUfk = lsUfk;
	}

	public String getLsFo() {
		return lsFo;
	}

	public void setLsFo(String lsFo) {
		this.lsFo = lsFo;
	}

	public String getPayeeOktmo() {
		return payeeOktmo;
	}

	public void setPayeeOktmo(String payeeOktmo) {
		this.payeeOktmo = payeeOktmo;
	}

	public String getPayeeShortName() {
		return payeeShortName;
	}

	public void setPayeeShortName(String payeeShortName) {
		this.payeeShortName = payeeShortName;
	}

	public String getPayeeInn() {
		return payeeInn;
	}

	public void setPayeeInn(String payeeInn) {
		this.payeeInn = payeeInn;
	}

	public String getPayeeKpp() {
		return payeeKpp;
	}

	public void setPayeeKpp(String payeeKpp) {
		this.payeeKpp = payeeKpp;
	}

	public String getPayeeOgrn() {
		return payeeOgrn;
	}

	public void setPayeeOgrn(String payeeOgrn) {
		this.payeeOgrn = payeeOgrn;
	}

	/**
	 * Fields left out: uniqIds, both parameter objects, the doc type names and arrays,
	 * prepayNarrative, hasCharges, deleteParameterGuid, tofk, foName, lsUfk and lsFo. Services
	 * that differ only there are equal.
	 */
	@Override
    public boolean equals(Object o) {
        // The identity check returns true early, before any field is read.
        if (this == o) return true;
        // getClass rather than instanceof, so a subclass instance never equals a UiService.
        if (o == null || getClass() != o.getClass()) return false;

        // This cast cannot fail once the class check has passed.
        UiService service = (UiService) o;

        // Primitive fields are compared first. The String fields then use a null-aware form in
        // which two nulls match and a null against a value does not.
        if (active != service.active) return false;
        if (paymentKind != service.paymentKind) return false;
        if (send != service.send) return false;
        if (accountGuid != null ? !accountGuid.equals(service.accountGuid) : service.accountGuid != null)
            return false;
        if (categoryGuid != null ? !categoryGuid.equals(service.categoryGuid) : service.categoryGuid != null)
            return false;
        if (description != null ? !description.equals(service.description) : service.description != null)
            return false;
        if (guid != null ? !guid.equals(service.guid) : service.guid != null) return false;
        if (kbk != null ? !kbk.equals(service.kbk) : service.kbk != null) return false;
        if (name != null ? !name.equals(service.name) : service.name != null) return false;
        if (paymentPurpose != null ? !paymentPurpose.equals(service.paymentPurpose) : service.paymentPurpose != null)
            return false;
        if (paymentStatus != null ? !paymentStatus.equals(service.paymentStatus) : service.paymentStatus != null)
            return false;
        if (paymentType != null ? !paymentType.equals(service.paymentType) : service.paymentType != null)
            return false;
        if (prepayRecipient != null ? !prepayRecipient.equals(service.prepayRecipient) : service.prepayRecipient != null)
            return false;
        if (taxDocDate != null ? !taxDocDate.equals(service.taxDocDate) : service.taxDocDate != null)
            return false;
        if (taxDocNumber != null ? !taxDocNumber.equals(service.taxDocNumber) : service.taxDocNumber != null)
            return false;
        if (taxPeriod != null ? !taxPeriod.equals(service.taxPeriod) : service.taxPeriod != null)
            return false;

        // Ids are compared first, so the checks below see both sides with the same kind.
        if (uniqId != service.uniqId)
            return false;

        // The doc type string counts only for the document kind. With uniqId 3, types "A" and "B"
        // differ; with uniqId 1, they are ignored.
        if (uniqId == DOC_TYPE && (uniqDocType != null ? !uniqDocType.equals(service.uniqDocType) : service.uniqDocType != null))
            return false;

        // With uniqId 3 on both sides and equal uniqDocType, altIds 1 and 2 return false here
        // before altDocType is read.
        if (altId != service.altId)
            return false;

        // Same rule for the alternative id: altDocType counts only when altId equals DOC_TYPE.
        if (altId == DOC_TYPE && (altDocType != null ? !altDocType.equals(service.altDocType) : service.altDocType != null))
            return false;

        // Two fresh instances both hold "0.0" and pass this check. Setting "0" on one makes them
        // unequal even though the number is the same.
        if (amount != null ? !amount.equals(service.amount) : service.amount != null)
            return false;

        // minAmount and maxAmount are checked here but left out of hashCode. That only widens
        // buckets and still keeps equal objects hashing alike.
        if (minAmount != null ? !minAmount.equals(service.minAmount) : service.minAmount != null)
            return false;
        if (maxAmount != null ? !maxAmount.equals(service.maxAmount) : service.maxAmount != null)
            return false;

        // This line is reached only when every compared field matched.
        return true;
    }

    /**
     * Must hash only fields that equals compares, under the same conditions. Otherwise equal
     * services land in different buckets of a HashSet or HashMap.
     */
    @Override
    public int hashCode() {
        // Standard 31-multiplier fold; int overflow just wraps.
        int result = guid != null ? guid.hashCode() : 0;
        // Worked example: guid "a" starts result at 97, and a null name then gives 31 * 97 + 0 =
        // 3007.
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        // paymentKind, uniqId and altId are added as raw ints, so differing ids usually change the
        // hash.
        result = 31 * result + paymentKind;
        // Booleans map to 1 or 0.
        result = 31 * result + (active ? 1 : 0);
        result = 31 * result + (send ? 1 : 0);
        result = 31 * result + (categoryGuid != null ? categoryGuid.hashCode() : 0);
        result = 31 * result + (accountGuid != null ? accountGuid.hashCode() : 0);
        result = 31 * result + (kbk != null ? kbk.hashCode() : 0);
        result = 31 * result + uniqId;
        result = 31 * result + altId;
        // document types take part only where equals compares them
        result = 31 * result + (uniqId == DOC_TYPE && uniqDocType != null ? uniqDocType.hashCode() : 0);
        // With altId 1, any altDocType adds 0. Two services that differ only in that ignored
        // string therefore hash the same, as equals requires.
        result = 31 * result + (altId == DOC_TYPE && altDocType != null ? altDocType.hashCode() : 0);
        // null text fields add 0 here, the same as in the earlier terms.
        result = 31 * result + (prepayRecipient != null ? prepayRecipient.hashCode() : 0);
        result = 31 * result + (paymentStatus != null ? paymentStatus.hashCode() : 0);
        result = 31 * result + (paymentType != null ? paymentType.hashCode() : 0);
        result = 31 * result + (paymentPurpose != null ? paymentPurpose.hashCode() : 0);
        result = 31 * result + (taxPeriod != null ? taxPeriod.hashCode() : 0);
        result = 31 * result + (taxDocNumber != null ? taxDocNumber.hashCode() : 0);
        result = 31 * result + (taxDocDate != null ? taxDocDate.hashCode() : 0);
        // A field added to equals may be added here. A field added here must also be compared in
        // equals.
        result = 31 * result + (amount != null ? amount.hashCode() : 0);


        // The payee fields, tofk, foName, lsUfk, lsFo, the arrays and both parameter objects never
        // reach this result, matching their absence from equals.
        return result;
    }
}
