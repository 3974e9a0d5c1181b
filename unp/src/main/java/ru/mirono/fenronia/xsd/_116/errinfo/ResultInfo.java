/*
 * Holds a processing result as three text values: code, description and data. The code is a
 * String, so callers compare it as text, and any of the three is null when its element was absent.
 */
package ru.mirono.fenronia.xsd._116.errinfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Результат обработки: код, описание, данные.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResultInfo", propOrder = {"resultCode", "resultDescription", "resultData"})
public class ResultInfo {

    @XmlElement(name = "ResultCode")
    protected String resultCode;

    @XmlElement(name = "ResultDescription")
    protected String resultDescription;

    @XmlElement(name = "ResultData")
    protected String resultData;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }

    public String getResultData() {
        return resultData;
    }
}
