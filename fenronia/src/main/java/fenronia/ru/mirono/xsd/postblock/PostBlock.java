/*
 * Binds the named type PostBlock, which DataRequest and ImportRequest both carry. JAXB writes ID,
 * TimeStamp and SenderIdentifier in that order and leaves out any that are still null. The class
 * has setters only and no getters.
 */
package fenronia.ru.mirono.xsd.postblock;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Служебный блок запроса.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PostBlock", propOrder = {"id", "timeStamp", "senderIdentifier"})
public class PostBlock {

    @XmlElement(name = "ID")
    protected String id;

    @XmlElement(name = "TimeStamp")
    protected XMLGregorianCalendar timeStamp;

    @XmlElement(name = "SenderIdentifier")
    protected String senderIdentifier;

    public void setID(String value) {
        this.id = value;
    }

    public void setTimeStamp(XMLGregorianCalendar value) {
        this.timeStamp = value;
    }

    public void setSenderIdentifier(String value) {
        this.senderIdentifier = value;
    }
}
