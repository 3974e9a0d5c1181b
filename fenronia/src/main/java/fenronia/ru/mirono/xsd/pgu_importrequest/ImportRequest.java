/*
 * Binds the ImportRequest root element as a PostBlock followed by a Charge, in propOrder sequence.
 * It has setters only, so it is built for marshalling outgoing requests.
 */
package fenronia.ru.mirono.xsd.pgu_importrequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import fenronia.ru.mirono.xsd.charge.ChargeType;
import fenronia.ru.mirono.xsd.postblock.PostBlock;

/**
 * Запрос на импорт начисления.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"postBlock", "charge"})
@XmlRootElement(name = "ImportRequest")
public class ImportRequest {

    // Qualified explicitly with the PostBlock namespace. Charge has none of its own, so it stays
    // unqualified under the package schema.
    @XmlElement(name = "PostBlock", namespace = "http://mirono.ru/xsd/PostBlock")
    protected PostBlock postBlock;

    @XmlElement(name = "Charge")
    protected ChargeType charge;

    public void setPostBlock(PostBlock value) {
        this.postBlock = value;
    }

    public void setCharge(ChargeType value) {
        this.charge = value;
    }
}
