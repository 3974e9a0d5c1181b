package fenronia.ru.gosuslugi.smev.rev111111;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <b>Вложение.</b><br>Реквизит "<b>Приложение к сообщению</b>" (AppDocument) <b>Логическая модель</b>
 * 
 * <p>Java class for AppDocumentType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AppDocumentType", propOrder = {
        "requestCode",
        "binaryData",
        "reference",
        "digestValue"
})
public class AppDocumentType {

    // Required by the schema, yet a null value only omits the element and leaves the document
    // invalid.
    @XmlElement(name = "RequestCode", required = true)
    protected String requestCode;
    // Marshalled as base64 text. Nothing here stops BinaryData and Reference from both being set
    // or both being null.
    @XmlElement(name = "BinaryData")
    protected byte[] binaryData;
    @XmlElement(name = "Reference")
    protected ReferenceType reference;
    // Carried as base64 too. Nothing in this class computes this digest or checks it against
    // BinaryData.
    @XmlElement(name = "DigestValue")
    protected byte[] digestValue;

    /**
     * Код вложения
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRequestCode() {
        return this.requestCode;
    }

    /**
     * Sets the value of the requestCode property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setRequestCode(String value) {
        this.requestCode = value;
    }

    /**
     * <b>Бинарное содержимое вложения.</b><br>Реквизит "<b>Приложение к сообщению</b>" (AppDocument) <b>Логическая модель</b>
     * 
     * @return possible object is byte[]
     */
    public byte[] getBinaryData() {
        // Returns the stored array itself, so a caller's changes to it also change this object.
        return this.binaryData;
    }

    /**
     * Sets the value of the binaryData property.
     * 
     * @param value allowed object is byte[]
     */
    public void setBinaryData(byte[] value) {
        this.binaryData = value;
    }

    /**
     * <b>Информация об интеграции внешнего вложения.</b><br>Реквизит "<b>Приложение к сообщению</b>" (AppDocument) <b>Логическая модель</b>
     * 
     * @return possible object is {@link ReferenceType }
     * 
     */
    public ReferenceType getReference() {
        return this.reference;
    }

    /**
     * Sets the value of the reference property.
     * 
     * @param value allowed object is {@link ReferenceType }
     * 
     */
    public void setReference(ReferenceType value) {
        this.reference = value;
    }

    /**
     * <b>Контрольная сумма отправленного документа.</b><br>Реквизит "<b>Приложение к сообщению</b>" (AppDocument) <b>Логическая модель</b>
     * 
     * @return possible object is byte[]
     */
    public byte[] getDigestValue() {
        return this.digestValue;
    }

    /**
     * Sets the value of the digestValue property.
     * 
     * @param value allowed object is byte[]
     */
    public void setDigestValue(byte[] value) {
        this.digestValue = value;
    }
}
