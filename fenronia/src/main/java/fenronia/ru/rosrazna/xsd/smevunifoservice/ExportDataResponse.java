/*
 * Binds the ExportDataResponse root element, whose single field holds either a payments export
 * reply or a quittances export reply.
 */
package fenronia.ru.rosrazna.xsd.smevunifoservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import fenronia.ru.mirono.xsd.exportpaymentsresponse.ExportPaymentsResponse;
import fenronia.ru.mirono.xsd.exportquittanceresponse.ExportQuittanceResponse;
import fenronia.ru.mirono.xsd.responsetemplate.ResponseTemplate;

/**
 * Ответ на запрос «экспорт данных».
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"responseTemplate"})
@XmlRootElement(name = "ExportDataResponse")
public class ExportDataResponse {

    // JAXB picks the class by element name, from the root element each referenced class declares.
    // The result is typed as ResponseTemplate, so readers must test which of the two classes they
    // received.
    @XmlElementRefs({
        @XmlElementRef(type = ExportPaymentsResponse.class),
        @XmlElementRef(type = ExportQuittanceResponse.class)
    })
    protected ResponseTemplate responseTemplate;

    public ResponseTemplate getResponseTemplate() {
        return responseTemplate;
    }
}
