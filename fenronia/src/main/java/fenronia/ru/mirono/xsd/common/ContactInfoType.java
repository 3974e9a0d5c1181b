package fenronia.ru.mirono.xsd.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * #Контактная информация
 * 
 * <p>Java class for ContactInfoType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContactInfoType", propOrder = {
        "kind",
        "value",
        "comment"
})
public class ContactInfoType {

    // Kind is a plain string here, while AddressField uses AddressKindType. Kind and Value are
    // required and Comment is optional. Output follows propOrder whatever order the fields are
    // declared in.
    @XmlElement(name = "Kind", required = true)
    protected String kind;
    @XmlElement(name = "Value", required = true)
    protected String value;
    @XmlElement(name = "Comment")
    protected String comment;

    /**
     * Gets the value of the kind property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getKind() {
        return this.kind;
    }

    /**
     * Sets the value of the kind property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setKind(String value) {
        this.kind = value;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getValue() {
        return this.value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the comment property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getComment() {
        return this.comment;
    }

    /**
     * Sets the value of the comment property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setComment(String value) {
        this.comment = value;
    }

}
