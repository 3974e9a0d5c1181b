/*
 * Holds the error code and description returned for a failed request, marshalled as ErrorCode then
 * ErrorDescription. Under field access JAXB fills the fields directly, so values arrive through
 * unmarshalling without setters.
 */
package fenronia.ru.mirono.xsd.errinfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Результат обработки запроса с ошибкой.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ErrInfo", propOrder = {"errorCode", "errorDescription"})
public class ErrInfo {

    @XmlElement(name = "ErrorCode")
    protected String errorCode;

    @XmlElement(name = "ErrorDescription")
    protected String errorDescription;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
