package fenronia.ru.mirono.xsd.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * #Адрес
 * 
 * <p>Java class for AddressType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AddressType", propOrder = {
        "view",
        "comment",
        "addressField"
})
public class AddressType {

    // View is required, and a null value only omits the element, leaving the document invalid.
    // Comment and AddressField may be absent.
    @XmlElement(name = "View", required = true)
    protected String view;
    @XmlElement(name = "Comment")
    protected String comment;
    // There is no setter, so add entries through the list that getAddressField returns. An empty
    // list writes no AddressField elements.
    @XmlElement(name = "AddressField")
    protected List<AddressField> addressField;
    // Written as an attribute of the address element, not as a child. A null value omits the
    // attribute.
    @XmlAttribute(name = "kind")
    protected String kind;

    /**
     * Gets the value of the view property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getView() {
        return this.view;
    }

    /**
     * Sets the value of the view property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setView(String value) {
        this.view = value;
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

    /**
     * Gets the live list of the addressField property, creating it on first access.
     * 
     * @return non-null list of {@link AddressField }
     */
    public List<AddressField> getAddressField() {
        // The field is null after construction, or after unmarshalling with no AddressField
        // elements. It becomes an empty list on first access.
        if (this.addressField == null) {
            this.addressField = new ArrayList<AddressField>();
        }
        return this.addressField;
    }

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
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "type",
            "value"
    })
    public static class AddressField {

        // Type and Value are both required, so an entry with either one null does not match the
        // schema.
        @XmlElement(name = "Type", required = true)
        protected AddressKindType type;
        @XmlElement(name = "Value", required = true)
        protected String value;

        /**
         * Gets the value of the type property.
         * 
         * @return possible object is {@link AddressKindType }
         * 
         */
        public AddressKindType getType() {
            return this.type;
        }

        /**
         * Sets the value of the type property.
         * 
         * @param value allowed object is {@link AddressKindType }
         * 
         */
        public void setType(AddressKindType value) {
            this.type = value;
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

    }
}
