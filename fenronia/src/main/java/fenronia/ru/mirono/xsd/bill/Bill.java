/*
 * Binds the Bill schema type; the class declares no elements itself and holds the nested
 * AdditionalData type.
 */
package fenronia.ru.mirono.xsd.bill;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Счет.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Bill")
public class Bill {

    /**
     * An anonymous name/value pair marshalled as Name then Value; both are plain strings, with no
     * check on content or on repeated names.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"name", "value"})
    public static class AdditionalData {

        @XmlElement(name = "Name")
        protected String name;

        @XmlElement(name = "Value")
        protected String value;

        public String getName() {
            return name;
        }

        public void setName(String value) {
            this.name = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
